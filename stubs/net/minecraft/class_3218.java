// Stand-in for Minecraft's ServerWorld: keeps the statuses and particles it is given, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

public class class_3218 extends class_1937 {
    public record Status(class_1297 entity, byte status) {}
    public record Particles(class_2394 effect, double x, double y, double z, int count) {}

    public final List<Status> statuses = new ArrayList<>();
    public final List<Particles> particles = new ArrayList<>();

    public class_3218() { super(false); }

    public Iterable<class_1297> method_27909() { return entities(); }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities()) {
            if (e instanceof class_3222 p) players.add(p);
        }
        return players;
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        super.method_8649(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    /** A chunk's unload: the entity leaves with its tags intact; spawning it again loads it. */
    public void unload(class_1297 entity) {
        remove(entity);
        ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
    }

    @Override
    public void method_8421(class_1297 entity, byte status) { statuses.add(new Status(entity, status)); }

    public int method_65096(class_2394 effect, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {
        particles.add(new Particles(effect, x, y, z, count));
        return count;
    }

    /** Time plus one, the entities tick, then END_WORLD_TICK fires. */
    @Override
    public void tick() {
        time++;
        super.tick();
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }
}
