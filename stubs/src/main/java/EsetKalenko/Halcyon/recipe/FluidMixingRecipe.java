// Stand-in for the Halcyon machine mod: a fluid mixing recipe; its second fluid may be empty, as plain data.
package EsetKalenko.Halcyon.recipe;

import EsetKalenko.Halcyon.registry.RecipeRegistry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;

public class FluidMixingRecipe extends HalcyonRecipe implements IHasRequiredKnowledge {
    private final FluidStack input1;
    private final FluidStack input2;
    private final FluidStack output;
    private final float essenceCost;

    public FluidMixingRecipe(ResourceLocation machineEntry, ResourceLocation entry, int completionStage, boolean revealInEMIWhenIncomplete, List<Ingredient> ingredients, ItemStack result, FluidStack input1, FluidStack input2, FluidStack output, float essenceCost) {
        super(machineEntry, entry, completionStage, revealInEMIWhenIncomplete, ingredients, result);
        this.input1 = input1;
        this.input2 = input2;
        this.output = output;
        this.essenceCost = essenceCost;
    }

    public FluidStack getInput1() {
        return input1;
    }

    public FluidStack getInput2() {
        return input2;
    }

    public FluidStack getOutput() {
        return output;
    }

    public float getEssenceCost() {
        return essenceCost;
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeRegistry.FLUID_MIXING_TYPE.get();
    }
}
