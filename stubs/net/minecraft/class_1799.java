// Stand-in for Minecraft's ItemStack.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        // Only an Item or null works, since other convertibles throw ClassCastException where the
        // game converts them.
        this.item = (class_1792) item;
        this.count = count;
    }

    public boolean method_31574(class_1792 item) { return !method_7960() && this.item == item; }
    public boolean method_7960() { return item == null || count <= 0; }
    public void method_7934(int amount) { count -= amount; }
    public class_1799 method_7972() { return new class_1799(item, count); }
    public int method_7947() { return count; }

    @Override public String toString() { return method_7960() ? "empty" : count + " " + item; }
}
