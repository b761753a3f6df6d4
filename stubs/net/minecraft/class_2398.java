// Stand-in for Minecraft's ParticleTypes.
package net.minecraft;

public final class class_2398 {
    public static final class_2400 field_11205 = register("crit", new class_2400());
    static {
        register("sweep_attack", new class_2400());
        register("firework", new class_2400());
        // In the game flash takes a colour, so its type is not itself an effect.
        register("flash", new class_2396<>());
    }

    private class_2398() {}

    private static <T extends class_2396<?>> T register(String path, T type) {
        return class_7923.field_41180.register(class_2960.method_60654(path), type);
    }
}
