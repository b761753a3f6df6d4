/*
 * Brackets each class_1308 tick with AiTickContext, so GoalSelectorGateMixin can tell which mob is
 * ticking. The mob is stored at the head and cleared at the tail. A tick that returns before the
 * tail leaves the context set until the next set call replaces it.
 */
package com.quanenia.mixin;

import com.quanenia.util.AiTickContext;

import net.minecraft.class_1308;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1308.class)
public abstract class MobEntityTickContextMixin {
    @Inject(method = "tick", at = @At("HEAD"))
    private void quanenia$ctxSet(CallbackInfo ci) { AiTickContext.set((class_1308)(Object)this); }
    @Inject(method = "tick", at = @At("TAIL"))
    private void quanenia$ctxClear(CallbackInfo ci) { AiTickContext.clear(); }
}
