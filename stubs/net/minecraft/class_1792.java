// Stand-in for Minecraft's Item.
package net.minecraft;

public class class_1792 implements class_1935 {
    private final String id;

    /**
     * Takes an id string where the game's Item takes item settings.
     */
    public class_1792(String id) { this.id = id; }

    @Override public String toString() { return "minecraft:" + id; }
}
