/*
 * Checks what a right-click on a golem does through the entity-use callback: the ingot turns pet
 * mode on, claims an ownerless pet or, from the owner, turns it off; other players are refused; an
 * empty hand toggles sitting; buff items replace the single buff. It also checks action results,
 * chat messages, item use in survival against creative, a second click in the same tick, and the
 * guards for the off hand, non-golem targets and client worlds.
 */
package com.quanenia;

import static org.junit.jupiter.api.Assertions.*;

import com.quanenia.brains.PetTags;

import java.util.List;

import net.minecraft.class_11573;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5561;
import net.minecraft.class_638;
import org.junit.jupiter.api.Test;

class PetInteractionsTest {
    private final Game game = new Game();
    private final class_3222 player = game.player;

    @Test
    void copperIngotTurnsPetModeOn() {
        class_11573 golem = game.golem(2, 0);
        // The golem holds an emerald in the main hand and a trident in the off hand, to see where
        // each ends up.
        golem.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8687));
        golem.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8547));
        class_1799 ingots = new class_1799(class_1802.field_27022, 2);
        Game.hold(player, ingots);

        assertEquals(class_1269.field_21466, Game.click(player, golem));
        assertEquals("Pet mode: ON", game.lastMessage(player));
        assertTrue(PetTags.isPetMode(golem));
        assertTrue(PetTags.isOwner(golem, player.method_5845()));
        assertTrue(golem.method_5752().contains("quanenia_chest_gate"));
        assertTrue(golem.method_5947());
        // Turning pet mode on drops the main-hand item, moves the off-hand trident to the main
        // hand as the temporary trident, sends status -110 and uses one of the two ingots.
        List<class_1799> dropped = game.droppedItems();
        assertEquals(1, dropped.size());
        assertTrue(dropped.get(0).method_31574(class_1802.field_8687));
        assertTrue(golem.method_6118(class_1304.field_6173).method_31574(class_1802.field_8547));
        assertTrue(golem.method_6118(class_1304.field_6171).method_7960());
        assertTrue(PetTags.isTempTrident(golem));
        assertEquals(new class_3218.Status(golem, (byte) -110), game.world.statuses.get(0));
        assertEquals(1, ingots.method_7947());

        // In creative a second golem is claimed without using an ingot, so the count stays at 1.
        player.creative = true;
        Game.click(player, game.golem(4, 0));
        assertEquals(1, ingots.method_7947());
    }

    @Test
    void ingotClaimsOwnerlessPetKeepingItsState() {
        class_11573 golem = game.golem(2, 0);
        // Pet mode with no owner: the ingot only claims the golem and keeps its sit flag and buff.
        PetTags.setPetMode(golem, true);
        PetTags.setSitting(golem, true);
        PetTags.setBuff(golem, "diamond");
        Game.hold(player, new class_1799(class_1802.field_27022));

        Game.click(player, golem);
        assertEquals("Pet mode: ON (claimed)", game.lastMessage(player));
        assertTrue(PetTags.isOwner(golem, player.method_5845()));
        assertTrue(PetTags.isSitting(golem));
        assertTrue(PetTags.hasBuff(golem, "diamond"));
    }

    @Test
    void ownersIngotTurnsPetModeOffAndTheGolemSeeksItsChestAgain() {
        class_11573 golem = game.pet(2, 0);
        PetTags.setSitting(golem, true);
        PetTags.setBuff(golem, "slime");
        class_5561 chest = class_5561.place(game.world, new class_2338(6, 0, 6));
        Game.hold(player, new class_1799(class_1802.field_27022));

        // The owner's ingot ends pet mode: every tag goes, the held trident is taken away and
        // status -109 is sent; within 60 ticks the golem opens the chest again, giving it one
        // viewer.
        Game.click(player, golem);
        assertEquals("Pet mode: OFF", game.lastMessage(player));
        assertTrue(golem.method_5752().isEmpty(), golem.method_5752().toString());
        assertTrue(golem.method_6118(class_1304.field_6173).method_7960());
        assertEquals(new class_3218.Status(golem, (byte) -109), game.world.statuses.get(game.world.statuses.size() - 1));
        game.tick(60);
        assertEquals(1, chest.viewers());
    }

    @Test
    void anotherPlayerChangesNothing() {
        class_11573 golem = game.pet(2, 0);
        class_3222 other = game.spawn(new class_3222(game.world), 1, 1);
        class_1799 ingot = new class_1799(class_1802.field_27022);
        Game.hold(other, ingot);
        String tags = golem.method_5752().toString();

        // A stranger's click still returns the consumed result but only sends the refusal: the
        // ingot is not used and the tags are unchanged.
        assertEquals(class_1269.field_21466, Game.click(other, golem));
        // A click in the same tick as the last one is swallowed without a message (see
        // clickGuards), so a tick is passed before the second click.
        game.tick(1);
        Game.hold(other, class_1799.field_8037);
        Game.click(other, golem);
        assertEquals(List.of("This golem belongs to someone else.", "This golem belongs to someone else."), other.messages);
        assertEquals(tags, golem.method_5752().toString());
        assertEquals(1, ingot.method_7947());
    }

    @Test
    void emptyHandTogglesSit() {
        class_11573 golem = game.pet(2, 0);
        Game.hold(player, class_1799.field_8037);

        Game.click(player, golem);
        assertEquals("Sit: ON", game.lastMessage(player));
        assertTrue(PetTags.isSitting(golem));
        // The tick keeps the second click from being swallowed as a repeat.
        game.tick(1);
        Game.click(player, golem);
        assertEquals("Sit: OFF", game.lastMessage(player));
        assertFalse(PetTags.isSitting(golem));
    }

    @Test
    void buffItemsReplaceTheBuffAndAreUsed() {
        class_11573 golem = game.pet(2, 0);
        // Items and names are paired by index.
        class_1792[] items = {class_1802.field_8725, class_1802.field_8477, class_1802.field_8687, class_1802.field_8777, class_1802.field_8814};
        String[] names = {"redstone", "diamond", "emerald", "slime", "party"};
        for (int i = 0; i < items.length; i++) {
            class_1799 stack = new class_1799(items[i], 2);
            Game.hold(player, stack);
            assertEquals(class_1269.field_21466, Game.click(player, golem));
            assertEquals("Buff: " + names[i], game.lastMessage(player));
            // Only one buff tag exists at a time: each new buff replaces the last.
            assertEquals(1, golem.method_5752().stream().filter(t -> t.startsWith("quanenia_buff:")).count());
            assertTrue(PetTags.hasBuff(golem, names[i]));
            // Each stack starts with two, so one item is used per buff.
            assertEquals(1, stack.method_7947());
            game.tick(1);
        }

        player.creative = true;
        class_1799 diamond = new class_1799(class_1802.field_8477);
        Game.hold(player, diamond);
        Game.click(player, golem);
        // In creative the buff item is not used.
        assertEquals(1, diamond.method_7947());
        game.tick(1);
        Game.hold(player, new class_1799(class_1802.field_8639));
        // A firework rocket is not one of the buff items, so the click passes.
        assertEquals(class_1269.field_5811, Game.click(player, golem));
    }

    @Test
    void clickGuards() {
        class_11573 golem = game.golem(2, 0);
        class_1799 ingots = new class_1799(class_1802.field_27022, 3);
        Game.hold(player, ingots);
        // An off-hand click passes, and so does one on a non-golem, and neither changes pet mode.
        assertEquals(class_1269.field_5811, Game.click(player, game.world, class_1268.field_5810, golem));
        assertEquals(class_1269.field_5811, Game.click(player, game.spawn(new class_1588(game.world), 3, 0)));
        assertFalse(PetTags.isPetMode(golem));

        Game.click(player, golem);
        // Same tick as the first click: the result is still consumed, but no second message is
        // sent and only one of the three ingots is used.
        assertEquals(class_1269.field_21466, Game.click(player, golem));
        assertEquals(List.of("Pet mode: ON"), player.messages);
        assertEquals(2, ingots.method_7947());

        class_638 client = new class_638();
        class_1297 clientGolem = new class_11573(client);
        // In a client world a golem click returns a different result than on the server and
        // changes nothing there, while a non-golem still passes.
        assertEquals(class_1269.field_5812, Game.click(player, client, class_1268.field_5808, clientGolem));
        assertEquals(class_1269.field_5811, Game.click(player, client, class_1268.field_5808, new class_1588(client)));
    }
}
