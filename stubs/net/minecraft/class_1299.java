// Stand-in for Minecraft's EntityType.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_11573> COPPER_GOLEM = register("copper_golem");
    public static final class_1299<class_1588> ZOMBIE = register("zombie");
    public static final class_1299<class_1296> COW = register("cow");
    public static final class_1299<class_3222> PLAYER = register("player");
    public static final class_1299<class_1685> TRIDENT = register("trident");
    public static final class_1299<class_1671> FIREWORK_ROCKET = register("firework_rocket");
    public static final class_1299<class_1542> ITEM = register("item");

    private class_1299() {}

    private static <T extends class_1297> class_1299<T> register(String path) {
        // Registers a bare type with no builder settings, such as size or spawn group, unlike the
        // game's EntityType.register.
        return class_7923.field_41177.register(class_2960.method_60654("minecraft:" + path), new class_1299<>());
    }
}
