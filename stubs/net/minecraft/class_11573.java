// Stand-in for Minecraft's CopperGolemEntity.
package net.minecraft;

import java.util.EnumSet;

public class class_11573 extends class_1308 implements class_11565 {
    public final class_7094 field_61268 = new class_7094();
    public final class_7094 field_61269 = new class_7094();
    public final class_7094 field_61270 = new class_7094();
    public final class_7094 field_61271 = new class_7094();
    public final class_7094 field_61272 = new class_7094();

    public class_11573(class_1937 world) {
        super(class_1299.COPPER_GOLEM, world);
        // Adds a chest-walking goal to the goal selector; the game's copper golem runs its chest
        // trips through its brain instead.
        field_6201.method_6277(1, new CopperGolemChestSearchGoal());
    }

    @Override public void method_5773() { super.method_5773(); }

    /** True while it stands within 1.5 blocks of that chest. */
    @Override
    public boolean method_72380(class_5561 viewerCountManager, class_2338 pos) {
        return distanceTo(pos) <= 1.5 * 1.5;
    }

    /** Squared distance to the centre of the block's floor. */
    private double distanceTo(class_2338 pos) {
        double dx = pos.x() + 0.5 - method_23317(), dy = pos.y() - method_23318(), dz = pos.z() + 0.5 - method_23321();
        return dx * dx + dy * dy + dz * dz;
    }

    /** Walks to the nearest chest of its world and starts an animation on arrival. */
    final class CopperGolemChestSearchGoal extends class_1352 {
        private class_5561 chest;

        CopperGolemChestSearchGoal() { method_6265(EnumSet.of(class_4134.field_18405)); }

        @Override
        public boolean method_6264() {
            chest = null;
            for (class_5561 c : method_73183().chests) {
                if (chest == null || distanceTo(c.pos()) < distanceTo(chest.pos())) chest = c;
            }
            return chest != null;
        }

        @Override
        public void method_6268() {
            if (method_72380(chest, chest.pos())) {
                if (!field_61268.method_41327()) field_61268.method_41322(0);
            } else {
                method_5942().method_6337(chest.pos().x() + 0.5, chest.pos().y(), chest.pos().z() + 0.5, 1.0);
            }
        }
    }
}
