// Stand-in for Minecraft's World: a list of entities and chests, and a clock.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {
    private final boolean client;
    private final List<class_1297> entities = new ArrayList<>();
    public final List<class_5561> chests = new ArrayList<>();
    private final class_8109 damageSources = new class_8109();
    protected long time;

    protected class_1937(boolean client) { this.client = client; }

    public boolean method_8608() { return client; }
    public long method_75260() { return time; }

    public boolean method_8649(class_1297 entity) { return entities.add(entity); }

    /** A copy, so that entities can spawn and leave while it is walked. */
    public List<class_1297> entities() { return new ArrayList<>(entities); }

    /** Takes the entity out, as a chunk unload would; its state stays as it was. */
    protected void remove(class_1297 entity) { entities.remove(entity); }

    public void method_8421(class_1297 entity, byte status) {}
    public class_8109 method_48963() { return damageSources; }

    /** Every entity ticks, then removed ones leave. */
    public void tick() {
        for (class_1297 e : entities()) {
            if (!e.method_31481()) e.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }
}
