// Stand-in for Minecraft's HostileEntity (here, a zombie).
package net.minecraft;

public class class_1588 extends class_1308 {
    public class_1588(class_1937 world) { super(class_1299.ZOMBIE, world); }
}
