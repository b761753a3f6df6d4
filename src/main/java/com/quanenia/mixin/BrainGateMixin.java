/*
 * Cancels class_4095's tick at its head for any entity that PetTags reports as both
 * copper-golem-like and in pet mode. Every other entity runs the tick unchanged.
 */
package com.quanenia.mixin;

import com.quanenia.brains.PetTags;

import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_4095;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4095.class)
public abstract class BrainGateMixin {
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void quanenia$gateBrainTick(class_3218 world, class_1309 entity, CallbackInfo ci) {
        // The golem check runs first, so isPetMode is only asked about golem-like entities.
        if (!PetTags.looksLikeCopperGolem(entity)) return;
        if (!PetTags.isPetMode(entity)) return;
        ci.cancel();
    }
}
