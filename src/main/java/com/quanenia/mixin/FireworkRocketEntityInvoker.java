/*
 * Exposes class_1671's explodeAndRemove as quanenia$explodeAndRemove, so other code can cast a
 * rocket to this interface and call it with a class_3218.
 */
package com.quanenia.mixin;

import net.minecraft.class_1671;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1671.class)
public interface FireworkRocketEntityInvoker {
    @Invoker("explodeAndRemove")
    void quanenia$explodeAndRemove(class_3218 world);
}
