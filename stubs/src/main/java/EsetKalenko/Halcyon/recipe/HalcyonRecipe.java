// Stand-in for the Halcyon machine mod: the base of its recipes, as plain data. Those that also
// implement IHasRequiredKnowledge answer it with the knowledge getters here.
package EsetKalenko.Halcyon.recipe;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;

public abstract class HalcyonRecipe implements Recipe<RecipeInput> {
    private final ResourceLocation machineEntry;
    private final ResourceLocation entry;
    private final int completionStage;
    private final boolean revealInEMIWhenIncomplete;
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    protected HalcyonRecipe(ResourceLocation machineEntry, List<Ingredient> ingredients, ItemStack result) {
        this(machineEntry, null, 0, false, ingredients, result);
    }

    protected HalcyonRecipe(ResourceLocation machineEntry, ResourceLocation entry, int completionStage, boolean revealInEMIWhenIncomplete, List<Ingredient> ingredients, ItemStack result) {
        this.machineEntry = machineEntry;
        this.entry = entry;
        this.completionStage = completionStage;
        this.revealInEMIWhenIncomplete = revealInEMIWhenIncomplete;
        this.ingredients = ingredients;
        this.result = result;
    }

    /** The entry that unlocks the machine itself. */
    public ResourceLocation getMachineEntry() {
        return machineEntry;
    }

    public ResourceLocation getEntry() {
        return entry;
    }

    public int getCompletionStage() {
        return completionStage;
    }

    public boolean revealInEMIWhenIncomplete() {
        return revealInEMIWhenIncomplete;
    }

    @Override
    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return result;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        return width * height >= ingredients.size();
    }
}
