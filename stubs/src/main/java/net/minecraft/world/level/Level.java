// Stand-in for Minecraft 1.21.1: a world, with its recipes and registries.
package net.minecraft.world.level;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.crafting.RecipeManager;

public class Level {
    private final RecipeManager recipeManager = new RecipeManager();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
    }
}
