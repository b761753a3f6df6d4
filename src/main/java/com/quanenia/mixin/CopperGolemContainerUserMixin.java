/*
 * Forces class_11573's isViewingContainerAt to report false whenever PetTags says that golem is in
 * pet mode. Otherwise the original method runs and decides.
 */
package com.quanenia.mixin;

import com.quanenia.brains.PetTags;

import net.minecraft.class_11573;
import net.minecraft.class_2338;
import net.minecraft.class_5561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_11573.class)
public abstract class CopperGolemContainerUserMixin {
    @Inject(
        method = "isViewingContainerAt(Lnet/minecraft/block/entity/ViewerCountManager;Lnet/minecraft/util/math/BlockPos;)Z",
        at = @At("HEAD"),
        cancellable = true
    )
    private void quanenia$disableContainerViewingWhenPet(class_5561 viewerCountManager, class_2338 pos, CallbackInfoReturnable<Boolean> cir) {
        // setReturnValue also cancels the original method, so none of its body runs for pets.
        if (PetTags.isPetMode((class_11573)(Object)this)) cir.setReturnValue(false);
    }
}
