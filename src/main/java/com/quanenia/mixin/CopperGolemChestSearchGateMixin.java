/*
 * On the first server-side tick of a class_11573, it finds up to two class_1355 fields on the
 * entity by reflection. Inside each one, every class_4135 whose goal looks like a copper-golem
 * container search is replaced with a GatedChestGoal. The wrapper forwards to the original goal
 * but refuses to start or continue while PetTags reports pet mode, so toggling pet mode needs no
 * reinstall. Installation is retried each tick until one attempt returns true, and after that the
 * flag stops further scans.
 */
package com.quanenia.mixin;

import com.quanenia.brains.PetTags;

import java.lang.reflect.Field;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_11573;
import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1355;
import net.minecraft.class_3218;
import net.minecraft.class_4135;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_11573.class)
public abstract class CopperGolemChestSearchGateMixin {
    /**
     * Per-entity flag, set only after quanenia$installGate returns true, so a throwing attempt is
     * retried on the next tick.
     */
    @Unique private boolean quanenia$installed = false;

    @Inject(method = "tick", at = @At("HEAD"))
    private void quanenia$installOnce(CallbackInfo ci) {
        class_11573 self = (class_11573)(Object)this;
        // Only entities in a class_3218 world are gated. Elsewhere the method returns before
        // touching the flag, so the flag stays false there.
        if (!(self.method_73183() instanceof class_3218)) return;
        if (quanenia$installed) return;
        boolean ok = quanenia$installGate(self);
        if (ok) quanenia$installed = true;
    }

    @Unique
    private static boolean quanenia$installGate(class_11573 golem) {
        try {
            class_1355[] selectors = quanenia$findSelectors(golem);
            // Each selector is gated on its own. A null slot means fewer than two distinct
            // class_1355 values were found.
            if (selectors[0] != null) quanenia$gateSelector(golem, selectors[0]);
            if (selectors[1] != null) quanenia$gateSelector(golem, selectors[1]);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    @Unique
    private static class_1355[] quanenia$findSelectors(class_1308 mob) {
        class_1355 first = null, second = null;
        // Walks from the runtime class up through every superclass, reading fields whose declared
        // type is class_1355 or a subtype. Subclass fields are seen before superclass fields. The
        // first non-null value fills slot 0, and the next value that is a different instance fills
        // slot 1. Any further values are ignored, and fields that fail to read are skipped.
        for (Class<?> c = mob.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!class_1355.class.isAssignableFrom(f.getType())) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(mob);
                    if (!(v instanceof class_1355 gs)) continue;
                    if (first == null) first = gs;
                    else if (second == null && gs != first) second = gs;
                } catch (Throwable ignored) {}
            }
        }
        return new class_1355[]{first, second};
    }

    @Unique
    private static void quanenia$gateSelector(class_11573 golem, class_1355 selector) {
        try {
            // A null set leaves this selector untouched.
            Set<?> set = quanenia$getPrioritizedGoalSet(selector);
            if (set == null) return;
            for (Object o : set) {
                if (!(o instanceof class_4135 pg)) continue;
                class_1352 inner = pg.method_19058();
                // Only goals whose class name passes quanenia$isChestSearchGoal are wrapped.
                if (inner == null || !quanenia$isChestSearchGoal(inner)) continue;

                Field goalField = quanenia$findGoalField(pg);
                if (goalField == null) continue;

                goalField.setAccessible(true);
                Object cur = goalField.get(pg);
                // Entries already wrapped are skipped, so running this twice on the same selector
                // does not nest wrappers.
                if (cur instanceof GatedChestGoal) continue;

                // The goal is swapped inside the existing class_4135 entry, so the entry itself is
                // never removed from or re-added to the set.
                goalField.set(pg, new GatedChestGoal(golem, (class_1352) cur));
            }
        } catch (Throwable ignored) {}
    }

    @Unique
    private static Set<?> quanenia$getPrioritizedGoalSet(class_1355 selector) {
        // Scans class_1355's own declared fields for a Set. The first non-empty set whose first
        // element is a class_4135 is returned at once. Non-empty sets holding other element types
        // are skipped. If nothing qualifies, the first empty set seen is returned as a fallback,
        // because an empty set has no element to check.
        Field best = null;
        for (Field f : class_1355.class.getDeclaredFields()) {
            if (!Set.class.isAssignableFrom(f.getType())) continue;
            try {
                f.setAccessible(true);
                Object v = f.get(selector);
                if (!(v instanceof Set<?> s)) continue;
                if (s.isEmpty()) { if (best == null) best = f; continue; }
                Object one = s.iterator().next();
                if (!(one instanceof class_4135)) continue;
                return s;
            } catch (Throwable ignored) {}
        }
        if (best != null) {
            try { best.setAccessible(true); Object v = best.get(selector); if (!(v instanceof Set<?> s)) return null; return s; } catch (Throwable ignored) {}
        }
        return null;
    }

    @Unique
    private static Field quanenia$findGoalField(class_4135 pg) {
        for (Field f : pg.getClass().getDeclaredFields()) {
            // Returns the first field declared directly on the entry's runtime class whose type is
            // class_1352 or a subtype. Inherited fields are not searched, so null is returned when
            // the field lives in a superclass.
            if (class_1352.class.isAssignableFrom(f.getType())) return f;
        }
        return null;
    }

    @Unique
    private static boolean quanenia$isChestSearchGoal(class_1352 g) {
        // The match is case-insensitive on the full class name, package included. Example: a name
        // containing "GolemBox" lowercases to hold both "golem" and "box", so it matches. A name
        // with "golem" but none of chest, box or container does not.
        String n = g.getClass().getName().toLowerCase(Locale.ROOT);
        boolean copperish = n.contains("copper") || n.contains("golem");
        boolean container = n.contains("chest") || n.contains("box") || n.contains("container");
        return copperish && container;
    }

    /** Blocks only the actual START/MARK ACTIVE (canStart + shouldContinue). */
    private static final class GatedChestGoal extends class_1352 {
        private final class_11573 golem;
        private final class_1352 inner;

        @SuppressWarnings({"unchecked", "rawtypes"})
        GatedChestGoal(class_11573 golem, class_1352 inner) {
            this.golem = golem;
            this.inner = inner;
            try {
                // Copies the inner goal's controls so the wrapper claims the same ones; the clone
                // keeps the two sets independent.
                Object controls = inner.method_6271();
                // If the controls are not an EnumSet, or reading them throws, this constructor
                // sets no controls on the wrapper.
                if (controls instanceof EnumSet<?> es) {
                    this.method_6265((EnumSet) es.clone());
                }
            } catch (Throwable ignored) {}
        }

        private boolean blocked() {
            return PetTags.isPetMode(golem);
        }

        /**
         * Both checks return false whenever pet mode is on, and otherwise defer to inner. The
         * three overrides below forward to inner unconditionally.
         */
        @Override public boolean method_6264()           { return !blocked() && inner.method_6264(); }
        @Override public boolean method_6266()           { return !blocked() && inner.method_6266(); }
        @Override public void    method_6269()           { inner.method_6269(); }
        @Override public void    method_6270()           { inner.method_6270(); }
        @Override public void    method_6268()           { inner.method_6268(); }
    }
}
