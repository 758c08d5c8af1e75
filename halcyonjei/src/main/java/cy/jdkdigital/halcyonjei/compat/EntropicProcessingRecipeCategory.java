/*
 * Shows entropic processing recipes in JEI with the entropic processor item as the category icon.
 * Unlocked recipes draw a 123x60 region of the crafting sheet and lay out one input slot and one
 * output slot on the same row at y 22. Locked recipes register the same input and result as
 * invisible ingredients, keeping them searchable without drawing a layout. Both paths read only
 * the first ingredient and need a loaded client level for the result lookup.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.recipe.EntropicProcessingRecipe;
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

public class EntropicProcessingRecipeCategory extends UnlockableRecipeCategory<EntropicProcessingRecipe> {
    private final IDrawable background;

    public EntropicProcessingRecipeCategory(IGuiHelper guiHelper) {
        super(
                guiHelper,
                Jei.ENTROPIC_PROCESSING.get(),
                Component.translatable("jei.halcyonjei.entropic_processing"),
                guiHelper.createDrawableIngredient(
                        VanillaTypes.ITEM_STACK,
                        BlockRegistry.ENTROPIC_PROCESSOR.get().asItem().getDefaultInstance()
                ),
                123,
                60
        );

        // Crops the 123x60 area at pixel 133,136 of the 256x256 sheet.
        background = guiHelper.drawableBuilder(
                        ResourceLocation.fromNamespaceAndPath("halcyon", "textures/gui/data_tablet_crafting.png"),
                        133,
                        136,
                        123,
                        60
                )
                .setTextureSize(256, 256)
                .build();
    }

    @Override
    public void drawUnlocked(RecipeHolder<EntropicProcessingRecipe> recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        background.draw(guiGraphics);
    }

    @Override
    public void setUnlockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<EntropicProcessingRecipe> recipe, IFocusGroup focuses) {
        // Requires at least one ingredient, because getFirst throws on an empty list; any
        // ingredients past the first are not shown.
        builder
                .addSlot(RecipeIngredientRole.INPUT, 30, 22)
                .addIngredients(recipe.value().getIngredients().getFirst());
        // Needs a non-null client level, since its registry access is used to resolve the result
        // stack.
        builder
                .addSlot(RecipeIngredientRole.OUTPUT, 74, 22)
                .addItemStack(
                        recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess())
                );
    }

    @Override
    public void setLockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<EntropicProcessingRecipe> recipe, IFocusGroup focuses) {
        // Mirrors the unlocked layout with invisible ingredients, under the same one-ingredient
        // precondition.
        builder
                .addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .addIngredients(recipe.value().getIngredients().getFirst());
        builder
                .addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                .addItemStack(
                        recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess())
                );
    }
}
