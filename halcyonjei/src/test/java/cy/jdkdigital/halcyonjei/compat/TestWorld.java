/*
 * Shared fixtures for the JEI tests: fixed items, fluids and ids, one builder per machine recipe
 * with fixed defaults, and load. load replaces the client level with a new one holding the given
 * recipes, then builds a JeiRuntime from the Jei class. layout pairs load with a single recipe
 * holder for one category. unlock resets the static research state that the categories consult.
 * Because each load installs a new level, recipes from an earlier call are not seen later.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.Halcyon;
import EsetKalenko.Halcyon.moddata.ClientPlayerUnlockedEntries;
import EsetKalenko.Halcyon.recipe.DryingRecipe;
import EsetKalenko.Halcyon.recipe.EntropicProcessingRecipe;
import EsetKalenko.Halcyon.recipe.FluidMixingRecipe;
import EsetKalenko.Halcyon.recipe.InfusionRecipe;
import EsetKalenko.Halcyon.recipe.MeltingRecipe;
import EsetKalenko.Halcyon.recipe.MetalShaperRecipe;
import EsetKalenko.Halcyon.recipe.MineralPurificationRecipe;
import EsetKalenko.Halcyon.recipe.ShapelessFabricationRecipe;
import EsetKalenko.Halcyon.recipe.SynthesisRecipe;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.library.JeiRuntime;
import mezz.jei.library.RecipeLayout;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * A client world holding the recipes given, and JEI loaded on it.
 */
final class TestWorld {
    /**
     * Items and fluids live in namespace "t", so slot strings show them as "t:a" or "t:water".
     */
    static final Item A = item("a");
    static final Item B = item("b");
    static final Item C = item("c");
    static final Fluid WATER = new Fluid(id("water"));
    static final Fluid LAVA = new Fluid(id("lava"));
    /**
     * MACHINE and ENTRY are the two research entries that unlock(true) grants. ESSENCE is the
     * plain essence type's key in cost maps.
     */
    static final ResourceLocation MACHINE = Halcyon.locate("machine");
    static final ResourceLocation ENTRY = Halcyon.locate("entry");
    static final ResourceLocation ESSENCE = Halcyon.locate("essence");

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("t", path);
    }

    static Item item(String path) {
        return new Item(id(path));
    }

    /**
     * Every holder gets the same id, t:recipe. Tests that need a specific id, such as mold
     * matching, build their own holder.
     */
    static <R extends Recipe<?>> RecipeHolder<R> holder(R recipe) {
        return new RecipeHolder<>(id("recipe"), recipe);
    }

    static JeiRuntime load(List<RecipeHolder<?>> recipes) throws ReflectiveOperationException {
        // The level is replaced and filled before the runtime is built, so the runtime sees
        // exactly these recipes.
        Minecraft.getInstance().level = new Level();
        Minecraft.getInstance().level.getRecipeManager().replaceRecipes(recipes);
        return new JeiRuntime(Jei.class);
    }

    static <R extends Recipe<?>> RecipeLayout<RecipeHolder<R>> layout(Supplier<RecipeType<RecipeHolder<R>>> type, R recipe) throws ReflectiveOperationException {
        // Uses a world with no recipes, because the layout needs only the category and the holder.
        return new RecipeLayout<>(load(List.of()).getCategory(type.get()), holder(recipe));
    }

    static void unlock(boolean unlocked) {
        // Clears both the incomplete map and the unlocked set, so no state leaks between tests.
        // true then grants both MACHINE and ENTRY.
        ClientPlayerUnlockedEntries.getIncomplete().clear();
        ClientPlayerUnlockedEntries.getUnlocked().clear();
        if (unlocked) {
            ClientPlayerUnlockedEntries.getUnlocked().addAll(List.of(MACHINE, ENTRY));
        }
    }

    static List<Ingredient> ingredients(Item... items) {
        // One single-item Ingredient per item, in the given order.
        return List.of(items).stream().map(Ingredient::of).toList();
    }

    static InfusionRecipe infusion(ResourceLocation entry, int stage, boolean reveal) {
        // Costs 250 essence. entry may be null for a recipe with no knowledge entry; stage and
        // reveal feed the unlock gate.
        return new InfusionRecipe(MACHINE, entry, stage, reveal, ingredients(A), new ItemStack(B), Map.of(ESSENCE, 250F));
    }

    static FluidMixingRecipe fluidMixing(FluidStack input2, List<Ingredient> items) {
        // Water 250 in, lava 100 out, 40 essence and no item output. Passing FluidStack.EMPTY as
        // input2 drops the second fluid slot.
        return new FluidMixingRecipe(MACHINE, ENTRY, 0, false, items, ItemStack.EMPTY, new FluidStack(WATER, 250), input2, new FluidStack(LAVA, 100), 40F);
    }

    static DryingRecipe drying(List<Ingredient> items) {
        // Water 500 acts as the catalyst and B is the output.
        return new DryingRecipe(MACHINE, items, new ItemStack(B), new FluidStack(WATER, 500));
    }

    static MineralPurificationRecipe purification(Item nugget, int time) {
        // Produces result B plus two of the given nugget item. time is in ticks, so 100 ticks are
        // shown as 5.0 s.
        return new MineralPurificationRecipe(MACHINE, ingredients(A), new ItemStack(B), new ItemStack(nugget, 2), time);
    }

    /** One recipe of each machine, in the order of the categories. */
    static List<RecipeHolder<?>> samples() {
        // The order must match the category order, because tests pair samples.get(i) with
        // categories.get(i).
        return List.of(
                holder(new ShapelessFabricationRecipe(MACHINE, ENTRY, 0, false, ingredients(A, B), new ItemStack(C), Map.of())),
                holder(infusion(ENTRY, 0, false)),
                holder(new EntropicProcessingRecipe(MACHINE, ingredients(A), new ItemStack(B))),
                holder(fluidMixing(new FluidStack(LAVA, 50), ingredients(A))),
                holder(new SynthesisRecipe(MACHINE, ENTRY, 0, false, ingredients(A, B), new ItemStack(C), Map.of())),
                holder(new MetalShaperRecipe(MACHINE, ingredients(A), new ItemStack(B))),
                holder(new MeltingRecipe(MACHINE, ingredients(A), ItemStack.EMPTY, new FluidStack(LAVA, 144))),
                holder(drying(ingredients(A))),
                holder(purification(C, 100)));
    }
}
