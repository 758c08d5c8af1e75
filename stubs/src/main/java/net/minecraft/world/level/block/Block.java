// Stand-in for Minecraft 1.21.1: a block, with the item that places it.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class Block implements ItemLike {
    private final Item item;

    public Block(ResourceLocation id) {
        this.item = new Item(id);
    }

    @Override
    public Item asItem() {
        return item;
    }

    @Override
    public String toString() {
        return item.toString();
    }
}
