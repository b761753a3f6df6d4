// Stand-in for Minecraft's PrioritizedGoal.
package net.minecraft;

import java.util.EnumSet;

public class class_4135 extends class_1352 {
    private class_1352 field_18416;
    private boolean field_18418;

    /**
     * Priority is dropped, unlike Minecraft, which stores it.
     */
    public class_4135(int priority, class_1352 goal) { this.field_18416 = goal; }

    public class_1352 method_19058() { return field_18416; }
    public boolean method_19056() { return field_18418; }

    @Override public boolean method_6264() { return field_18416.method_6264(); }
    @Override public boolean method_6266() { return field_18416.method_6266(); }
    @Override public EnumSet<class_4134> method_6271() { return field_18416.method_6271(); }
    @Override public void method_6268() { field_18416.method_6268(); }

    /**
     * Restarts even while running; Minecraft's skips that.
     */
    @Override
    public void method_6269() {
        field_18418 = true;
        field_18416.method_6269();
    }

    /** Stops the inner goal only while running. */
    @Override
    public void method_6270() {
        if (!field_18418) return;
        field_18418 = false;
        field_18416.method_6270();
    }
}
