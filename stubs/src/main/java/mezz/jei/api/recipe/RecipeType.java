// Stand-in for JEI 19: identifies a recipe category's recipes.
package mezz.jei.api.recipe;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public record RecipeType<T>(ResourceLocation uid, Class<? extends T> recipeClass) {
    /** Takes the uid of the game's recipe type when get() is called. */
    @SuppressWarnings("unchecked")
    public static <R extends Recipe<?>> Supplier<RecipeType<RecipeHolder<R>>> createFromDeferredVanilla(Supplier<? extends net.minecraft.world.item.crafting.RecipeType<R>> vanillaRecipeType) {
        return () -> new RecipeType<>(ResourceLocation.parse(vanillaRecipeType.get().toString()), (Class<RecipeHolder<R>>) (Class<?>) RecipeHolder.class);
    }

    @Override
    public String toString() {
        return uid.toString();
    }
}
