// The example start: the game's part in a stand-in server world, run under the stand-in loader.
package example;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_11573;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1685;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2396;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.class_5561;
import net.minecraft.class_7923;

public final class Example {
    private Example() {}

    public static void main(String[] args) {
        class_3218 world = new class_3218();
        class_3222 player = new class_3222(world);
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_27022, 3));
        world.method_8649(player);
        class_11573 golem = new class_11573(world);
        golem.method_5814(2, 0, 0);
        golem.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8687));
        world.method_8649(golem);
        class_5561.place(world, new class_2338(-6, 0, 4));
        class_1588 zombie = new class_1588(world);
        zombie.method_5814(10, 0, 0);
        world.method_8649(zombie);

        // The player right-clicks the golem with a copper ingot, as the game's network handler does.
        System.out.println("Click: " + UseEntityCallback.EVENT.invoker()
                .interact(player, world, class_1268.field_5808, golem, new class_3966(golem)));

        Set<class_1685> tridents = new LinkedHashSet<>();
        for (int i = 0; i < 300; i++) {
            world.tick();
            for (class_1297 e : world.entities()) {
                if (e instanceof class_1685 t) tridents.add(t);
            }
        }

        System.out.println("Messages: " + player.messages);
        System.out.println("Golem tags: " + new TreeSet<>(golem.method_5752()));
        System.out.println("Golem hands: " + golem.method_6118(class_1304.field_6173) + ", " + golem.method_6118(class_1304.field_6171));
        System.out.printf("Golem position: %.1f %.1f %.1f%n", golem.method_23317(), golem.method_23318(), golem.method_23321());
        for (class_1297 e : world.entities()) {
            if (e instanceof class_1542 item) System.out.println("Item on the ground: " + item.method_6983());
        }
        for (class_1685 t : tridents) System.out.println("Trident thrown: " + new TreeSet<>(t.method_5752()));
        for (class_3218.Particles p : world.particles) {
            System.out.printf("Particle %s at %.1f %.1f %.1f x%d%n", class_7923.field_41180.method_10221((class_2396<?>) p.effect()), p.x(), p.y(), p.z(), p.count());
        }
        System.out.println("Zombie health: " + zombie.method_6032() + (zombie.method_31481() ? " (dead)" : ""));
    }
}
