/*
 * Handles right-clicks on entities so that a class_11573 can be put into pet mode, claimed, made
 * to sit or given a buff, with all state kept as entity tags through PetTags. Only field_5808
 * events are handled. On the client, the handler only returns field_5812 for class_11573 targets
 * and field_5811 otherwise, so all changes happen on the server. Holding field_27022 toggles or
 * claims pet mode; in pet mode an empty hand toggles sitting and certain items set a buff. Turning
 * pet mode on or off also installs or uninstalls ChestSearchGate, tracks or untracks the mob with
 * PetBrain, and puts a temporary field_8547 into or out of its main hand.
 */
package com.quanenia.brains;

import java.util.HashMap;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_11573;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PetInteractions {
    private PetInteractions() {}

    // =========================
    // Chest gate tag
    // =========================
    private static final String TAG_CHEST_GATE = "quanenia_chest_gate";

    // Track last processed interaction tick to prevent double-firing in one moment.
    // Key: playerUuid|targetUuid
    private static final HashMap<String, Long> LAST_INTERACT_TICK = new HashMap<>();

    public static void register() {
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // This check runs before everything else, including the duplicate map, so events for
            // other hands never touch any state.
            if (hand != class_1268.field_5808) return class_1269.field_5811;

            // CLIENT: only claim the interaction for copper golems.
            if (world.method_8608()) {
                return (entity instanceof class_11573) ? class_1269.field_5812 : class_1269.field_5811;
            }

            // SERVER
            if (!(player instanceof class_3222)) return class_1269.field_5811;
            class_3222 sp = (class_3222) player;

            if (!(world instanceof class_3218)) return class_1269.field_5811;
            class_3218 sw = (class_3218) world;

            // Prevent same-moment double fire
            long now = sw.method_75260();
            // The key joins the two method_5845 strings with a bar; for example, player a on
            // entity b gives a|b. The same player on another entity, or another player on this
            // one, gets a separate key.
            String key = sp.method_5845() + "|" + entity.method_5845();
            Long last = LAST_INTERACT_TICK.get(key);
            // last unboxes for the comparison with now. The entry is written before the
            // class_11573 check below, so targets of any type get recorded. A second event for the
            // same pair in the same tick returns field_21466 and changes nothing.
            if (last != null && last == now) return class_1269.field_21466;
            LAST_INTERACT_TICK.put(key, now);

            // IMPORTANT: Don't guard against pet-mode here. We allow right-click to "claim".
            if (!(entity instanceof class_11573)) return class_1269.field_5811;
            class_1308 mob = (class_1308) entity;

            class_1799 main = sp.method_5998(hand);

            // 1) Whistle toggles pet mode
            if (main.method_31574(class_1802.field_27022)) {
                boolean changed = togglePetMode(sw, sp, mob);
                // togglePetMode returns false only when another player owns the mob. In that case
                // method_7934 is not called, but field_21466 is still returned.
                if (changed) {
                    if (!sp.method_68878()) main.method_7934(1);
                }
                return class_1269.field_21466;
            }

            // 2) If not pet-mode, let vanilla handle
            if (!PetTags.isPetMode(mob)) {
                // Outside pet mode, every item other than field_27022, and an empty hand, gets
                // field_5811 without any change.
                return class_1269.field_5811;
            }

            // 3) Pet-mode: ownership rules
            String owner = PetTags.getOwner(mob);
            // An owner mismatch is the only refusal here. A pet-mode mob with no owner tag passes,
            // so any player can make it sit or buff it.
            if (owner != null && !owner.equals(sp.method_5845())) {
                sp.method_7353(class_2561.method_43470("This golem belongs to someone else."), true);
                return class_1269.field_21466;
            }

            // 4) Empty hand = toggle sit
            if (main.method_7960()) {
                toggleSit(sp, mob);
                return class_1269.field_21466;
            }

            // 5) Item buffs (if not empty hand)
            if (tryApplyBuff(sw, sp, mob, main)) {
                // Items that tryApplyBuff does not recognise fall through to field_5811 below.
                return class_1269.field_21466;
            }

            return class_1269.field_5811;

        });
    }

    // =========================
    // Toggle pet mode
    // =========================
    private static boolean togglePetMode(class_3218 sw, class_3222 sp, class_1308 mob) {
        // The outcome depends on current state. Not in pet mode: it turns on for this player. In
        // pet mode with no owner: this player claims it. In pet mode with an owner: only that
        // owner can turn it off. Returns true on any change, and false only when another player
        // owns the mob.
        String pid = sp.method_5845();
        boolean enabled = PetTags.isPetMode(mob);

        if (!enabled) {
            // mode ON
            if (mob instanceof class_11573 cg) {
                ChestSearchGate.installAndStop(cg);
                // The gate tag records that installAndStop ran, which lets the claim branch below
                // skip a second install.
                mob.method_5780(TAG_CHEST_GATE);
            }

            PetTags.setPetMode(mob, true);
            PetTags.setOwner(mob, pid);
            PetTags.setSitting(mob, false);
            PetTags.clearBuff(mob);
            PetTags.clearAiGrace(mob);

            // Both hands are emptied first, then the trident is equipped. In the reverse order,
            // dropHeld would strip the trident that was just added.
            dropHeld(sw, mob);
            equipTempTrident(mob);

            mob.method_5971();
            PetBrain.track(mob);

            sp.method_7353(class_2561.method_43470("Pet mode: ON"), true);
            return true;
        }

        // mode OFF or claim if ownerless
        String owner = PetTags.getOwner(mob);

        // Reached only when pet mode is on but no owner tag exists. Unlike the ON path, this
        // branch leaves the sit, buff and grace tags, held items and PetBrain tracking unchanged.
        if (owner == null) {
            if (mob instanceof class_11573 cg && !mob.method_5752().contains(TAG_CHEST_GATE)) {
                ChestSearchGate.installAndStop(cg);
                mob.method_5780(TAG_CHEST_GATE);
            }
            PetTags.setOwner(mob, pid);
            mob.method_5971();
            sp.method_7353(class_2561.method_43470("Pet mode: ON (claimed)"), true);
            return true;
        }

        // A refusal leaves every tag as it was.
        if (!owner.equals(pid)) {
            sp.method_7353(class_2561.method_43470("This golem belongs to someone else."), true);
            return false;
        }

        // mode OFF for owner
        // clear pet state + pet tags
        PetTags.setSitting(mob, false);
        // setPetMode(false) also sends status byte -109 through PetTags. The gate tag is removed
        // unconditionally, even if it was never added.
        PetTags.setPetMode(mob, false);
        PetTags.clearOwner(mob);
        PetTags.clearAiGrace(mob);
        PetTags.clearBuff(mob);

        // Re-enable movement goals (critical: gate disables move goals)
        if (mob instanceof class_11573 cg) {
            ChestSearchGate.uninstall(cg);
        }
        // Remove gate tag
        mob.method_5738(TAG_CHEST_GATE);

        // Remove brain tracking
        PetBrain.untrack(mob);

        // Remove temp trident + clear main hand
        if (PetTags.isTempTrident(mob) && mob.method_6118(class_1304.field_6173).method_31574(class_1802.field_8547)) {
            // Both conditions must hold: the temp tag is set and the main hand still holds
            // field_8547. If the hand holds anything else, the item stays and the temp tag also
            // stays set.
            mob.method_5673(class_1304.field_6173, class_1799.field_8037);
            PetTags.setTempTrident(mob, false);
        }

        sp.method_7353(class_2561.method_43470("Pet mode: OFF"), true);
        return true;
    }

    /**
     * Flips the sit state. Only when sitting starts does it call method_6340 on the mob's
     * navigation, as ChestSearchGate does; standing up changes nothing else.
     */
    private static void toggleSit(class_3222 sp, class_1308 mob) {
        boolean sitting = !PetTags.isSitting(mob);
        PetTags.setSitting(mob, sitting);

        if (sitting) {
            mob.method_5942().method_6340();
        }

        sp.method_7353(class_2561.method_43470("Sit: " + (sitting ? "ON" : "OFF")), true);
    }

    // =========================
    // Held items
    // =========================
    private static void dropHeld(class_3218 sw, class_1308 mob) {
        // Both hands follow the same rule. A field_8547 stack is cleared without being dropped.
        // Any other stack is passed to method_5775 as a method_7972 copy before the slot is
        // cleared. Empty hands are skipped.
        class_1799 main = mob.method_6118(class_1304.field_6173);
        if (!main.method_7960()) {
            if (main.method_31574(class_1802.field_8547)) {
                mob.method_5673(class_1304.field_6173, class_1799.field_8037);
            } else {
                mob.method_5775(sw, main.method_7972());
                mob.method_5673(class_1304.field_6173, class_1799.field_8037);
            }
        }

        class_1799 off = mob.method_6118(class_1304.field_6171);
        if (!off.method_7960()) {
            if (off.method_31574(class_1802.field_8547)) {
                mob.method_5673(class_1304.field_6171, class_1799.field_8037);
            } else {
                mob.method_5775(sw, off.method_7972());
                mob.method_5673(class_1304.field_6171, class_1799.field_8037);
            }
        }
    }

    /**
     * The main hand is replaced only if it does not already hold field_8547. The temp tag is set
     * in both cases, so a field_8547 the mob already held is also removed when pet mode ends.
     */
    private static void equipTempTrident(class_1308 mob) {
        if (!mob.method_6118(class_1304.field_6173).method_31574(class_1802.field_8547)) {
            mob.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8547));
        }
        PetTags.setTempTrident(mob, true);
    }

    // =========================
    // Item buffs
    // =========================
    private static boolean tryApplyBuff(class_3218 sw, class_3222 sp, class_1308 mob, class_1799 held) {
        // Maps the held item to one of five buff ids, and the first match wins. setBuff replaces
        // any earlier buff, so a mob carries at most one. An item not in the list returns false
        // and leaves the stack untouched.
        String buff = null;

        if (held.method_31574(class_1802.field_8725)) buff = "redstone";
        else if (held.method_31574(class_1802.field_8477)) buff = "diamond";
        else if (held.method_31574(class_1802.field_8687)) buff = "emerald";
        else if (held.method_31574(class_1802.field_8777)) buff = "slime";
        else if (held.method_31574(class_1802.field_8814)) buff = "party";

        if (buff == null) return false;

        PetTags.setBuff(mob, buff);

        // This is the same method_68878 check as in the field_27022 branch: method_7934(1) runs
        // only when it is false.
        if (!sp.method_68878()) held.method_7934(1);

        sp.method_7353(class_2561.method_43470("Buff: " + buff), true);
        return true;
    }
}
