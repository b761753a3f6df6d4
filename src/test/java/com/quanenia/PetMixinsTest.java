/*
 * Checks behaviour the mod adds to game classes: tagged tridents that spare friends and slow
 * hostiles, expiry of tagged tridents by their born tag, silencing of the golem's own goal AI in
 * pet mode with a gated chest goal, client handling of the pet-on and pet-off status bytes,
 * re-tracking of pets as they load, portals barred to pet golems, and death drops that leave out
 * the temporary trident.
 */
package com.quanenia;

import static org.junit.jupiter.api.Assertions.*;

import com.quanenia.brains.PetTags;

import java.lang.reflect.Field;
import java.util.Set;

import net.minecraft.class_11573;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1355;
import net.minecraft.class_1588;
import net.minecraft.class_1685;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_4135;
import net.minecraft.class_5561;
import net.minecraft.class_638;
import org.junit.jupiter.api.Test;

class PetMixinsTest {
    private final Game game = new Game();

    /** A trident of the zombie's, flying at the target from two blocks off. */
    private class_1685 throwAt(class_1309 target, String... tags) {
        // A zombie far away is the thrower; the trident starts 2 blocks to the -x side of the
        // target and flies along +x at speed 1.5.
        class_1685 trident = new class_1685(game.world, game.spawn(new class_1588(game.world), 50, 50), new class_1799(class_1802.field_8547));
        trident.method_5814(target.method_23317() - 2, 0, target.method_23321());
        trident.method_7485(1, 0, 0, 1.5f, 0);
        for (String tag : tags) trident.method_5780(tag);
        game.world.method_8649(trident);
        return trident;
    }

    @Test
    void thrownTridentsSpareFriendsAndSlowHostiles() {
        for (class_1309 friend : new class_1309[] {game.spawn(new class_3222(game.world), 5, 5), game.spawn(new class_1296(game.world), 5, 10), game.golem(5, 15)}) {
            // Each friend, a player, another mob and a golem, keeps full health and the tagged
            // trident is removed.
            class_1685 trident = throwAt(friend, "quanenia_thrown_trident");
            game.tick(2);
            assertEquals(20.0f, friend.method_6032());
            assertTrue(trident.method_31481());
        }
        class_1588 zombie = game.spawn(new class_1588(game.world), 5, 20);
        throwAt(zombie, "quanenia_thrown_trident", "quanenia_slime_throw");
        game.tick(2);
        // The tagged trident takes 8 health off a hostile, and the slime tag adds one effect
        // lasting 80 ticks.
        assertEquals(12.0f, zombie.method_6032());
        assertEquals(80, zombie.effects.values().iterator().next().duration());

        class_3222 player = game.spawn(new class_3222(game.world), 5, 25);
        // An untagged trident hurts a player for the same 8, so the sparing comes from the tag
        // alone.
        throwAt(player);
        game.tick(2);
        assertEquals(12.0f, player.method_6032());
    }

    private class_1685 lying(String born) {
        class_1685 trident = new class_1685(game.world, game.player, new class_1799(class_1802.field_8547));
        trident.method_5780("quanenia_thrown_trident");
        trident.method_5780(born);
        return game.spawn(trident, 100, 100);
    }

    @Test
    void thrownTridentsExpire140TicksAfterTheirBornTag() {
        class_1685 thrown = lying("quanenia_trident_born_1");
        class_1685 malformed = lying("quanenia_trident_born_x");
        // Born at world time 1, the trident is still there after 140 ticks and gone after the
        // 141st; a born tag whose suffix is not a number never expires.
        game.tick(140);
        assertFalse(thrown.method_31481());
        game.tick(1);
        assertTrue(thrown.method_31481());
        assertFalse(malformed.method_31481());
    }

