/*
 * Halts a mob's current activity and switches the field_18405 flag off or back on across its
 * selectors, all by reflection, with failures caught inside. installAndStop first runs
 * forceStopAllGoalsAndBrain. That calls method_6270 on each class_4135 found in each selector's
 * fields, then works on navigation, the target, four named brain memories and every class_7094
 * field. Only then does installAndStop call method_6274 on each selector; uninstall just calls
 * method_6273. Selectors are found by the names goalSelector and targetSelector, with a scan of
 * class_1355-typed fields as fallback. No state is kept here, so pairing the two calls is up to
 * the caller.
 */
package com.quanenia.brains;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_11573;
import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1355;
import net.minecraft.class_4095;
import net.minecraft.class_4135;
import net.minecraft.class_7094;

/**
 * Best-effort "kill" of chest-hunting/movement:
 * 1) Disables the copper golem's move goals for pet-mode copper golems
 * 2) Best-effort stops goals + forgets move/interact memories
 */
public final class ChestSearchGate {
    private ChestSearchGate() {}

    /**
     * Null is a no-op. The stop pass runs before the flag is switched off, and every step catches
     * its own failures, so for a non-null mob this does not throw.
     */
    public static void installAndStop(class_11573 mob) {
        if (mob == null) return;

        forceStopAllGoalsAndBrain(mob);

        // Reflectively disable its MOVE goals so the gate can truly "block".
        setMoveGoalsEnabled(mob, false);
    }

    // IMPORTANT: symmetric cleanup.
    // If the golem is no longer a pet, we must re-enable movement goals we disabled earlier.
    public static void uninstall(class_11573 cg) {
        // Only switches the flag back on. Goals already stopped, forgotten memories and stopped
        // animations are not restored, and it does not check that installAndStop ran first.
        if (cg == null) return;
        setMoveGoalsEnabled(cg, true);
    }

    // --------------------------
    // Internals
    // --------------------------

