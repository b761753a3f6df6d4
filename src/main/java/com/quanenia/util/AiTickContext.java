package com.quanenia.util;

import net.minecraft.class_1308;

/**
 * Holds the current pet brain entity through the synchronous server tick call stack.
 */
public final class AiTickContext {
    /**
     * Per-thread, so each thread sees only the mob it set itself.
     */
    private static final ThreadLocal<class_1308> CURRENT = new ThreadLocal<>();

    private AiTickContext() {}

    public static void set(class_1308 mob) {
        CURRENT.set(mob);
    }

    public static class_1308 get() {
        return CURRENT.get();
    }

    public static void clear() {
        // remove() drops this thread's entry, so a later get() returns null, not a stale mob.
        CURRENT.remove();
    }
}
