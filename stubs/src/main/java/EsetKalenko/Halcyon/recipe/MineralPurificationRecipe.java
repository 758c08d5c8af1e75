// Stand-in for the Halcyon machine mod: a mineral purification recipe, with a secondary (nugget) output and a time in ticks, as plain data.
package EsetKalenko.Halcyon.recipe;

import EsetKalenko.Halcyon.registry.RecipeRegistry;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

public class MineralPurificationRecipe extends HalcyonRecipe {
    private final ItemStack nuggetOutput;
    private final int time;

    public MineralPurificationRecipe(ResourceLocation machineEntry, List<Ingredient> ingredients, ItemStack result, ItemStack nuggetOutput, int time) {
        super(machineEntry, ingredients, result);
        this.nuggetOutput = nuggetOutput;
        this.time = time;
    }

    public ItemStack getNuggetOutput(HolderLookup.Provider registries) {
        return nuggetOutput;
    }

    public int getTime() {
        return time;
    }

    @Override
    public RecipeType<?> getType() {
        return RecipeRegistry.MINERAL_PURIFICATION_TYPE.get();
    }
}
