// Stand-in for Minecraft's Entity.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private double x, y, z;
    private float yaw;
    private boolean removed;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public Set<String> method_5752() { return tags; }
    /**
     * There is no cap on tags here, while the game refuses a new tag once an entity holds 1024.
     */
    public boolean method_5780(String tag) { return tags.add(tag); }
    public boolean method_5738(String tag) { return tags.remove(tag); }
    public UUID method_5667() { return uuid; }
    public String method_5845() { return uuid.toString(); }
    public class_1299<?> method_5864() { return type; }
    public class_1937 method_73183() { return world; }
    public boolean method_5805() { return !removed; }
    public boolean method_31481() { return removed; }

    /** Removal for good: ENTITY_UNLOAD fires on a server world. */
    public void method_31472() {
        removed = true;
        if (world instanceof class_3218 sw) ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(this, sw);
    }

    public float method_36454() { return yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    /** Stand-in entities are one block tall. */
    public double method_23323(double heightScale) { return y + heightScale; }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** An item entity at its feet, spawned in its world. */
    public class_1542 method_5775(class_3218 world, class_1799 stack) {
        // An empty stack still spawns an item here, while the game returns null for an empty
        // stack.
        class_1542 item = new class_1542(world, x, y, z, stack);
        world.method_8649(item);
        return item;
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }
    public void method_5773() {}
    public boolean method_5822(boolean allowVehicles) { return true; }
    public void method_5711(byte status) {}
}
