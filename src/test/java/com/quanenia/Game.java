/*
 * Builds one world with a player at the origin and gives the tests short helpers: spawning an
 * entity at a position, making a golem or a claimed pet, putting an item in the main hand, firing
 * the entity-use callback as a right-click would, ticking the world n times, and reading dropped
 * items and the last chat message.
 */
package com.quanenia;

import java.util.List;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_11573;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3966;

/** A stand-in server world with a player, as the tests drive it. */
final class Game {
    final class_3218 world = new class_3218();
    /**
     * Field initialisers run in order, so the world exists before the player is spawned into it.
     */
    final class_3222 player = spawn(new class_3222(world), 0, 0);

    <T extends class_1297> T spawn(T entity, double x, double z) {
        entity.method_5814(x, 0, z);
        world.method_8649(entity);
        return entity;
    }

    class_11573 golem(double x, double z) {
        return spawn(new class_11573(world), x, z);
    }

    /** A golem made a pet by the player's copper ingot. */
    class_11573 pet(double x, double z) {
        class_11573 golem = golem(x, z);
        hold(player, new class_1799(class_1802.field_27022));
        click(player, golem);
        // This tick counts as the first of the pet's 20-tick grace, so a following tick(19) ends
        // on the tick the pet first acts; PetBrainTest's timings rely on this.
        world.tick();
        return golem;
    }

    static void hold(class_1657 player, class_1799 stack) {
        player.method_6122(class_1268.field_5808, stack);
    }

    static class_1269 click(class_1657 player, class_1297 entity) {
        // Uses the player's own world and the main hand.
        return click(player, player.method_73183(), class_1268.field_5808, entity);
    }

    static class_1269 click(class_1657 player, class_1937 world, class_1268 hand, class_1297 entity) {
        // The hit result is built on the clicked entity itself, so listeners see the click aimed
        // at that entity.
        return UseEntityCallback.EVENT.invoker().interact(player, world, hand, entity, new class_3966(entity));
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) world.tick();
    }

    List<class_1799> droppedItems() {
        return world.entities().stream().filter(e -> e instanceof class_1542).map(e -> ((class_1542) e).method_6983()).toList();
    }

    String lastMessage(class_1657 p) {
        // Throws if the player has been sent no message yet.
        return p.messages.get(p.messages.size() - 1);
    }
}
