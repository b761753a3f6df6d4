// Stand-in for Minecraft's MobEntity.
package net.minecraft;

public class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    protected final class_1408 field_6189 = new class_1408(this);
    private boolean persistent;
    private class_1309 target;

    public class_1308(class_1299<?> type, class_1937 world) { super(type, world); }

    public class_1408 method_5942() { return field_6189; }
    public void method_5971() { persistent = true; }
    public boolean method_5947() { return persistent; }
    public void method_5980(class_1309 target) { this.target = target; }

    @Override
    public void method_5773() {
        super.method_5773();
        method_6007();
        method_6023();
    }

    @Override
    public void method_6023() {
        field_6185.method_6275();
        field_6201.method_6275();
        field_6189.tick();
        if (method_73183() instanceof class_3218 sw) method_5958(sw);
    }

    protected void method_5958(class_3218 world) { method_18868().method_19542(world, this); }

    /** Drops what its hands hold, after the living entity's own drops. */
    @Override
    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
        super.method_6099(world, source, causedByPlayer);
        // Every non-empty hand stack drops here, while the game drops equipment only by each
        // slot's drop chance.
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = method_6118(slot);
            if (stack.method_7960()) continue;
            method_5775(world, stack);
            method_5673(slot, class_1799.field_8037);
        }
    }
}
