// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final class_4095<?> brain = new class_4095<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();
    private float health = 20.0f;

    public class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    public class_4095<?> method_18868() { return brain; }
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_5998(class_1268 hand) { return method_6118(slot(hand)); }
    public void method_6122(class_1268 hand, class_1799 stack) { method_5673(slot(hand), stack); }

    private static class_1304 slot(class_1268 hand) {
        return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171;
    }

    public boolean method_6092(class_1293 effect) {
        // This always replaces any effect of that type and reports success, while the game
        // combines it with an existing effect and can refuse it.
        effects.put(effect.effect(), effect);
        return true;
    }

    public void method_6025(float amount) { health = Math.min(method_6063(), health + amount); }
    public float method_6032() { return health; }
    /**
     * Maximum health is fixed at 20 here, while the game reads it from the max-health attribute.
     */
    public float method_6063() { return 20.0f; }

    @Override public boolean method_5805() { return super.method_5805() && health > 0; }

    /** At 0 health it dies: its equipment drops, then it is removed. */
    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (!method_5805()) return false;
        health = Math.max(0, health - amount);
        if (health <= 0) {
            method_6099(world, source, source.method_5529() instanceof class_1657);
            method_31472();
        }
        return true;
    }

    public void method_6007() {}
    public void method_6023() {}
    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {}
}
