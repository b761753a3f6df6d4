// Stand-in for Minecraft's PassiveEntity (here, a cow).
package net.minecraft;

public class class_1296 extends class_1308 {
    public class_1296(class_1937 world) { super(class_1299.COW, world); }
}
