// Stand-in for Minecraft's FireworkRocketEntity.
package net.minecraft;

public class class_1671 extends class_1297 {
    /**
     * The stack is ignored, so this rocket carries no explosions.
     */
    public class_1671(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.FIREWORK_ROCKET, world);
        method_5814(x, y, z);
    }

    private void method_16830(class_3218 world) {
        world.method_8421(this, (byte) 17);
        method_31472();
    }
}
