// Stand-in for Minecraft's ContainerUser.
package net.minecraft;

public interface class_11565 {
    boolean method_72380(class_5561 viewerCountManager, class_2338 pos);
}
