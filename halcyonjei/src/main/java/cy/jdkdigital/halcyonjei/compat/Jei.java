/*
 * Connects the mod's machines and recipes to JEI. JEI finds the class through its @JeiPlugin
 * annotation and calls the four registration overrides. The nine static recipe types are suppliers
 * built from the mod's deferred vanilla recipe types, and the same supplier is handed to a
 * category, its catalysts, its recipe list and its transfer handlers, which is what ties those
 * together. The overrides register the categories, the machine blocks as catalysts, recipes read
 * from the client recipe manager and slot transfer rules.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.recipe.DryingRecipe;
import EsetKalenko.Halcyon.recipe.EntropicProcessingRecipe;
import EsetKalenko.Halcyon.recipe.FluidMixingRecipe;
import EsetKalenko.Halcyon.recipe.IFabricationRecipe;
import EsetKalenko.Halcyon.recipe.InfusionRecipe;
import EsetKalenko.Halcyon.recipe.MeltingRecipe;
import EsetKalenko.Halcyon.recipe.MetalShaperRecipe;
import EsetKalenko.Halcyon.recipe.MineralPurificationRecipe;
import EsetKalenko.Halcyon.recipe.SynthesisRecipe;
import EsetKalenko.Halcyon.registry.BlockRegistry;
import EsetKalenko.Halcyon.registry.MenuRegistry;
import EsetKalenko.Halcyon.registry.RecipeRegistry;
import EsetKalenko.Halcyon.screen.AutoFabricatorMenu;
import EsetKalenko.Halcyon.screen.DryingTableMenu;
import EsetKalenko.Halcyon.screen.EntropicProcessorMenu;
import EsetKalenko.Halcyon.screen.FabricatorMenu;
import EsetKalenko.Halcyon.screen.InfuserMenu;
import EsetKalenko.Halcyon.screen.MelterMenu;
import EsetKalenko.Halcyon.screen.MetalShaperMenu;
import EsetKalenko.Halcyon.screen.MineralPurificationChamberMenu;
import EsetKalenko.Halcyon.screen.SynthesisChamberMenu;

import java.util.function.Supplier;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class Jei implements IModPlugin
{
    /**
     * Id by which JEI tells this plugin apart from others.
     */
    private static final ResourceLocation pluginId = ResourceLocation.fromNamespaceAndPath("halcyonjei", "halcyonjei");

    /**
     * Each supplier points at a registry entry and builds its RecipeType only on get(), which this
     * class calls only inside its registration hooks.
     */
    public static final Supplier<RecipeType<RecipeHolder<IFabricationRecipe>>> FABRICATION = RecipeType.createFromDeferredVanilla(RecipeRegistry.FABRICATIONCRAFTING);
    public static final Supplier<RecipeType<RecipeHolder<InfusionRecipe>>> INFUSION = RecipeType.createFromDeferredVanilla(RecipeRegistry.INFUSION_TYPE);
    public static final Supplier<RecipeType<RecipeHolder<EntropicProcessingRecipe>>> ENTROPIC_PROCESSING = RecipeType.createFromDeferredVanilla(RecipeRegistry.ENTROPIC_PROCESSING_TYPE);
    public static final Supplier<RecipeType<RecipeHolder<FluidMixingRecipe>>> FLUID_MIXING = RecipeType.createFromDeferredVanilla(RecipeRegistry.FLUID_MIXING_TYPE);
    public static final Supplier<RecipeType<RecipeHolder<SynthesisRecipe>>> SYNTHESIS = RecipeType.createFromDeferredVanilla(RecipeRegistry.SYNTHESIS_TYPE);
    public static final Supplier<RecipeType<RecipeHolder<MetalShaperRecipe>>> METAL_SHAPING = RecipeType.createFromDeferredVanilla(RecipeRegistry.METAL_SHAPING_TYPE);
    public static final Supplier<RecipeType<RecipeHolder<MeltingRecipe>>> MELTING = RecipeType.createFromDeferredVanilla(RecipeRegistry.MELTING_TYPE);
    public static final Supplier<RecipeType<RecipeHolder<DryingRecipe>>> DRYING = RecipeType.createFromDeferredVanilla(RecipeRegistry.DRYING_TYPE);
    public static final Supplier<RecipeType<RecipeHolder<MineralPurificationRecipe>>> MINERAL_PURIFICATION = RecipeType.createFromDeferredVanilla(RecipeRegistry.MINERAL_PURIFICATION_TYPE);

    @NotNull
    @Override
    public ResourceLocation getPluginUid() {
        return pluginId;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        IJeiHelpers jeiHelpers = registration.getJeiHelpers();
        IGuiHelper guiHelper = jeiHelpers.getGuiHelper();

        // One category per recipe type above; each must carry the same RecipeType that
        // registerRecipes fills, as the infusion and fluid mixing categories do with Jei.INFUSION
        // and Jei.FLUID_MIXING.
        registration.addRecipeCategories(new FabricationRecipeCategory(guiHelper));
        registration.addRecipeCategories(new InfusionRecipeCategory(guiHelper));
        registration.addRecipeCategories(new EntropicProcessingRecipeCategory(guiHelper));
        registration.addRecipeCategories(new FluidMixingRecipeCategory(guiHelper));
        registration.addRecipeCategories(new SynthesisRecipeCategory(guiHelper));

        registration.addRecipeCategories(new MetalShaperRecipeCategory(guiHelper));
        registration.addRecipeCategories(new MeltingRecipeCategory(guiHelper));
        registration.addRecipeCategories(new DryingRecipeCategory(guiHelper));
        registration.addRecipeCategories(new MineralPurificationRecipeCategory(guiHelper));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // The fabricator and auto fabricator are listed for vanilla crafting as well as
        // fabrication, and the essence furnace for vanilla smelting, so looking up those blocks in
        // JEI also lists the vanilla recipes.
        registration.addRecipeCatalyst(BlockRegistry.FABRICATOR.get(), RecipeTypes.CRAFTING);
        registration.addRecipeCatalyst(BlockRegistry.AUTO_FABRICATOR.get(), RecipeTypes.CRAFTING);
        registration.addRecipeCatalyst(BlockRegistry.ESSENCE_FURNACE.get(), RecipeTypes.SMELTING);
        registration.addRecipeCatalyst(BlockRegistry.FABRICATOR.get(), FABRICATION.get());
        // Lunarium is a catalyst for fabrication only, with no vanilla crafting entry and no
        // transfer handler below.
        registration.addRecipeCatalyst(BlockRegistry.LUNARIUM.get(), FABRICATION.get());
        registration.addRecipeCatalyst(BlockRegistry.AUTO_FABRICATOR.get(), FABRICATION.get());
        registration.addRecipeCatalyst(BlockRegistry.INFUSER.get(), INFUSION.get());
        registration.addRecipeCatalyst(BlockRegistry.ENTROPIC_PROCESSOR.get(), ENTROPIC_PROCESSING.get());
        registration.addRecipeCatalyst(BlockRegistry.FLUID_MIXER.get(), FLUID_MIXING.get());
        registration.addRecipeCatalyst(BlockRegistry.SYNTHESIS_CHAMBER.get(), SYNTHESIS.get());
        registration.addRecipeCatalyst(BlockRegistry.METAL_SHAPER.get(), METAL_SHAPING.get());
        registration.addRecipeCatalyst(BlockRegistry.MELTER.get(), MELTING.get());
        registration.addRecipeCatalyst(BlockRegistry.DRYING_TABLE.get(), DRYING.get());
        registration.addRecipeCatalyst(BlockRegistry.MINERAL_PURIFICATION_CHAMBER.get(), MINERAL_PURIFICATION.get());
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes come from the client level's recipe manager, so a level must exist when this
        // runs; getAllRecipesFor yields RecipeHolders, matching the RecipeType of RecipeHolder
        // each category declares.
        RecipeManager recipeManager = Minecraft.getInstance().level.getRecipeManager();

        // Each line pairs a JEI type with the registry type it was built from, so a category only
        // ever receives its own recipes.
        registration.addRecipes(FABRICATION.get(), recipeManager.getAllRecipesFor(RecipeRegistry.FABRICATIONCRAFTING.get()));
        registration.addRecipes(INFUSION.get(), recipeManager.getAllRecipesFor(RecipeRegistry.INFUSION_TYPE.get()));
        registration.addRecipes(ENTROPIC_PROCESSING.get(), recipeManager.getAllRecipesFor(RecipeRegistry.ENTROPIC_PROCESSING_TYPE.get()));
        registration.addRecipes(FLUID_MIXING.get(), recipeManager.getAllRecipesFor(RecipeRegistry.FLUID_MIXING_TYPE.get()));
        registration.addRecipes(SYNTHESIS.get(), recipeManager.getAllRecipesFor(RecipeRegistry.SYNTHESIS_TYPE.get()));
        registration.addRecipes(METAL_SHAPING.get(), recipeManager.getAllRecipesFor(RecipeRegistry.METAL_SHAPING_TYPE.get()));
        registration.addRecipes(MELTING.get(), recipeManager.getAllRecipesFor(RecipeRegistry.MELTING_TYPE.get()));
        registration.addRecipes(DRYING.get(), recipeManager.getAllRecipesFor(RecipeRegistry.DRYING_TYPE.get()));
        registration.addRecipes(MINERAL_PURIFICATION.get(), recipeManager.getAllRecipesFor(RecipeRegistry.MINERAL_PURIFICATION_TYPE.get()));
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        // After the recipe type come the first recipe slot, the recipe slot count, the first
        // inventory slot and the inventory slot count. Every menu here keeps the player's 36
        // inventory slots at indexes 0 to 35, and the two fabricators take 9 recipe slots, indexes
        // 36 to 44.
        registration.addRecipeTransferHandler(FabricatorMenu.class, MenuRegistry.FABRICATOR_MENU.get(), FABRICATION.get(), 36, 9, 0, 36);
        registration.addRecipeTransferHandler(AutoFabricatorMenu.class, MenuRegistry.AUTO_FABRICATOR_MENU.get(), FABRICATION.get(), 36, 9, 0, 36);
        // The infuser starts at 37, not 36, so its single transferable slot is index 37 and slot
        // 36 is left alone by transfers; the metal shaper does the same.
        registration.addRecipeTransferHandler(InfuserMenu.class, MenuRegistry.INFUSER_MENU.get(), INFUSION.get(), 37, 1, 0, 36);
        registration.addRecipeTransferHandler(EntropicProcessorMenu.class, MenuRegistry.ENTROPIC_PROCESSOR_MENU.get(), ENTROPIC_PROCESSING.get(), 36, 1, 0, 36);
        // The synthesis chamber takes two recipe slots, 36 and 37; the other single-slot menus use
        // slot 36 alone.
        registration.addRecipeTransferHandler(SynthesisChamberMenu.class, MenuRegistry.SYNTHESIS_CHAMBER_MENU.get(), SYNTHESIS.get(), 36, 2, 0, 36);
        registration.addRecipeTransferHandler(MetalShaperMenu.class, MenuRegistry.METAL_SHAPER_MENU.get(), METAL_SHAPING.get(), 37, 1, 0, 36);
        registration.addRecipeTransferHandler(MelterMenu.class, MenuRegistry.MELTER_MENU.get(), MELTING.get(), 36, 1, 0, 36);
        registration.addRecipeTransferHandler(DryingTableMenu.class, MenuRegistry.DRYING_TABLE_MENU.get(), DRYING.get(), 36, 1, 0, 36);
        registration.addRecipeTransferHandler(MineralPurificationChamberMenu.class, MenuRegistry.MINERAL_PURIFICATION_CHAMBER_MENU.get(), MINERAL_PURIFICATION.get(), 36, 1, 0, 36);
    }
}
