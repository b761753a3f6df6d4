/*
 * Makes canUsePortals return false, cancelling the original method, for any entity that PetTags
 * reports in pet mode and that looks like a copper golem. All other entities keep the original
 * result.
 */
package com.quanenia.mixin;

import com.quanenia.brains.PetTags;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class PetGolemNoPortalMixin {

    @Inject(method = "canUsePortals", at = @At("HEAD"), cancellable = true)
    private void quanenia$blockPortals(boolean allowVehicles, CallbackInfoReturnable<Boolean> cir) {
        class_1297 self = (class_1297)(Object)this;
        // Here the pet-mode check runs before the golem check, the reverse of the order in the
        // other gates.
        if (!PetTags.isPetMode(self)) return;
        if (!PetTags.looksLikeCopperGolem(self)) return;
        cir.setReturnValue(false);
    }
}
