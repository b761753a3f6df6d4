/*
 * Stops every class_7094 field on a class_11573 at the head of each tick while it is in pet mode,
 * and once more when the pet-on status byte arrives. In a client world, pet mode comes from a
 * per-entity flag that the two status bytes set and clear. In a server world it is read from
 * PetTags. Other entity types return at once from both hooks.
 */
package com.quanenia.mixin;

import com.quanenia.brains.PetTags;

import java.lang.reflect.Field;

import net.minecraft.class_11573;
import net.minecraft.class_1297;
import net.minecraft.class_7094;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1297.class)
public abstract class CopperGolemPetModeAnimResetMixin {

    /**
     * These are the two status bytes matched in handleStatus. Any other byte leaves the client
     * flag unchanged.
     */
    @Unique private static final byte QUANENIA_PET_ON  = (byte) 0x92; // -110
    @Unique private static final byte QUANENIA_PET_OFF = (byte) 0x93; // -109

    /**
     * Read only when the world is a client world. It starts false, so a golem counts as not a pet
     * until the on byte arrives.
     */
    @Unique private boolean quanenia$petModeClient = false;

    @Inject(method = "handleStatus(B)V", at = @At("HEAD"))
    private void quanenia$handleStatus(byte status, CallbackInfo ci) {
        if (!((Object)this instanceof class_11573)) return;

        if (status == QUANENIA_PET_ON) {
            quanenia$petModeClient = true;
            quanenia$stopAllAnimationStates(this);
        } else if (status == QUANENIA_PET_OFF) {
            quanenia$petModeClient = false;
        }
    }

    @Inject(method = "tick()V", at = @At("HEAD"))
    private void quanenia$tick(CallbackInfo ci) {
        Object self = this;
        if (!(self instanceof class_11573)) return;
        class_1297 e = (class_1297) self;

        boolean pet;
        // When method_8608 on the entity's world returns true, the client flag decides; otherwise
        // PetTags is asked.
        if (e.method_73183().method_8608()) {
            pet = quanenia$petModeClient;
        } else {
            pet = PetTags.isPetMode(e);
        }

        if (!pet) return;
        quanenia$stopAllAnimationStates(self);
    }

    @Unique
    private static void quanenia$stopAllAnimationStates(Object entity) {
        // Walks from the runtime class up to, but not including, Object. Every field whose
        // declared type is class_7094 or a subtype is read, and method_41325 is called on each
        // non-null value. A field that fails to read is skipped without stopping the walk.
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!class_7094.class.isAssignableFrom(f.getType())) continue;
                try {
                    f.setAccessible(true);
                    class_7094 st = (class_7094) f.get(entity);
                    if (st != null) st.method_41325();
                } catch (Throwable ignored) {}
            }
        }
    }
}
