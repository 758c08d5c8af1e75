/*
 * Shows drying recipes in JEI under a category whose icon is the drying table item. The unlocked
 * layout draws a fixed texture region and lays out three visible slots: the first item ingredient
 * as input, the recipe's fluid as a catalyst, and the result as output. The locked layout
 * registers the same ingredients as invisible ones, so they take part in ingredient lookups
 * without drawing slots. Both layouts read the result through the client level's registry access,
 * so they must be built while a client level is loaded.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.recipe.DryingRecipe;
import EsetKalenko.Halcyon.registry.BlockRegistry;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

public class DryingRecipeCategory extends UnlockableRecipeCategory<DryingRecipe> {
    private final IDrawable background;

    public DryingRecipeCategory(IGuiHelper guiHelper) {
        // The 123x60 size passed here matches the background region cropped below.
        super(
                guiHelper,
                Jei.DRYING.get(),
                Component.translatable("jei.halcyonjei.drying"),
                guiHelper.createDrawableIngredient(
                        VanillaTypes.ITEM_STACK,
                        BlockRegistry.DRYING_TABLE.get().asItem().getDefaultInstance()
                ),
                123,
                60
        );

        // Crops a 123x60 area starting at pixel 133,196; the texture size tells the builder the
        // sheet is 256x256 so those pixel offsets map to the right part.
        background = guiHelper.drawableBuilder(
                        ResourceLocation.fromNamespaceAndPath("halcyon", "textures/gui/data_tablet_crafting2.png"),
                        133,
                        196,
                        123,
                        60
                )
                .setTextureSize(256, 256)
                .build();
    }

    @Override
    public void drawUnlocked(RecipeHolder<DryingRecipe> recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        background.draw(guiGraphics);
    }

    @Override
    public void setUnlockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<DryingRecipe> recipe, IFocusGroup focuses) {
        // Only the first item ingredient is shown; the emptiness check is required because
        // getFirst throws on an empty list, so ingredient-free recipes just lack the input slot.
        if (!recipe.value().getIngredients().isEmpty()) {
            builder
                    .addSlot(RecipeIngredientRole.INPUT, 30, 32)
                    .addIngredients(recipe.value().getIngredients().getFirst());
        }
        // The fluid amount also serves as the renderer capacity, so the 16x16 gauge is drawn full.
        builder
                .addSlot(RecipeIngredientRole.CATALYST, 30, 10)
                .addFluidStack(recipe.value().getInput().getFluid(), recipe.value().getInput().getAmount())
                .setFluidRenderer(recipe.value().getInput().getAmount(), false, 16, 16);
        builder
                .addSlot(RecipeIngredientRole.OUTPUT, 74, 22)
                .addItemStack(
                        recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess())
                );
    }

    @Override
    public void setLockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<DryingRecipe> recipe, IFocusGroup focuses) {
        if (!recipe.value().getIngredients().isEmpty()) {
            builder
                    .addInvisibleIngredients(RecipeIngredientRole.INPUT)
                    .addIngredients(recipe.value().getIngredients().getFirst());
        }
        builder
                .addInvisibleIngredients(RecipeIngredientRole.CATALYST)
                .addFluidStack(recipe.value().getInput().getFluid(), recipe.value().getInput().getAmount());
        builder
                .addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                .addItemStack(
                        recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess())
                );
    }
}
