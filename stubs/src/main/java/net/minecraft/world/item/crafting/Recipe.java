// Stand-in for Minecraft 1.21.1: a recipe.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

/**
 * Lacks matches and assemble, which Minecraft's Recipe declares.
 */
public interface Recipe<T extends RecipeInput> {
    List<Ingredient> getIngredients();

    ItemStack getResultItem(HolderLookup.Provider registries);

    boolean canCraftInDimensions(int width, int height);

    RecipeType<?> getType();
}
