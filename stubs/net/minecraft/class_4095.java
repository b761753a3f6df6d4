// Stand-in for Minecraft's Brain: it runs no tasks, it counts the ticks it was given.
package net.minecraft;

public class class_4095<E extends class_1309> {
    public int ticks;

    public void method_19542(class_3218 world, class_1309 entity) { ticks++; }
}
