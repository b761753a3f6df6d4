/*
 * Runs at the head of several class_1308 per-tick methods; any that are missing are skipped, since
 * require is 0. It acts only on copper-golem-like mobs in pet mode. For those it calls method_5971
 * on every call, installs the chest-search gate once per pet-mode stretch, and calls method_6340
 * on the navigation while the pet is sitting.
 */
package com.quanenia.mixin;

import com.quanenia.brains.ChestSearchGate;
import com.quanenia.brains.PetTags;

import net.minecraft.class_11573;
import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class CopperGolemPersistenceFailsafeMixin {

    @Unique private boolean quanenia$chestGateApplied;

    @Inject(method = {"tick", "tickNewAi", "mobTick", "tickMovement"}, at = @At("HEAD"), require = 0)
    private void quanenia$enforcePersistence(CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;
        if (!PetTags.looksLikeCopperGolem(self)) return;
        if (!PetTags.isPetMode(self)) {
            // Leaving pet mode clears the flag, so the gate is installed again the next time pet
            // mode is entered.
            quanenia$chestGateApplied = false;
            return;
        }

        self.method_5971();

        // Failsafe: ensure chest search is gated in pet mode.
        if (!quanenia$chestGateApplied && self instanceof class_11573 cg) {
            try { ChestSearchGate.installAndStop(cg); } catch (Throwable ignored) {}
            // The flag is set even when installAndStop throws, so a failed install is not retried
            // until pet mode is left.
            quanenia$chestGateApplied = true;
        }

        // Sitting pets stop navigating.
        if (PetTags.isSitting(self)) {
            self.method_5942().method_6340();
        }
    }
}
