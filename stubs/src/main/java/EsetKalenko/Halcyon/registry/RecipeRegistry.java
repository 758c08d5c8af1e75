// Stand-in for the Halcyon machine mod: its recipe types.
package EsetKalenko.Halcyon.registry;

import EsetKalenko.Halcyon.Halcyon;
import EsetKalenko.Halcyon.recipe.DryingRecipe;
import EsetKalenko.Halcyon.recipe.EntropicProcessingRecipe;
import EsetKalenko.Halcyon.recipe.FluidMixingRecipe;
import EsetKalenko.Halcyon.recipe.IFabricationRecipe;
import EsetKalenko.Halcyon.recipe.InfusionRecipe;
import EsetKalenko.Halcyon.recipe.MeltingRecipe;
import EsetKalenko.Halcyon.recipe.MetalShaperRecipe;
import EsetKalenko.Halcyon.recipe.MineralPurificationRecipe;
import EsetKalenko.Halcyon.recipe.SynthesisRecipe;

import java.util.function.Supplier;

import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

public class RecipeRegistry {
    public static final Supplier<RecipeType<IFabricationRecipe>> FABRICATIONCRAFTING = type("fabrication");
    public static final Supplier<RecipeType<InfusionRecipe>> INFUSION_TYPE = type("infusion");
    public static final Supplier<RecipeType<EntropicProcessingRecipe>> ENTROPIC_PROCESSING_TYPE = type("entropic_processing");
    public static final Supplier<RecipeType<FluidMixingRecipe>> FLUID_MIXING_TYPE = type("fluid_mixing");
    public static final Supplier<RecipeType<SynthesisRecipe>> SYNTHESIS_TYPE = type("synthesis");
    public static final Supplier<RecipeType<MetalShaperRecipe>> METAL_SHAPING_TYPE = type("metal_shaping");
    public static final Supplier<RecipeType<MeltingRecipe>> MELTING_TYPE = type("melting");
    public static final Supplier<RecipeType<DryingRecipe>> DRYING_TYPE = type("drying");
    public static final Supplier<RecipeType<MineralPurificationRecipe>> MINERAL_PURIFICATION_TYPE = type("mineral_purification");

    private static <T extends Recipe<?>> Supplier<RecipeType<T>> type(String name) {
        RecipeType<T> recipeType = RecipeType.simple(Halcyon.locate(name));
        return () -> recipeType;
    }
}
