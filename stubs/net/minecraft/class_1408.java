// Stand-in for Minecraft's EntityNavigation: no pathfinding, a straight walk toward the target.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_1297 targetEntity;
    private double tx, ty, tz, speed;
    private boolean moving;

    public class_1408(class_1308 mob) { this.mob = mob; }

    public boolean method_6335(class_1297 target, double speed) {
        method_6337(target.method_23317(), target.method_23318(), target.method_23321(), speed);
        targetEntity = target;
        return true;
    }

    /**
     * Both start methods always report true here, while the game returns false when it finds no
     * path.
     */
    public boolean method_6337(double x, double y, double z, double speed) {
        tx = x;
        ty = y;
        tz = z;
        this.speed = speed;
        targetEntity = null;
        moving = true;
        return true;
    }

    public void method_6340() {
        moving = false;
        targetEntity = null;
    }

    public boolean method_6357() { return !moving; }

    /** Moves 0.2 x speed blocks a tick, turning the mob's yaw, until within 1 block. */
    public void tick() {
        if (!moving) return;
        if (targetEntity != null) {
            tx = targetEntity.method_23317();
            ty = targetEntity.method_23318();
            tz = targetEntity.method_23321();
        }
        double dx = tx - mob.method_23317(), dy = ty - mob.method_23318(), dz = tz - mob.method_23321();
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (dist <= 1.0) {
            method_6340();
            return;
        }
        double step = Math.min(0.2 * speed, dist - 1.0) / dist;
        mob.method_36456((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f);
        mob.method_5814(mob.method_23317() + dx * step, mob.method_23318() + dy * step, mob.method_23321() + dz * step);
    }
}
