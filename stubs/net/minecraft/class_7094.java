// Stand-in for Minecraft's AnimationState.
package net.minecraft;

public class class_7094 {
    private boolean running;

    /**
     * Ignores age, which Minecraft records.
     */
    public void method_41322(int age) { running = true; }
    public void method_41325() { running = false; }
    public boolean method_41327() { return running; }
}
