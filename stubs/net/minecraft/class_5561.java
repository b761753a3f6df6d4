// Stand-in for Minecraft's ViewerCountManager, standing for the chest at pos in world.
package net.minecraft;

public record class_5561(class_1937 world, class_2338 pos) {
    /** Places a chest in the world. */
    public static class_5561 place(class_1937 world, class_2338 pos) {
        class_5561 chest = new class_5561(world, pos);
        world.chests.add(chest);
        return chest;
    }

    /** The container users of its world that are viewing it. */
    public int viewers() {
        int n = 0;
        for (class_1297 e : world.entities()) {
            if (e instanceof class_11565 user && user.method_72380(this, pos)) n++;
        }
        return n;
    }
}