    @Test
    void theGamesAiIsSilencedInPetMode() throws Exception {
        class_11573 pet = game.pet(0, 2);
        class_5561 chest = class_5561.place(game.world, new class_2338(0, 0, 2));
        class_11573 golem = game.golem(30, 0);
        Field goals = class_1355.class.getDeclaredField("field_6461");
        Field selector = class_1308.class.getDeclaredField("field_6201");
        goals.setAccessible(true);
        selector.setAccessible(true);
        // Each added goal counts how often it is polled and never starts, showing whether the goal
        // selector runs at all.
        int[] polls = {0, 0};
        for (int i = 0; i < 2; i++) {
            int slot = i;
            ((class_1355) selector.get(i == 0 ? pet : golem)).method_6277(2, new class_1352() {
                @Override public boolean method_6264() { return polls[slot]++ < 0; }
            });
        }
        game.tick(5);
        assertEquals(0, pet.method_18868().ticks);
        assertEquals(5, golem.method_18868().ticks);
        // In pet mode neither the goal selector nor the ticks counter from method_18868 advances,
        // while the plain golem's are polled on each of the 5 ticks.
        assertArrayEquals(new int[] {0, 5}, polls);

        // The pet's first goal entry wraps a gated chest goal that claims a single control flag
        // and will not start, so the chest beside the pet gets no viewer.
        class_1352 chestGoal = ((Set<class_4135>) goals.get(selector.get(pet))).iterator().next().method_19058();
        assertTrue(chestGoal.getClass().getName().contains("GatedChestGoal"));
        assertEquals(Set.of(class_1352.class_4134.field_18405), chestGoal.method_6271());
        assertFalse(chestGoal.method_6264());
        assertEquals(0, chest.viewers());

        pet.field_61270.method_41322(0);
        game.tick(1);
        assertFalse(pet.field_61270.method_41327());

        class_638 client = new class_638();
        class_11573 seen = new class_11573(client);
        client.method_8649(seen);
        // On the client, status -110 (sent when pet mode turns on) keeps method_41327 of
        // field_61268 false after a tick; -109 (sent when it turns off) lets it become true again.
        seen.method_5711((byte) -110);
        seen.field_61268.method_41322(0);
        client.tick();
        assertFalse(seen.field_61268.method_41327());
        seen.method_5711((byte) -109);
        seen.field_61268.method_41322(0);
        client.tick();
        assertTrue(seen.field_61268.method_41327());
    }

    @Test
    void aPetIsTrackedAgainWhenItLoads() {
        class_11573 pet = game.pet(10, 0);
        class_11573 sitter = game.pet(-10, 0);
        PetTags.setSitting(sitter, true);
        game.world.unload(pet);
        // While unloaded the two pets are not ticked, so the pet's navigation reports method_6357
        // true.
        game.world.unload(sitter);
        game.tick(40);
        assertTrue(pet.method_5942().method_6357());

        class_11573 loaded = new class_11573(game.world);
        loaded.method_5780("quanenia_pet_mode");
        PetTags.setOwner(loaded, game.player.method_5845());
        // A golem carrying the pet-mode tag and an owner as it is spawned is tracked at once, and
        // so are the unloaded pets when added back.
        game.spawn(loaded, 0, 10);
        game.world.method_8649(pet);
        game.world.method_8649(sitter);
        assertTrue(loaded.method_5947());
        class_11573 tagged = game.golem(20, 20);
        // Pet mode set after spawning is picked up within one tick.
        PetTags.setPetMode(tagged, true);
        game.tick(1);
        assertTrue(tagged.method_5947());
        game.tick(60);
        // 9.0 is FOLLOW_RANGE squared; the sitter, tracked again, still stays at x = -10.
        assertTrue(pet.method_5858(game.player) <= 9.0);
        assertTrue(loaded.method_5858(game.player) <= 9.0);
        assertEquals(-10.0, sitter.method_23317());
    }

    @Test
    void onlyPetGolemsCantUsePortals() {
        class_1297 zombie = game.spawn(new class_1588(game.world), 5, 0);
        PetTags.setPetMode(zombie, true);
        // Only a golem in pet mode refuses; a plain golem and a zombie with the pet-mode tag pass.
        assertFalse(game.pet(2, 0).method_5822(false));
        assertTrue(game.golem(3, 0).method_5822(false));
        assertTrue(zombie.method_5822(false));
    }

    @Test
    void aDeadPetDropsItsHeldItemButNotItsTrident() {
        class_11573 pet = game.pet(2, 0);
        pet.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8687));
        // The pet holds its temporary trident in the main hand and an emerald in the off hand; 20
        // damage kills it and only the emerald drops.
        pet.method_64397(game.world, game.world.method_48963().method_48812(game.player), 20);
        assertTrue(pet.method_31481());
        var dropped = game.droppedItems();
        assertEquals(1, dropped.size());
        assertTrue(dropped.get(0).method_31574(class_1802.field_8687));
    }
}
