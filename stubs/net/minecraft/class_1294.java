// Stand-in for Minecraft's StatusEffects.
package net.minecraft;

public final class class_1294 {
    /**
     * A bare entry that is in no registry, unlike the game's registered status effects.
     */
    public static final class_6880<class_1291> field_5909 = new class_6880<>(new class_1291());

    private class_1294() {}
}
