// Stand-in for Minecraft's TridentEntity: it flies straight and hits the first living entity it reaches.
package net.minecraft;

public class class_1685 extends class_1297 {
    public final class_1309 owner;
    private double vx, vy, vz;

    public class_1685(class_1937 world, class_1309 owner, class_1799 stack) {
        super(class_1299.TRIDENT, world);
        this.owner = owner;
        method_5814(owner.method_23317(), owner.method_23318(), owner.method_23321());
    }

    public void method_7485(double x, double y, double z, float speed, float divergence) {
        double len = Math.sqrt(x * x + y * y + z * z);
        vx = x / len * speed;
        vy = y / len * speed;
        vz = z / len * speed;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // No early return: the game's mixins inject at the tail.
        if (vx != 0 || vy != 0 || vz != 0) {
            method_5814(method_23317() + vx, method_23318() + vy, method_23321() + vz);
            for (class_1297 e : method_73183().entities()) {
                if (e instanceof class_1309 && e != owner && e.method_5805() && e.method_5858(this) <= 1.0) {
                    method_7454(new class_3966(e));
                    break;
                }
            }
        }
    }

    /** Deals 8 damage with the owner as attacker, then the trident stops. */
    protected void method_7454(class_3966 hit) {
        if (method_73183() instanceof class_3218 sw) hit.method_17782().method_64397(sw, new class_1282(owner), 8.0f);
        vx = vy = vz = 0;
    }
}
