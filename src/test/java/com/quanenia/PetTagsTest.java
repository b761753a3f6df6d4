/*
 * Checks PetTags rules on one golem: the last owner set wins and a blank owner reads as none, the
 * last buff wins and an empty one clears it, the grace deadline is exclusive and a grace tag that
 * is not a number counts as no grace, and the legacy sit tag reads as sitting and
 * setSitting(false) clears it.
 */
package com.quanenia;

import static org.junit.jupiter.api.Assertions.*;

import com.quanenia.brains.PetTags;

import net.minecraft.class_11573;
import org.junit.jupiter.api.Test;

class PetTagsTest {
    private final class_11573 golem = new Game().golem(1, 1);

    @Test
    void ownerRules() {
        PetTags.setOwner(golem, "a");
        PetTags.setOwner(golem, "b");
        assertEquals("b", PetTags.getOwner(golem));
        assertFalse(PetTags.isOwner(golem, "a"));
        PetTags.setOwner(golem, " ");
        assertNull(PetTags.getOwner(golem));
        assertFalse(PetTags.isOwner(golem, null));
    }

    @Test
    void buffRules() {
        assertFalse(PetTags.hasBuff(golem, "diamond"));
        PetTags.setBuff(golem, "diamond");
        PetTags.setBuff(golem, "slime");
        assertEquals("slime", PetTags.getBuff(golem));
        PetTags.setBuff(golem, "");
        assertNull(PetTags.getBuff(golem));
    }

    @Test
    void aiGraceRules() {
        PetTags.setAiGraceUntil(golem, 50);
        PetTags.setAiGraceUntil(golem, 100);
        // With the deadline at 100 the grace is active at 99 and over at 100.
        assertTrue(PetTags.isAiGraceActive(golem, 99));
        assertFalse(PetTags.isAiGraceActive(golem, 100));
        PetTags.clearAiGrace(golem);
        golem.method_5780(PetTags.TAG_AI_GRACE_PREFIX + "soon");
        // A grace tag whose suffix is not a number gives no grace, even at time 0.
        assertFalse(PetTags.isAiGraceActive(golem, 0));
    }

    @Test
    void theLegacySitTagStillCounts() {
        golem.method_5780(PetTags.TAG_SIT_LEGACY);
        assertTrue(PetTags.isSitting(golem));
        PetTags.setSitting(golem, false);
        assertTrue(golem.method_5752().isEmpty());
    }
}
