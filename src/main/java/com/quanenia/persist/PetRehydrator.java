package com.quanenia.persist;

import com.quanenia.brains.PetBrain;
import com.quanenia.brains.PetTags;

import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1308;

/**
 * Re-establishes the volatile half of pet state that is lost across world save/load.
 *
 * <p>On world load, Java brain registry state is transient and must be rebuilt for
 * tagged pet golems.
 */
public final class PetRehydrator {

    public static final String TAG_PET_MODE = "quanenia_pet_mode";
    public static final String TAG_SIT = "quanenia_pet_sit";
    public static final String TAG_SIT_LEGACY = "quanenia_sit";

    private PetRehydrator() {}

    public static void register() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, sw) -> {
            if (!(entity instanceof class_1308 mob)) return;
            Set<String> tags = mob.method_5752();
            // Tags survive save/load but the brain registry does not, so only mobs carrying
            // TAG_PET_MODE are rebuilt here.
            if (!tags.contains(TAG_PET_MODE)) return;

            mob.method_5971();
            PetBrain.track(mob);
            // Either sit tag counts, so mobs saved under the older tag name still get method_6340
            // applied.
            if (tags.contains(TAG_SIT) || tags.contains(TAG_SIT_LEGACY)) {
                mob.method_5942().method_6340();
            }
        });

        ServerEntityEvents.ENTITY_UNLOAD.register((entity, sw) -> {
            if (!(entity instanceof class_1308 mob)) return;
            if (!PetTags.looksLikeCopperGolem(mob)) return;
            if (!PetTags.isPetMode(mob)) return;
            // Mirrors the track on load so the registry drops mobs as they unload.
            PetBrain.untrack(mob);
        });
    }
}
