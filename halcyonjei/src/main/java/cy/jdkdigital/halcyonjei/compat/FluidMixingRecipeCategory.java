/*
 * Shows fluid mixing recipes in JEI. The constructor crops a 123 by 60 panel from the shared
 * crafting texture, and the overrides fill that panel with fluid slots, an optional item slot and
 * an essence cost widget. unlockEntry hands the base class the recipe's entry id. The
 * Unlocked-named methods add the visible background, slots and widget, while setLockedRecipe
 * registers the same ingredients as invisible ones, so JEI lookups still find the recipe without
 * showing its layout.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.recipe.FluidMixingRecipe;
import EsetKalenko.Halcyon.registry.BlockRegistry;
import EsetKalenko.Halcyon.registry.EssenceTypeRegistry;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

public class FluidMixingRecipeCategory extends UnlockableRecipeCategory<FluidMixingRecipe>
{
    /**
     * Region of the shared crafting texture drawn behind each unlocked recipe, built once per
     * category instance.
     */
    private final IDrawable background;

    public FluidMixingRecipeCategory(IGuiHelper guiHelper) {
        // The last two arguments, 123 by 60, equal the background crop, so the panel covers the
        // whole category area.
        super(
                guiHelper,
                Jei.FLUID_MIXING.get(),
                Component.translatable("jei.halcyonjei.fluid_mixing"),
                guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, BlockRegistry.FLUID_MIXER.get().asItem().getDefaultInstance()),
                123,
                60
        );

        // Crops 123 by 60 pixels starting at (10, 76) of a 256 by 256 sheet; the infusion category
        // reads a lower band of the same sheet.
        this.background = guiHelper.drawableBuilder(ResourceLocation.fromNamespaceAndPath("halcyon", "textures/gui/data_tablet_crafting.png"), 10, 76, 123, 60)
                .setTextureSize(256, 256)
                .build();
    }
    @Override
    protected ResourceLocation unlockEntry(FluidMixingRecipe recipe) {
        return recipe.getEntry();
    }

    @Override
    public void drawUnlocked(RecipeHolder<FluidMixingRecipe> recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        this.background.draw(guiGraphics);
    }

    @Override
    public void setUnlockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<FluidMixingRecipe> recipe, IFocusGroup focuses) {
        // Capacity is set to the stack's own amount, so the gauge always draws full: a 250 mB
        // input fills all 16 by 16 pixels, and the false flag turns off the capacity overlay.
        builder.addSlot(RecipeIngredientRole.INPUT, 14, 11)
                .addFluidStack(recipe.value().getInput1().getFluid(), recipe.value().getInput1().getAmount())
                .setFluidRenderer(recipe.value().getInput1().getAmount(), false, 16, 16);

        // The second fluid is optional; an empty stack gets no slot at all rather than a blank one
        // at (14, 33).
        if (!recipe.value().getInput2().isEmpty()) {
            builder.addSlot(RecipeIngredientRole.INPUT, 14, 33)
                    .addFluidStack(recipe.value().getInput2().getFluid(), recipe.value().getInput2().getAmount())
                    .setFluidRenderer(recipe.value().getInput2().getAmount(), false, 16, 16);
        }

        // Only the first ingredient is shown, in the slot set vertically between the two fluid
        // rows; any further ingredients are not displayed.
        if (!recipe.value().getIngredients().isEmpty()) {
            builder.addSlot(RecipeIngredientRole.INPUT, 35, 22)
                    .addIngredients(recipe.value().getIngredients().getFirst());
        }

        // Output fluid uses the same full-gauge rule as the inputs, placed on the middle row to
        // the right.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 78, 22)
                .addFluidStack(recipe.value().getOutput().getFluid(), recipe.value().getOutput().getAmount())
                .setFluidRenderer(recipe.value().getOutput().getAmount(), false, 16, 16);

    }

    @Override
    public void setLockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<FluidMixingRecipe> recipe, IFocusGroup focuses) {
        // Mirrors setUnlockedRecipe ingredient for ingredient, with the same empty checks, but
        // without positions, so nothing is drawn yet focus searches on these fluids and items
        // still match.
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .addFluidStack(recipe.value().getInput1().getFluid(), recipe.value().getInput1().getAmount());

        if (!recipe.value().getInput2().isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                    .addFluidStack(recipe.value().getInput2().getFluid(), recipe.value().getInput2().getAmount());
        }

        if (!recipe.value().getIngredients().isEmpty()) {
            builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                    .addIngredients(recipe.value().getIngredients().getFirst());
        }

        builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                .addFluidStack(recipe.value().getOutput().getFluid(), recipe.value().getOutput().getAmount());
    }

    @Override
    public void addUnlockedWidgets(IRecipeExtrasBuilder builder, RecipeHolder<FluidMixingRecipe> recipe, IFocusGroup focuses) {
        // One widget at (5, 19), left of the fluid slots, shows the recipe's cost under the plain
        // essence type only.
        builder.addWidget(new EssenceWidget(5, 19, new EssenceIngredient(EssenceTypeRegistry.ESSENCE.get(), recipe.value().getEssenceCost())));
    }
}
