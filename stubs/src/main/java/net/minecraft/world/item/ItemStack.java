// Stand-in for Minecraft's ItemStack: one item, named by its id.
package net.minecraft.world.item;

public record ItemStack(String item) {
    public static final ItemStack EMPTY = new ItemStack("air");

    public boolean isEmpty() {
        return item.equals("air");
    }

    public ItemStack copy() {
        return new ItemStack(item);
    }
}
