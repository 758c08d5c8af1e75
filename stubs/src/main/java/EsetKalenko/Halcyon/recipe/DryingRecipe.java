// Stand-in for the Halcyon machine mod: a drying recipe, that dries a fluid, as plain data.
package EsetKalenko.Halcyon.recipe;

import EsetKalenko.Halcyon.registry.RecipeRegistry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;

public class DryingRecipe extends HalcyonRecipe {
    private final FluidStack input;

    public DryingRecipe(ResourceLocation machineEntry, List<Ingredient> ingredients, ItemStack result, FluidStack input) {
        super(machineEntry, ingredients, result);
        this.input = input;
    }

    public FluidStack getInput() {
        return input;
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeRegistry.DRYING_TYPE.get();
    }
}
