package com.quanenia.brains;

import com.quanenia.mixin.FireworkRocketEntityInvoker;
import com.quanenia.vfx.PetCombatVfx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1408;
import net.minecraft.class_1588;
import net.minecraft.class_1671;
import net.minecraft.class_1685;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Server-side pet AI: heal, fight (melee or trident throw) and follow the owner, once per world
 * tick.
 */
public final class PetBrain {
    private PetBrain() {}

    // Same strings as TridentEntityMixin's; other code can't refer to a mixin class.
    private static final String TAG_THROWN = "quanenia_thrown_trident";
    private static final String TAG_SLIME_THROW = "quanenia_slime_throw";
    private static final String TAG_BORN_PREFIX = "quanenia_trident_born_";

    private static final long GRACE_TICKS = 20L;
    private static final long STRIKE_EVERY = 20L, THROW_EVERY = 40L, HEAL_EVERY = 40L;
    private static final double TARGET_RANGE = 12.0, MELEE_RANGE = 2.0, FOLLOW_RANGE = 3.0;

    /**
     * Volatile per-pet state; lost on save/load and rebuilt by PetRehydrator. Long.MIN_VALUE
     * means "never", so the first heal, strike or throw happens at once.
     */
    private static final class State {
        final class_1308 mob;
        long lastStrike = Long.MIN_VALUE, lastThrow = Long.MIN_VALUE, lastHeal = Long.MIN_VALUE;
        State(class_1308 mob) { this.mob = mob; }
    }

    private static final Map<UUID, State> TRACKED = new HashMap<>();

    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // A copy, since ticking a pet may untrack it.
            for (State s : new ArrayList<>(TRACKED.values())) {
                if (s.mob.method_73183() == world) tickPet(world, s);
            }
        });
    }

    /** A fresh entry replaces any old one, so a reloaded entity object takes over its UUID. */
    public static void track(class_1308 mob) {
        TRACKED.put(mob.method_5667(), new State(mob));
        PetTags.setAiGraceUntil(mob, mob.method_73183().method_75260() + GRACE_TICKS);
    }

    public static void untrack(class_1308 mob) {
        TRACKED.remove(mob.method_5667());
    }

    private static void tickPet(class_3218 world, State s) {
        class_1308 mob = s.mob;
        if (mob.method_31481() || !mob.method_5805() || !PetTags.isPetMode(mob)) {
            untrack(mob);
            return;
        }
        long now = world.method_75260();
        if (PetTags.isAiGraceActive(mob, now)) return;
        class_1408 nav = mob.method_5942();
        if (PetTags.isSitting(mob)) {
            nav.method_6340();
            return;
        }

        // Emerald: 1 health every 40 ticks while hurt.
        if (PetTags.hasBuff(mob, "emerald") && mob.method_6032() < mob.method_6063()
                && now >= s.lastHeal + HEAL_EVERY) {
            mob.method_6025(1.0f);
            s.lastHeal = now;
        }

        double speed = PetTags.hasBuff(mob, "redstone") ? 1.5 : 1.0;
        class_1309 target = findTarget(world, mob);

        if (target != null && mob.method_5858(target) <= MELEE_RANGE * MELEE_RANGE) {
            // Melee strike.
            if (now < s.lastStrike + STRIKE_EVERY) return;
            s.lastStrike = now;
            face(mob, target);
            float dmg = PetTags.hasBuff(mob, "diamond") ? 8.0f : 4.0f;
            target.method_64397(world, world.method_48963().method_48812(mob), dmg);
            PetCombatVfx.spawnMeleeSweep(world, mob);
            party(world, mob, target);
        } else if (target != null) {
            // Close in and throw a trident; the temp trident stays in hand.
            nav.method_6335(target, speed);
            if (now < s.lastThrow + THROW_EVERY) return;
            s.lastThrow = now;
            face(mob, target);
            double x = mob.method_23317(), y = mob.method_23318(), z = mob.method_23321();
            class_1685 t = new class_1685(world, mob, new class_1799(class_1802.field_8547));
            t.method_5814(x, y, z);
            t.method_7485(target.method_23317() - x, target.method_23323(0.5) - y,
                    target.method_23321() - z, 1.6f, 0.0f);
            t.method_5780(TAG_THROWN);
            t.method_5780(TAG_BORN_PREFIX + now);
            if (PetTags.hasBuff(mob, "slime")) t.method_5780(TAG_SLIME_THROW);
            world.method_8649(t);
            PetCombatVfx.spawnTridentBurst(world, mob);
            party(world, mob, target);
        } else {
            // Follow the owner if present in this world; otherwise stand still.
            class_3222 owner = null;
            for (class_3222 p : world.method_18456()) {
                if (PetTags.isOwner(mob, p.method_5845())) { owner = p; break; }
            }
            if (owner != null && mob.method_5858(owner) > FOLLOW_RANGE * FOLLOW_RANGE) {
                nav.method_6335(owner, speed);
            } else {
                nav.method_6340();
            }
        }
    }

    /** Nearest living hostile within 12 blocks, or null. */
    private static class_1309 findTarget(class_3218 world, class_1308 mob) {
        class_1309 best = null;
        double bestSq = TARGET_RANGE * TARGET_RANGE;
        for (class_1297 e : world.method_27909()) {
            if (!(e instanceof class_1588 h) || !h.method_5805()) continue;
            double d = mob.method_5858(h);
            if (d <= bestSq) { best = h; bestSq = d; }
        }
        return best;
    }

    /** Yaw 0 faces +z, matching PetCombatVfx's forward vector. */
    private static void face(class_1308 mob, class_1297 target) {
        double dx = target.method_23317() - mob.method_23317();
        double dz = target.method_23321() - mob.method_23321();
        mob.method_36456((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
    }

    /** Party: a firework bursts at the target on each strike and throw. */
    private static void party(class_3218 world, class_1308 mob, class_1309 target) {
        if (!PetTags.hasBuff(mob, "party")) return;
        class_1671 rocket = new class_1671(world, target.method_23317(), target.method_23323(0.5),
                target.method_23321(), new class_1799(class_1802.field_8639));
        world.method_8649(rocket);
        ((FireworkRocketEntityInvoker) (Object) rocket).quanenia$explodeAndRemove(world);
    }
}