    private static void setMoveGoalsEnabled(class_1308 mob, boolean enabled) {
        List<class_1355> selectors = findGoalSelectors(mob);

        for (class_1355 sel : selectors) {
            try {
                if (enabled) {
                    // Re-enable
                    sel.method_6273(class_1352.class_4134.field_18405);
                } else {
                    // Disable
                    sel.method_6274(class_1352.class_4134.field_18405);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Each of the four stages has its own catch, so a failure in one still lets the later ones
     * run.
     */
    private static void forceStopAllGoalsAndBrain(class_1308 mob) {
        // 1) Stop/disable GoalSelector internals (best-effort)
        for (class_1355 sel : findGoalSelectors(mob)) {
            try {
                stopAllGoalsInSelector(sel);
            } catch (Throwable ignored) {}
        }

        // 2) Stop vanilla navigation + clear target (best-effort)
        try { mob.method_5942().method_6340(); } catch (Throwable ignored) {}
        try { mob.method_5980(null); } catch (Throwable ignored) {}

        // 3) Brain memory clear (best-effort)
        try {
            class_4095<?> brain = mob.method_18868();
            // forgetIfPresent resolves each name at runtime. A name that cannot be resolved is
            // skipped silently, and the remaining names are still tried.
            forgetIfPresent(brain, "WALK_TARGET");
            forgetIfPresent(brain, "LOOK_TARGET");
            forgetIfPresent(brain, "INTERACTION_TARGET");
            forgetIfPresent(brain, "CANT_REACH_WALK_TARGET_SINCE");
        } catch (Throwable ignored) {}

        // 4) Stop all AnimationState fields (best-effort)
        try { stopAllAnimationStates(mob); } catch (Throwable ignored) {}
    }

    /**
     * Calls method_6270 on each class_4135 among the flattened contents of the selector. Only if
     * that call throws does it fall back to method_6270 on the class_1352 from method_19058. The
     * continue skips the fallback after a call that succeeds.
     */
    private static void stopAllGoalsInSelector(class_1355 selector) {
        List<Object> all = reflectAllContainedObjects(selector);

        for (Object obj : all) {
            if (!(obj instanceof class_4135)) continue;
            class_4135 pg = (class_4135) obj;

            try { pg.method_6270(); continue; } catch (Throwable ignored) {}

            try {
                class_1352 g = pg.method_19058();
                if (g != null) g.method_6270();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Walks from the runtime class through every superclass, so inherited fields count too. Each
     * field typed class_7094 or a subtype gets method_41325 on its current value; a null value
     * fails the instanceof and is skipped.
     */
    private static void stopAllAnimationStates(class_1308 mob) {
        Class<?> cls = mob.getClass();
        while (cls != null) {
            for (Field f : cls.getDeclaredFields()) {
                if (!class_7094.class.isAssignableFrom(f.getType())) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(mob);
                    if (v instanceof class_7094) {
                        ((class_7094) v).method_41325();
                    }
                } catch (Throwable ignored) {}
            }
            cls = cls.getSuperclass();
        }
    }

    /**
     * Looks up the memory class and the named public static constant on every call, then invokes a
     * public forget method that takes exactly that class. Any failure, whether a missing class,
     * field or method or the invoke itself throwing, is swallowed, so an unknown name does
     * nothing.
     */
    private static void forgetIfPresent(Object brain, String memoryConstName) {
        try {
            Class<?> memTypeClass = Class.forName("net.minecraft.entity.ai.brain.MemoryModuleType");
            Field f = memTypeClass.getField(memoryConstName);
            Object memType = f.get(null);
            if (memType != null) {
                brain.getClass().getMethod("forget", memTypeClass).invoke(brain, memType);
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Reads only fields declared on the root's own runtime class, not inherited ones. Each
     * non-null field value is added, followed by its flattened contents. A null root gives an
     * empty list.
     */
    private static List<Object> reflectAllContainedObjects(Object root) {
        List<Object> out = new ArrayList<>();
        if (root == null) return out;

        for (Field f : root.getClass().getDeclaredFields()) {
            try {
                f.setAccessible(true);
                Object v = f.get(root);
                // With a budget of 64, the field value itself uses one level, so elements nested
                // 63 levels below it are the deepest still collected.
                if (v != null) flattenValue(v, out, 64);
            } catch (Throwable ignored) {}
        }
        return out;
    }

    /**
     * Adds the value before its contents, so containers come before their elements. Iterables,
     * Maps (keys, then values) and arrays are descended; other objects are added without reading
     * their fields. There is no identity check, so a value reached twice is added twice, and only
     * the budget stops a collection that contains itself.
     */
    private static void flattenValue(Object v, List<Object> out, int depthBudget) {
        if (v == null || depthBudget <= 0) return;
        out.add(v);

        if (v instanceof Iterable) {
            for (Object o : (Iterable<?>) v) flattenValue(o, out, depthBudget - 1);
            return;
        }

        if (v instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) v;
            for (Object o : m.keySet()) flattenValue(o, out, depthBudget - 1);
            for (Object o : m.values()) flattenValue(o, out, depthBudget - 1);
            return;
        }

        Class<?> vc = v.getClass();
        if (vc.isArray()) {
            int len = java.lang.reflect.Array.getLength(v);
            for (int i = 0; i < len; i++) {
                flattenValue(java.lang.reflect.Array.get(v, i), out, depthBudget - 1);
            }
        }
    }

    /**
     * The named lookup comes first; the type scan up the class chain runs only if neither name
     * produced a selector. The contains check keeps an equal selector from being listed twice. An
     * empty result makes the callers do nothing.
     */
    private static List<class_1355> findGoalSelectors(class_1308 mob) {
        List<class_1355> out = new ArrayList<>();

        tryGetSelectorByName(mob, "goalSelector", out);
        tryGetSelectorByName(mob, "targetSelector", out);
        if (!out.isEmpty()) return out;

        try {
            Class<?> c = mob.getClass();
            while (c != null) {
                for (Field f : c.getDeclaredFields()) {
                    if (!class_1355.class.isAssignableFrom(f.getType())) continue;
                    // A failure on any field ends the whole scan, but selectors added before it
                    // are still returned.
                    f.setAccessible(true);
                    Object vv = f.get(mob);
                    if (vv instanceof class_1355) {
                        class_1355 gs = (class_1355) vv;
                        if (!out.contains(gs)) out.add(gs);
                    }
                }
                c = c.getSuperclass();
            }
        } catch (Throwable ignored) {}

        return out;
    }

    /**
     * Stops at the first class, from the runtime class upward, that declares this exact name, even
     * if the value there is null or not a class_1355. Only NoSuchFieldException moves the search
     * to the superclass; any other failure ends it silently.
     */
    private static void tryGetSelectorByName(class_1308 mob, String fieldName, List<class_1355> out) {
        try {
            Class<?> c = mob.getClass();
            while (c != null) {
                try {
                    Field f = c.getDeclaredField(fieldName);
                    f.setAccessible(true);
                    Object v = f.get(mob);
                    if (v instanceof class_1355) {
                        class_1355 gs = (class_1355) v;
                        if (!out.contains(gs)) out.add(gs);
                    }
                    return;
                } catch (NoSuchFieldException ignored) {
                    c = c.getSuperclass();
                }
            }
        } catch (Throwable ignored) {}
    }
}
