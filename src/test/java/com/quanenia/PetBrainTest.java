/*
 * Drives the pet AI through whole world ticks and checks what it leaves behind: following the
 * owner once the grace is over, melee damage with the party and diamond buffs, tagged trident
 * throws, emerald healing, and a sitting pet that does nothing. Effects are read from the world's
 * recorded particles, status events and entity list rather than from the AI's own state.
 */
package com.quanenia;

import static org.junit.jupiter.api.Assertions.*;

import com.quanenia.brains.PetTags;

import java.util.List;
import java.util.Set;

import net.minecraft.class_11573;
import net.minecraft.class_1297;
import net.minecraft.class_1588;
import net.minecraft.class_1671;
import net.minecraft.class_1685;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5561;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class PetBrainTest {
    private final Game game = new Game();

    private long particles(String path) {
        // Looks the particle type up in the registry by its id and counts recorded particles whose
        // effect is that same object.
        Object type = class_7923.field_41180.method_63535(class_2960.method_60654(path));
        return game.world.particles.stream().filter(p -> p.effect() == type).count();
    }

    private List<class_1685> tridents() {
        return game.world.entities().stream().filter(e -> e instanceof class_1685).map(e -> (class_1685) e).toList();
    }

    @Test
    void followsItsOwnerOnceTheGraceIsOver() {
        class_11573 pet = game.golem(10, 0);
        class_5561.place(game.world, new class_2338(10, 0, 10));
        game.tick(2);
        Game.hold(game.player, new class_1799(class_1802.field_27022));
        Game.click(game.player, pet);
        double x = pet.method_23317(), z = pet.method_23321();
        // Tracking started a 20-tick grace at the click, so for these 19 ticks the pet must not
        // move at all.
        game.tick(19);
        assertEquals(x, pet.method_23317());
        assertEquals(z, pet.method_23321());
        game.tick(60);
        // 9.0 is FOLLOW_RANGE squared: once within 3 blocks the pet stops walking.
        assertTrue(pet.method_5858(game.player) <= 9.0);
    }

    @Test
    void strikesAZombieBesideItWithDiamondAndFireChargeBuffs() {
        class_11573 pet = game.pet(2, 0);
        class_1588 zombie = game.spawn(new class_1588(game.world), 3, 0);
        // Tick 20 ends the grace; lastStrike starts at Long.MIN_VALUE, so the first strike lands
        // at once: 4 damage takes the zombie from 20 to 16. No party buff yet, so no rocket event.
        game.tick(19);
        assertEquals(16.0f, zombie.method_6032());
        assertEquals(2, particles("sweep_attack"));
        assertTrue(game.world.statuses.stream().noneMatch(s -> s.status() == 17));

        PetTags.setBuff(pet, "party");
        // STRIKE_EVERY is 20, so 20 more ticks give exactly one more strike; with party a rocket
        // is spawned at the zombie and at once exploded and removed.
        game.tick(20);
        class_1297 rocket = game.world.statuses.stream().filter(s -> s.status() == 17).findFirst().orElseThrow().entity();
        assertTrue(rocket instanceof class_1671);
        assertTrue(rocket.method_31481());

        PetTags.setBuff(pet, "diamond");
        // Diamond replaces party and raises damage from 4 to 8: the party strike took 16 to 12,
        // this one 12 to 4.
        game.tick(20);
        assertEquals(4.0f, zombie.method_6032());
    }

    @Test
    void throwsTaggedTridentsAtAZombieFartherOff() {
        class_11573 pet = game.pet(2, 0);
        PetTags.setBuff(pet, "slime");
        game.spawn(new class_1588(game.world), 9, 0);
        // The zombie is 7 blocks off, beyond the 2-block melee range but inside the 12-block
        // target range, so the pet throws on tick 20 and the born tag carries that world time.
        game.tick(19);
        class_1685 trident = tridents().get(0);
        assertEquals(Set.of("quanenia_thrown_trident", "quanenia_trident_born_20", "quanenia_slime_throw"), trident.method_5752());
        assertSame(pet, trident.owner);
        assertEquals(1, particles("crit"));
        assertEquals(1, particles("firework"));
    }

    @Test
    void emeraldHealsAHurtPet() {
        class_11573 pet = game.pet(2, 0);
        PetTags.setBuff(pet, "emerald");
        // 5 damage leaves the pet at 15; lastHeal starts at Long.MIN_VALUE, so the first heal on
        // tick 20 brings it to 16.
        pet.method_64397(game.world, game.world.method_48963().method_48812(pet), 5);
        game.tick(19);
        assertEquals(16.0f, pet.method_6032());
        // HEAL_EVERY is 40: after 39 more ticks no second heal has come, and it comes on the 40th.
        game.tick(39);
        assertEquals(16.0f, pet.method_6032());
        game.tick(1);
        assertEquals(17.0f, pet.method_6032());
    }

    @Test
    void aSittingPetNeitherMovesNorFights() {
        class_11573 pet = game.pet(10, 0);
        PetTags.setSitting(pet, true);
        class_1588 zombie = game.spawn(new class_1588(game.world), 11, 0);
        game.spawn(new class_1588(game.world), 16, 0);
        // Sitting stops navigation and returns before healing or fighting, so the zombie beside it
        // keeps full health and the one 6 blocks off draws no trident.
        game.tick(60);
        assertEquals(10.0, pet.method_23317());
        assertEquals(20.0f, zombie.method_6032());
        assertTrue(tridents().isEmpty());
    }
}
