/*
 * Describes the synthesis chamber's recipes to JEI as two item inputs combined into one item
 * result, paid for with up to four kinds of essence. An unlocked recipe gets the panel, two
 * stacked input slots, an output slot and four essence widgets. A locked recipe registers its
 * inputs and result invisibly. The unlock entry comes from the recipe itself, and the result is
 * resolved against the current client level's registry access.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.api.DataNEssenceRegistries;
import EsetKalenko.Halcyon.api.essence.EssenceType;
import EsetKalenko.Halcyon.recipe.SynthesisRecipe;
import EsetKalenko.Halcyon.registry.BlockRegistry;
import EsetKalenko.Halcyon.registry.EssenceTypeRegistry;

import java.util.HashMap;
import java.util.Map;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;

public class SynthesisRecipeCategory extends UnlockableRecipeCategory<SynthesisRecipe> {
    private final IDrawable background;

    public SynthesisRecipeCategory(IGuiHelper guiHelper) {
        super(guiHelper,
                Jei.SYNTHESIS.get(),
                Component.translatable("jei.halcyonjei.synthesis"),
                guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, BlockRegistry.SYNTHESIS_CHAMBER.get().asItem().getDefaultInstance()),
                123, 60
        );
        // Panel region at (133, 76) on the same sheet the metal shaper uses, cut to the 123 by 60
        // category size.
        this.background = guiHelper.drawableBuilder(ResourceLocation.fromNamespaceAndPath("halcyon", "textures/gui/data_tablet_crafting.png"), 133, 76, 123, 60).setTextureSize(256, 256).build();
    }

    @Override
    protected ResourceLocation unlockEntry(SynthesisRecipe recipe) {
        return recipe.getEntry();
    }

    @Override
    public void drawUnlocked(RecipeHolder<SynthesisRecipe> recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        background.draw(guiGraphics);
    }

    /**
     * The first and last ingredients fill the two input slots. A one-ingredient recipe therefore
     * shows the same ingredient twice, an empty list throws, and any ingredients in between are
     * not shown.
     */
    @Override
    public void setUnlockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<SynthesisRecipe> recipe, IFocusGroup focuses) {
        // Add the first input
        builder.addSlot(RecipeIngredientRole.INPUT, 38, 11)
                .addIngredients(recipe.value().getIngredients().get(0));

        // Add the second input
        builder.addSlot(RecipeIngredientRole.INPUT, 38, 33)
                .addIngredients(recipe.value().getIngredients().get(recipe.value().getIngredients().size() - 1));

        // Add the output
        builder.addSlot(RecipeIngredientRole.OUTPUT, 82, 22)
                .addItemStack(recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess()));
    }

    @Override
    public void setLockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<SynthesisRecipe> recipe, IFocusGroup focuses) {
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .addIngredients(recipe.value().getIngredients().get(0));
        // Uses the same first-and-last choice as the unlocked layout, so a locked recipe is found
        // by exactly the inputs it would display.
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .addIngredients(recipe.value().getIngredients().get(recipe.value().getIngredients().size() - 1));
        builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                .addItemStack(recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess()));
    }

    @Override
    public void addUnlockedWidgets(IRecipeExtrasBuilder builder, RecipeHolder<SynthesisRecipe> recipe, IFocusGroup focuses) {
        // Costs arrive keyed by registry location and are re-keyed by EssenceType, so each widget
        // below can look up its own type directly.
        Map<EssenceType, Float> essenceCost = new HashMap<>();
        for (Map.Entry<ResourceLocation, Float> entry : recipe.value().getEssenceCost().entrySet()) {
            essenceCost.put(DataNEssenceRegistries.ESSENCE_TYPE_REGISTRY.get(entry.getKey()), entry.getValue());
        }
        // Four widgets sit in a fixed 2 by 2 grid: essence and lunar on top, natural and exotic
        // below. Any of these types missing from the cost shows 0, and other types are not shown.
        // For example, a cost of only 30 lunar essence shows 30 in the widget at (13, 6) and 0 in
        // the other three.
        builder.addWidget(new EssenceWidget(5, 6, new EssenceIngredient(EssenceTypeRegistry.ESSENCE.get(), essenceCost.getOrDefault(EssenceTypeRegistry.ESSENCE.get(), 0f))));
        builder.addWidget(new EssenceWidget(13, 6, new EssenceIngredient(EssenceTypeRegistry.LUNAR_ESSENCE.get(), essenceCost.getOrDefault(EssenceTypeRegistry.LUNAR_ESSENCE.get(), 0f))));

        builder.addWidget(new EssenceWidget(5, 32, new EssenceIngredient(EssenceTypeRegistry.NATURAL_ESSENCE.get(), essenceCost.getOrDefault(EssenceTypeRegistry.NATURAL_ESSENCE.get(), 0f))));
        builder.addWidget(new EssenceWidget(13, 32, new EssenceIngredient(EssenceTypeRegistry.EXOTIC_ESSENCE.get(), essenceCost.getOrDefault(EssenceTypeRegistry.EXOTIC_ESSENCE.get(), 0f))));
    }
}
