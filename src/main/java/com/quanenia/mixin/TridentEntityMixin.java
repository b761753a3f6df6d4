/*
 * Changes class_1685 behaviour only when it carries the thrown tag. On an entity hit, it discards
 * the trident and cancels the hit for players, class_1296 mobs and copper-golem-like targets. For
 * slime-tagged throws, it applies a class_1293 to class_1588 targets before the hit goes on. At
 * the end of each tick it reads a birth time from a prefixed tag and discards the trident once TTL
 * has passed.
 */
package com.quanenia.mixin;

import com.quanenia.brains.PetTags;

import java.util.Set;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1685;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1685.class)
public abstract class TridentEntityMixin {

    private static final String TAG_THROWN     = "quanenia_thrown_trident";
    private static final String TAG_SLIME_THROW = "quanenia_slime_throw";
    private static final String TAG_BORN_PREFIX = "quanenia_trident_born_";
    /**
     * Lifetime, in the units returned by method_75260 on the world, compared with a >= test.
     */
    private static final long   TTL = 140L;

    @Inject(method = "onEntityHit", at = @At("HEAD"), cancellable = true)
    private void quanenia$noDamageToProtectedOnHit(class_3966 hit, CallbackInfo ci) {
        class_1685 self = (class_1685)(Object)this;
        if (!self.method_5752().contains(TAG_THROWN)) return;

        class_1297 e = hit.method_17782();
        if (!(e instanceof class_1309 le)) return;

        // Protect: players, passive mobs, and copper golems.
        if (le instanceof class_1657 || le instanceof class_1296 || PetTags.looksLikeCopperGolem(le)) {
            // method_31472 runs before the cancel, so the trident is removed and the rest of
            // onEntityHit is skipped for protected targets.
            self.method_31472();
            ci.cancel();
            return;
        }

        // Slime throws also afflict hostile targets.
        if (self.method_5752().contains(TAG_SLIME_THROW) && le instanceof class_1588) {
            // The effect is built with 80 and 0. The hit is not cancelled on this path, so the
            // original onEntityHit still runs afterwards.
            le.method_6092(new class_1293(class_1294.field_5909, 80, 0));
        }
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void quanenia$despawnTaggedAfter140(CallbackInfo ci) {
        class_1685 self = (class_1685)(Object)this;
        Set<String> tags = self.method_5752();
        if (!tags.contains(TAG_THROWN)) return;

        long born = -1L;
        // Only the first tag carrying the prefix is used. A suffix that is not a valid long leaves
        // born at -1, and the loop still stops.
        for (String t : tags) {
            if (t.startsWith(TAG_BORN_PREFIX)) {
                try { born = Long.parseLong(t.substring(TAG_BORN_PREFIX.length())); } catch (NumberFormatException ignored) {}
                break;
            }
        }
        // Without a readable birth tag, or with a negative value, this trident is never expired
        // here.
        if (born < 0) return;

        long now = self.method_73183().method_75260();
        // Example: born at 1000 and now 1140 gives 140 >= 140, so the trident is discarded; at
        // 1139 it survives.
        if (now - born >= TTL) self.method_31472();
    }
}
