// Stand-in for JEI 19: the recipe types of the game's own categories.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class RecipeTypes {
    /**
     * JEI types these as holders of CraftingRecipe and SmeltingRecipe.
     */
    public static final RecipeType<RecipeHolder<?>> CRAFTING = vanilla("crafting");
    public static final RecipeType<RecipeHolder<?>> SMELTING = vanilla("smelting");

    @SuppressWarnings("unchecked")
    private static RecipeType<RecipeHolder<?>> vanilla(String path) {
        return new RecipeType<>(ResourceLocation.fromNamespaceAndPath("minecraft", path), (Class<RecipeHolder<?>>) (Class<?>) RecipeHolder.class);
    }
}
