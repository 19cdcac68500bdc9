package net.minecraft.world.item;

/** Stand-in for Minecraft's item stack: the gun held, with the count its ammo readout shows. */
public class ItemStack {
    private final int count;

    public ItemStack(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
