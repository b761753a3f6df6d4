/*
 * Fabric entry point. onInitialize registers PetRehydrator, then PetBrain, then the right-click
 * handler in PetInteractions, each once and in that order.
 */
package com.quanenia;

import com.quanenia.brains.PetBrain;
import com.quanenia.brains.PetInteractions;
import com.quanenia.persist.PetRehydrator;

import net.fabricmc.api.ModInitializer;

public final class QuaneNiaMod implements ModInitializer {
    public static final String MOD_ID = "quanenia";

    @Override
    public void onInitialize() {
        PetRehydrator.register();
        PetBrain.register();
        PetInteractions.register();
    }
}
