// Stand-in for the Halcyon machine mod: a melting recipe; its result is a fluid, as plain data.
package EsetKalenko.Halcyon.recipe;

import EsetKalenko.Halcyon.registry.RecipeRegistry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;

public class MeltingRecipe extends HalcyonRecipe {
    private final FluidStack output;

    public MeltingRecipe(ResourceLocation machineEntry, List<Ingredient> ingredients, ItemStack result, FluidStack output) {
        super(machineEntry, ingredients, result);
        this.output = output;
    }

    public FluidStack getOutput() {
        return output;
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeRegistry.MELTING_TYPE.get();
    }
}
