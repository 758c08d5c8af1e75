// Stand-in for the Halcyon machine mod: an entropic processing recipe, as plain data.
package EsetKalenko.Halcyon.recipe;

import EsetKalenko.Halcyon.registry.RecipeRegistry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

public class EntropicProcessingRecipe extends HalcyonRecipe {
    public EntropicProcessingRecipe(ResourceLocation machineEntry, List<Ingredient> ingredients, ItemStack result) {
        super(machineEntry, ingredients, result);
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeRegistry.ENTROPIC_PROCESSING_TYPE.get();
    }
}
