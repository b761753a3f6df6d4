/*
 * Spawns combat particles just ahead of a pet-mode golem, placing them along a forward direction
 * derived from its yaw. Three particle effects are looked up once by name when the class loads.
 * Both spawn methods do nothing when the world or mob is null, when method_5805 returns false, or
 * when the mob is not in pet mode.
 */
package com.quanenia.vfx;

import com.quanenia.brains.PetTags;

import net.minecraft.class_1308;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_7923;

/**
 * Lightweight sweep/flash/spark VFX for pet combat.
 */
public final class PetCombatVfx {

    private PetCombatVfx() {}

    private static final class_2394 MELEE_SWISH = resolveSimpleParticle(
        "sweep_attack",
        class_2398.field_11205
    );
    private static final class_2394 TRIDENT_FLASH = resolveSimpleParticle(
        "flash",
        class_2398.field_11205
    );
    private static final class_2394 TRIDENT_SPARK = resolveSimpleParticle(
        "firework",
        class_2398.field_11205
    );

    /**
     * Prefixes the path with "minecraft:" and looks it up in class_7923.field_41180. A lookup that
     * returns something other than a class_2394, or that throws anything at all, yields the
     * fallback, so a failed lookup cannot abort class loading.
     */
    private static class_2394 resolveSimpleParticle(String vanillaPath, class_2394 fallback) {
        try {
            class_2396<?> type = class_7923.field_41180.method_63535(class_2960.method_60654("minecraft:" + vanillaPath));
            if (!(type instanceof class_2394 particle)) {
                return fallback;
            }
            return particle;
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    public static void spawnMeleeSweep(class_3218 world, class_1308 golem) {
        if (world == null || golem == null || !golem.method_5805()) return;
        if (!PetTags.isPetMode(golem)) return;

        float yaw = golem.method_36454();
        // Converts yaw from degrees to radians; for example, 90 becomes π/2.
        float rad = yaw * ((float)Math.PI / 180.0f);
        float fx = -class_3532.method_15374(rad);
        float fz = class_3532.method_15362(rad);
        // The pair (lx, lz) = (-fz, fx) has a zero dot product with (fx, fz), so it is a sideways
        // axis perpendicular to the forward direction.
        float lx = -fz;
        float lz = fx;

        double baseX = golem.method_23317() + fx * 0.55;
        double baseY = golem.method_23323(0.55);
        double baseZ = golem.method_23321() + fz * 0.55;

        // The base point sits 0.55 of (fx, fz) ahead; the two puffs are offset 0.14 to each side
        // of it.
        world.method_65096(MELEE_SWISH, baseX + lx * 0.14, baseY, baseZ + lz * 0.14, 1, 0.0, 0.0, 0.0, 0.0);
        world.method_65096(MELEE_SWISH, baseX - lx * 0.14, baseY, baseZ - lz * 0.14, 1, 0.0, 0.0, 0.0, 0.0);
    }

    public static void spawnTridentBurst(class_3218 world, class_1308 golem) {
        if (world == null || golem == null || !golem.method_5805()) return;
        if (!PetTags.isPetMode(golem)) return;

        float yaw = golem.method_36454();
        float rad = yaw * ((float)Math.PI / 180.0f);
        float fx = -class_3532.method_15374(rad);
        float fz = class_3532.method_15362(rad);

        // The burst sits 0.65 of (fx, fz) ahead, slightly farther out than the melee sweep's 0.55.
        double x = golem.method_23317() + fx * 0.65;
        double y = golem.method_23323(0.60);
        double z = golem.method_23321() + fz * 0.65;

        // One clean flash pulse + tiny spark ring.
        world.method_65096(TRIDENT_FLASH, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        world.method_65096(TRIDENT_SPARK, x, y, z, 4, 0.10, 0.10, 0.10, 0.16);
    }
}
