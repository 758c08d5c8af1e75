// Stand-in for the Halcyon machine mod: a synthesis recipe, as plain data.
package EsetKalenko.Halcyon.recipe;

import EsetKalenko.Halcyon.registry.RecipeRegistry;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

public class SynthesisRecipe extends HalcyonRecipe implements IHasRequiredKnowledge {
    private final Map<ResourceLocation, Float> essenceCost;

    public SynthesisRecipe(ResourceLocation machineEntry, ResourceLocation entry, int completionStage, boolean revealInEMIWhenIncomplete, List<Ingredient> ingredients, ItemStack result, Map<ResourceLocation, Float> essenceCost) {
        super(machineEntry, entry, completionStage, revealInEMIWhenIncomplete, ingredients, result);
        this.essenceCost = essenceCost;
    }

    public Map<ResourceLocation, Float> getEssenceCost() {
        return essenceCost;
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeRegistry.SYNTHESIS_TYPE.get();
    }
}
