/*
 * Describes the mineral purification chamber's recipes to JEI as one item ingredient giving a main
 * result and a nugget output. An unlocked recipe gets a panel with both output slots and an 8 by 8
 * nugget icon that shows a tooltip on hover. The panel also shows an average yield readout and the
 * processing time in seconds. A locked recipe registers the same three ingredients invisibly. The
 * slot contents and the yield are both worked out from the current client level's registry access
 * each time, so a level must be loaded.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.recipe.MineralPurificationRecipe;
import EsetKalenko.Halcyon.registry.BlockRegistry;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

public class MineralPurificationRecipeCategory extends UnlockableRecipeCategory<MineralPurificationRecipe> {
    /**
     * Layout positions are in panel pixels: the nugget icon's top-left corner, the right edge the
     * yield text aligns to, and the centre line of the time text.
     */
    private static final int NUGGET_ICON_X = 94;
    private static final int NUGGET_ICON_Y = 43;
    private static final int NUGGET_ICON_SIZE = 8;
    private static final int YIELD_TEXT_RIGHT = 118;
    private static final int TIME_TEXT_CENTER = 38;
    private static final int YIELD_COLOR = 0xFFFF96B5;
    private static final int TIME_COLOR = 0xFFFFFFFF;
    /**
     * Per-item weights on the secondary output in averageYield: the larger applies when the
     * secondary matches the main result in item and components, the smaller otherwise.
     */
    private static final double SECONDARY_AVERAGE_AS_RESULT = 4.5;
    private static final double SECONDARY_AVERAGE_AS_NUGGET = 0.45;

    private final IDrawable background;
    private final IDrawable nuggetMultiplier;

    public MineralPurificationRecipeCategory(IGuiHelper guiHelper) {
        super(guiHelper,
                Jei.MINERAL_PURIFICATION.get(),
                Component.translatable("jei.halcyonjei.mineral_purification"),
                guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, BlockRegistry.MINERAL_PURIFICATION_CHAMBER.get().asItem().getDefaultInstance()),
                123, 60
        );
        this.background = guiHelper.drawableBuilder(ResourceLocation.fromNamespaceAndPath("halcyon", "textures/gui/data_tablet_crafting2.png"), 10, 136, 123, 60).setTextureSize(256, 256).build();
        // An 8 by 8 icon cut from (128, 16) of a separate icon sheet, drawn over the panel at the
        // nugget icon position.
        this.nuggetMultiplier = guiHelper.drawableBuilder(ResourceLocation.fromNamespaceAndPath("halcyon", "textures/gui/emi_icons.png"), 128, 16, NUGGET_ICON_SIZE, NUGGET_ICON_SIZE).setTextureSize(256, 256).build();
    }

    @Override
    public void drawUnlocked(RecipeHolder<MineralPurificationRecipe> recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        background.draw(guiGraphics);
        nuggetMultiplier.draw(guiGraphics, NUGGET_ICON_X, NUGGET_ICON_Y);

        Font fontRenderer = Minecraft.getInstance().font;
        Component yieldLabel = Component.translatable("emi.halcyon.average_yield");
        Component yieldValue = Component.literal(String.valueOf(averageYield(recipe.value())));
        // Time is stored in ticks, and dividing by 20.0 gives seconds, so 200 ticks shows as 10.0.
        Component ticksLabel = Component.translatable("emi.halcyon.time_seconds", recipe.value().getTime() / 20.0);
        // Subtracting each text's width from x 118 right-aligns the yield label and value, stacked
        // at y 2 and 12.
        guiGraphics.drawString(fontRenderer, yieldLabel, YIELD_TEXT_RIGHT - fontRenderer.width(yieldLabel), 2, YIELD_COLOR, false);
        guiGraphics.drawString(fontRenderer, yieldValue, YIELD_TEXT_RIGHT - fontRenderer.width(yieldValue), 12, YIELD_COLOR, false);
        // Half the width, rounded down by integer division, centres the time text on x 38 near the
        // bottom edge of the 60-pixel panel.
        guiGraphics.drawString(fontRenderer, ticksLabel, TIME_TEXT_CENTER - fontRenderer.width(ticksLabel) / 2, 50, TIME_COLOR, false);
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, RecipeHolder<MineralPurificationRecipe> recipe, IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
        // The hover box is half-open, so x from 94 through 101 and y from 43 through 50 count.
        // Locked recipes get no tooltip even over that area.
        if (isUnlocked(recipe) && mouseX >= NUGGET_ICON_X && mouseX < NUGGET_ICON_X + NUGGET_ICON_SIZE
                && mouseY >= NUGGET_ICON_Y && mouseY < NUGGET_ICON_Y + NUGGET_ICON_SIZE) {
            tooltip.add(Component.translatable("emi.halcyon.nugget_mult"));
        }
    }

    @Override
    public void setUnlockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<MineralPurificationRecipe> recipe, IFocusGroup focuses) {
        HolderLookup.Provider lookup = Minecraft.getInstance().level.registryAccess();
        builder.addSlot(RecipeIngredientRole.INPUT, 30, 22)
                .addIngredients(recipe.value().getIngredients().get(0));
        // The main result and the nugget output share a column at x 74, stacked at y 15 and y 39.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 74, 15)
                .addItemStack(recipe.value().getResultItem(lookup));
        builder.addSlot(RecipeIngredientRole.OUTPUT, 74, 39)
                .addItemStack(recipe.value().getNuggetOutput(lookup));
    }

    private static double averageYield(MineralPurificationRecipe recipe) {
        HolderLookup.Provider lookup = Minecraft.getInstance().level.registryAccess();
        ItemStack result = recipe.getResultItem(lookup);
        ItemStack secondary = recipe.getNuggetOutput(lookup);
        // The weight is picked by comparing item and components. A result of 1 with a secondary of
        // 2 different items gives 1 + 0.45 × 2 = 1.9. A secondary of 1 matching the result gives 1
        // + 4.5 × 1 = 5.5.
        double secondaryAverage = ItemStack.isSameItemSameComponents(result, secondary)
                ? SECONDARY_AVERAGE_AS_RESULT
                : SECONDARY_AVERAGE_AS_NUGGET;
        return result.getCount() + secondaryAverage * secondary.getCount();
    }

    @Override
    public void setLockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<MineralPurificationRecipe> recipe, IFocusGroup focuses) {
        HolderLookup.Provider lookup = Minecraft.getInstance().level.registryAccess();
        // All three stacks are registered invisibly, so lookups for the ingredient, the main
        // result or the nugget output still reach a locked recipe.
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .addIngredients(recipe.value().getIngredients().get(0));
        builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                .addItemStack(recipe.value().getResultItem(lookup));
        builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                .addItemStack(recipe.value().getNuggetOutput(lookup));
    }
}
