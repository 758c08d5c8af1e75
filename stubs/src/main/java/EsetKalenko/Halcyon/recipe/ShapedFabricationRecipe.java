// Stand-in for the Halcyon machine mod: a shaped fabrication recipe, as plain data.
package EsetKalenko.Halcyon.recipe;

import EsetKalenko.Halcyon.registry.RecipeRegistry;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

public class ShapedFabricationRecipe extends HalcyonRecipe implements IFabricationRecipe {
    private final int width;
    private final int height;
    private final Map<ResourceLocation, Float> essenceCost;

    public ShapedFabricationRecipe(ResourceLocation machineEntry, ResourceLocation entry, int completionStage, boolean revealInEMIWhenIncomplete, int width, int height, List<Ingredient> ingredients, ItemStack result, Map<ResourceLocation, Float> essenceCost) {
        super(machineEntry, entry, completionStage, revealInEMIWhenIncomplete, ingredients, result);
        this.width = width;
        this.height = height;
        this.essenceCost = essenceCost;
    }

    @Override
    public Map<ResourceLocation, Float> getEssenceCost() {
        return essenceCost;
    }

    /** The ingredients are width x height, row by row. */
    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return this.width <= width && this.height <= height;
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeRegistry.FABRICATIONCRAFTING.get();
    }
}
