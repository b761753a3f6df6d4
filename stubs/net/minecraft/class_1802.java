// Stand-in for Minecraft's Items.
package net.minecraft;

public final class class_1802 {
    /**
     * These items are not registered, unlike the game's.
     */
    public static final class_1792 field_27022 = new class_1792("copper_ingot");
    public static final class_1792 field_8725 = new class_1792("redstone");
    public static final class_1792 field_8477 = new class_1792("diamond");
    public static final class_1792 field_8687 = new class_1792("emerald");
    public static final class_1792 field_8777 = new class_1792("slime_ball");
    public static final class_1792 field_8814 = new class_1792("fire_charge");
    public static final class_1792 field_8547 = new class_1792("trident");
    public static final class_1792 field_8639 = new class_1792("firework_rocket");

    private class_1802() {}
}
