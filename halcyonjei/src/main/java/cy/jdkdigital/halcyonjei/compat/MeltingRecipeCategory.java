/*
 * Describes the melter's recipes to JEI as one item ingredient turned into a fluid. The
 * constructor sets up the category's title, its block icon and a 123 by 60 panel cut from a shared
 * texture sheet. An unlocked recipe gets the panel drawn, plus visible slots for the ingredient
 * and the fluid. A locked recipe registers the same ingredient and fluid as invisible ingredients,
 * so JEI lookups can still reach the recipe without showing its layout.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.recipe.MeltingRecipe;
import EsetKalenko.Halcyon.registry.BlockRegistry;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

public class MeltingRecipeCategory extends UnlockableRecipeCategory<MeltingRecipe> {
    private final IDrawable background;

    public MeltingRecipeCategory(IGuiHelper guiHelper) {
        super(guiHelper,
                Jei.MELTING.get(),
                Component.translatable("jei.halcyonjei.melting"),
                guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, BlockRegistry.MELTER.get().asItem().getDefaultInstance()),
                123, 60
        );
        // Cuts the 123 by 60 region at (10, 196) out of a 256 by 256 sheet, the same size passed
        // to super, so the panel fills the category exactly.
        this.background = guiHelper.drawableBuilder(ResourceLocation.fromNamespaceAndPath("halcyon", "textures/gui/data_tablet_crafting2.png"), 10, 196, 123, 60).setTextureSize(256, 256).build();
    }

    @Override
    public void drawUnlocked(RecipeHolder<MeltingRecipe> recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        background.draw(guiGraphics);
    }

    @Override
    public void setUnlockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<MeltingRecipe> recipe, IFocusGroup focuses) {
        // Only the first ingredient is shown, so the recipe needs at least one, or get(0) throws.
        builder.addSlot(RecipeIngredientRole.INPUT, 30, 22)
                .addIngredients(recipe.value().getIngredients().get(0));
        // The gauge capacity is set to the output amount itself, so the fluid always draws as a
        // full 16 by 16 tile, with the capacity text switched off by the false flag.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 74, 22)
                .addFluidStack(recipe.value().getOutput().getFluid(), recipe.value().getOutput().getAmount())
                .setFluidRenderer(recipe.value().getOutput().getAmount(), false, 16, 16);
    }

    @Override
    public void setLockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<MeltingRecipe> recipe, IFocusGroup focuses) {
        // Invisible ingredients take part in JEI's lookups for the input and the fluid, but add no
        // slot to the layout.
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .addIngredients(recipe.value().getIngredients().get(0));
        builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                .addFluidStack(recipe.value().getOutput().getFluid(), recipe.value().getOutput().getAmount());
    }

}
