/*
 * Before class_1309's dropEquipment runs, it clears trident stacks from two class_1304 slots of a
 * class_11573 that is in pet mode and carries the temp-trident tag, so those items are not
 * dropped. The tag is cleared afterwards. Slots holding other items are left alone, and require =
 * 0 lets loading continue if the target method is absent.
 */
package com.quanenia.mixin;

import com.quanenia.brains.PetTags;

import net.minecraft.class_11573;
import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class CopperGolemTempTridentNoDropMixin {

    @Inject(
        method = "dropEquipment(Lnet/minecraft/server/world/ServerWorld;Lnet/minecraft/entity/damage/DamageSource;Z)V",
        at = @At("HEAD"),
        require = 0
    )
    private void quanenia$noDropTempTrident(class_3218 world,
                                             class_1282 source,
                                             boolean causedByPlayer,
                                             CallbackInfo ci) {
        stripTempTrident();
    }

    private void stripTempTrident() {
        class_1309 self = (class_1309)(Object)this;
        if (!(self instanceof class_11573 golem)) return;
        if (!PetTags.isPetMode(golem)) return;
        if (!PetTags.isTempTrident(golem)) return;

        // Clear only if it's actually a trident in either hand.
        if (golem.method_6118(class_1304.field_6173).method_31574(class_1802.field_8547)) {
            golem.method_5673(class_1304.field_6173, class_1799.field_8037);
        }
        if (golem.method_6118(class_1304.field_6171).method_31574(class_1802.field_8547)) {
            golem.method_5673(class_1304.field_6171, class_1799.field_8037);
        }
        // The tag is cleared even when neither slot held the item, so it does not outlive this
        // call.
        PetTags.setTempTrident(golem, false);
    }
}
