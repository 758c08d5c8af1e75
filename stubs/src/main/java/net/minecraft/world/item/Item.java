// Stand-in for Minecraft 1.21.1: an item with its id and default data components.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final ResourceLocation id;
    final Map<DataComponentType<?>, ?> components;

    /**
     * Takes its id directly; the game's Item takes Item.Properties and gets its id from the
     * registry.
     */
    public Item(ResourceLocation id) {
        this(id, Map.of());
    }

    public Item(ResourceLocation id, Map<DataComponentType<?>, ?> components) {
        this.id = id;
        this.components = Map.copyOf(components);
    }

    @Override
    public Item asItem() {
        return this;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public String getDescriptionId() {
        return id.toLanguageKey("item");
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
