/*
 * Keeps all pet state as string tags in the entity's method_5752 set, read and written through
 * static helpers. Flags are plain tags. Owner, buff and AI grace are prefix tags whose suffix
 * holds the value, and each setter first removes existing tags with that prefix so that at most
 * one remains. Sitting is read from either the current or the legacy tag but written only as the
 * current one. setPetMode also sends a status byte when the entity is in a class_3218.
 */
package com.quanenia.brains;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

public final class PetTags {
    private PetTags() {}

    // Pet mode is a persistent entity tag.
    public static final String TAG_PET_MODE = "quanenia_pet_mode";
    /**
     * The suffix after the colon is the owner's method_5845 string, as written by PetInteractions.
     */
    public static final String TAG_OWNER_PREFIX = "quanenia_owner:";

    // Sit state: current tag, plus a legacy tag that is still read.
    public static final String TAG_SIT = "quanenia_pet_sit";
    public static final String TAG_SIT_LEGACY = "quanenia_sit";

    // Buff and temp trident persist in world.
    public static final String TAG_BUFF_PREFIX = "quanenia_buff:";
    public static final String TAG_TEMP_TRIDENT = "quanenia_temp_trident";

    // AI grace: tag holding the tick until which the grace lasts.
    public static final String TAG_AI_GRACE_PREFIX = "quanenia_pet_ai_grace_until:";

    public static boolean isPetMode(class_1297 e) {
        return e.method_5752().contains(TAG_PET_MODE);
    }

    /**
     * Bytes -110 (on) and -109 (off) go out through method_8421 only when method_73183 returns a
     * class_3218; otherwise only the tag changes.
     */
    public static void setPetMode(class_1297 e, boolean on) {
        if (on) e.method_5780(TAG_PET_MODE);
        else e.method_5738(TAG_PET_MODE);

        // Sends an entity status byte marking the pet-mode change.
        if (e.method_73183() instanceof class_3218 sw) {
            sw.method_8421(e, on ? (byte)-110 : (byte)-109);
        }
    }

    /**
     * Returns the suffix of the first prefixed tag met while iterating; setOwner keeps this to one
     * tag. A tag that is only the prefix yields an empty string, not null.
     */
    public static String getOwner(class_1297 e) {
        for (String t : e.method_5752()) {
            if (t.startsWith(TAG_OWNER_PREFIX)) return t.substring(TAG_OWNER_PREFIX.length());
        }
        return null;
    }

    /**
     * A null or blank id only clears the owner.
     */
    public static void setOwner(class_1297 e, String ownerUuid) {
        clearOwner(e);
        if (ownerUuid != null && !ownerUuid.isBlank()) e.method_5780(TAG_OWNER_PREFIX + ownerUuid);
    }

    public static void clearOwner(class_1297 e) {
        // The tags are copied to an array first, so they can be removed from the set during the
        // loop.
        for (String t : e.method_5752().toArray(new String[0])) {
            if (t.startsWith(TAG_OWNER_PREFIX)) e.method_5738(t);
        }
    }

    // ---------------------------
    // Sit
    // ---------------------------

    public static boolean isSitting(class_1297 e) {
        return e.method_5752().contains(TAG_SIT) || e.method_5752().contains(TAG_SIT_LEGACY);
    }

    public static void setSitting(class_1297 e, boolean sitting) {
        if (sitting) {
            e.method_5780(TAG_SIT);
            // drop the legacy tag in favour of the current one
            e.method_5738(TAG_SIT_LEGACY);
        } else {
            e.method_5738(TAG_SIT);
            e.method_5738(TAG_SIT_LEGACY);
        }
    }

    // ---------------------------
    // Misc helpers
    // ---------------------------

    public static boolean isOwner(class_1297 e, String playerUuid) {
        // Gives false when there is no owner; otherwise it is an exact, case-sensitive string
        // match.
        String owner = getOwner(e);
        return owner != null && Objects.equals(owner, playerUuid);
    }

    /**
     * Matches on the lowercased method_12832 string of the id for the entity's method_5864. Any
     * string containing both copper and golem passes. For example, copper_golem passes at the
     * first check, while golem_of_copper passes only at the last.
     */
    public static boolean looksLikeCopperGolem(class_1297 e) {
        class_2960 id = class_7923.field_41177.method_10221(e.method_5864());
        if (id == null) return false;

        String p = id.method_12832().toLowerCase();
        if (p.equals("copper_golem") || p.equals("coppergolem")) return true;
        if (p.contains("copper_golem") || p.contains("coppergolem")) return true;
        return p.contains("copper") && p.contains("golem");
    }

    // ---------------------------
    // Buffs
    // ---------------------------

    public static String getBuff(class_1297 e) {
        for (String t : e.method_5752()) {
            if (t.startsWith(TAG_BUFF_PREFIX)) return t.substring(TAG_BUFF_PREFIX.length());
        }
        return null;
    }

    /**
     * A null or empty id only clears the buff. Any other string is stored as given and is not
     * checked against the five ids PetInteractions uses.
     */
    public static void setBuff(class_1297 e, String buffId) {
        clearBuff(e);
        if (buffId == null || buffId.isEmpty()) return;
        e.method_5780(TAG_BUFF_PREFIX + buffId);
    }

    public static void clearBuff(class_1297 e) {
        // Matching tags are collected first and removed after the loop, so the set is not changed
        // while it is being iterated.
        List<String> toRemove = new ArrayList<>();
        for (String t : e.method_5752()) {
            if (t.startsWith(TAG_BUFF_PREFIX)) toRemove.add(t);
        }
        for (String t : toRemove) e.method_5738(t);
    }

    /**
     * A null buffId always gives false, since equals(null) is false.
     */
    public static boolean hasBuff(class_1297 e, String buffId) {
        String b = getBuff(e);
        return b != null && b.equals(buffId);
    }

    // ---------------------------
    // Temp trident
    // ---------------------------

    public static boolean isTempTrident(class_1297 e) {
        return e.method_5752().contains(TAG_TEMP_TRIDENT);
    }

    public static void setTempTrident(class_1297 e, boolean on) {
        if (on) e.method_5780(TAG_TEMP_TRIDENT);
        else e.method_5738(TAG_TEMP_TRIDENT);
    }

    // ---------------------------
    // AI grace
    // ---------------------------

    public static void setAiGraceUntil(class_1297 e, long untilTick) {
        // Replaces any earlier grace tag. For example, untilTick 1200 stores the prefix followed
        // by 1200.
        clearAiGrace(e);
        e.method_5780(TAG_AI_GRACE_PREFIX + untilTick);
    }

    public static void clearAiGrace(class_1297 e) {
        List<String> toRemove = new ArrayList<>();
        for (String tag : e.method_5752()) {
            if (tag.startsWith(TAG_AI_GRACE_PREFIX)) toRemove.add(tag);
        }
        for (String tag : toRemove) e.method_5738(tag);
    }

    /**
     * Only the first prefixed tag met is examined. Grace is active while nowTick is strictly below
     * the stored tick: a stored 1200 is active at 1199 and ended at 1200. An unparsable suffix
     * counts as inactive instead of throwing.
     */
    public static boolean isAiGraceActive(class_1297 e, long nowTick) {
        for (String tag : e.method_5752()) {
            if (tag.startsWith(TAG_AI_GRACE_PREFIX)) {
                try {
                    long until = Long.parseLong(tag.substring(TAG_AI_GRACE_PREFIX.length()));
                    return nowTick < until;
                } catch (Exception ignored) {
                    return false;
                }
            }
        }
        return false;
    }
}
