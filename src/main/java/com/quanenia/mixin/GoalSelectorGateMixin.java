/*
 * Cancels class_1355's tick when the mob held in AiTickContext is copper-golem-like and in pet
 * mode. MobEntityTickContextMixin fills that context during a class_1308 tick. When no mob is set,
 * the selector ticks normally.
 */
package com.quanenia.mixin;

import com.quanenia.brains.PetTags;
import com.quanenia.util.AiTickContext;

import net.minecraft.class_1308;
import net.minecraft.class_1355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1355.class)
public abstract class GoalSelectorGateMixin {
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void quanenia$gateGoalTick(CallbackInfo ci) {
        class_1308 mob = AiTickContext.get();
        if (mob == null) return;
        if (!PetTags.looksLikeCopperGolem(mob)) return;
        if (!PetTags.isPetMode(mob)) return;
        ci.cancel();
    }
}
