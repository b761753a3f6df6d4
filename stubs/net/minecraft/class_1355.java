// Stand-in for Minecraft's GoalSelector.
package net.minecraft;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class class_1355 {
    private final Set<class_4135> field_6461 = new LinkedHashSet<>();
    private final EnumSet<class_1352.class_4134> field_6462 = EnumSet.noneOf(class_1352.class_4134.class);

    /** A goal whose controls touch a disabled control neither starts nor keeps running. */
    public void method_6275() {
        for (class_4135 g : field_6461) {
            if (g.method_19056() && (blocked(g) || !g.method_6266())) g.method_6270();
            if (!g.method_19056() && !blocked(g) && g.method_6264()) g.method_6269();
            if (g.method_19056()) g.method_6268();
        }
    }

    private boolean blocked(class_4135 g) { return !Collections.disjoint(g.method_6271(), field_6462); }

    /**
     * Goals tick in insertion order and never compete for controls, while in the game a goal of
     * better priority takes controls from others.
     */
    public void method_6277(int priority, class_1352 goal) { field_6461.add(new class_4135(priority, goal)); }
    public void method_6273(class_1352.class_4134 control) { field_6462.remove(control); }
    public void method_6274(class_1352.class_4134 control) { field_6462.add(control); }
}
