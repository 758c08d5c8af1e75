// Stand-in for the Halcyon machine mod: a fabrication recipe, shaped or shapeless, with its essence costs.
package EsetKalenko.Halcyon.recipe;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public interface IFabricationRecipe extends Recipe<RecipeInput>, IHasRequiredKnowledge {
    Map<ResourceLocation, Float> getEssenceCost();
}
