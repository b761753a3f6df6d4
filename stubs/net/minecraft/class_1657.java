// Stand-in for Minecraft's PlayerEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    public final List<String> messages = new ArrayList<>();
    public boolean creative;

    public class_1657(class_1299<?> type, class_1937 world) { super(type, world); }

    /**
     * This only records the message text and ignores the overlay flag, which the game uses to pick
     * the action bar.
     */
    public void method_7353(class_2561 message, boolean overlay) { messages.add(message.toString()); }
    public boolean method_68878() { return creative; }
}
