/*
 * Shows infusion recipes in JEI, where one item input becomes one item output at a cost in up to
 * four essence types. It follows the fluid mixing pattern: setLockedRecipe registers the input and
 * output invisibly, while the unlocked path draws the background from a lower band of the same
 * texture, places the two visible slots and adds a 2 by 2 block of essence widgets.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.api.DataNEssenceRegistries;
import EsetKalenko.Halcyon.api.essence.EssenceType;
import EsetKalenko.Halcyon.recipe.InfusionRecipe;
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

public class InfusionRecipeCategory extends UnlockableRecipeCategory<InfusionRecipe>
{
    private final IDrawable background;

    public InfusionRecipeCategory(IGuiHelper guiHelper) {
        super(
                guiHelper,
                Jei.INFUSION.get(),
                Component.translatable("jei.halcyonjei.infusion"),
                guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, BlockRegistry.INFUSER.get().asItem().getDefaultInstance()),
                123,
                60
        );

        // Same sheet and size as fluid mixing, but the crop starts 60 pixels lower, at (10, 136).
        this.background = guiHelper.drawableBuilder(ResourceLocation.fromNamespaceAndPath("halcyon", "textures/gui/data_tablet_crafting.png"), 10, 136, 123, 60)
                .setTextureSize(256, 256)
                .build();
    }

    @Override
    protected ResourceLocation unlockEntry(InfusionRecipe recipe) {
        return recipe.getEntry();
    }

    @Override
    public void drawUnlocked(RecipeHolder<InfusionRecipe> recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        this.background.draw(guiGraphics);
    }

    @Override
    public void setUnlockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<InfusionRecipe> recipe, IFocusGroup focuses) {
        // Only the first ingredient is placed; the output slot sits 44 pixels to its right on the
        // same row.
        builder.addSlot(RecipeIngredientRole.INPUT, 38, 22)
                .addIngredients(recipe.value().getIngredients().getFirst());

        // The result needs registry access from the client's current level, so a world must be
        // loaded when JEI builds this layout; setLockedRecipe has the same need.
        builder.addSlot(RecipeIngredientRole.OUTPUT, 82, 22)
                .addItemStack(recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess()));

    }

    @Override
    public void setLockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<InfusionRecipe> recipe, IFocusGroup focuses) {
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .addIngredients(recipe.value().getIngredients().getFirst());

        builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                .addItemStack(recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess()));
    }

    @Override
    public void addUnlockedWidgets(IRecipeExtrasBuilder builder, RecipeHolder<InfusionRecipe> recipe, IFocusGroup focuses) {
        // Rekeys the recipe's cost map from ids to EssenceType objects so the four registry
        // entries below can look their amounts up directly.
        Map<EssenceType, Float> essenceCost = new HashMap<>();
        for (Map.Entry<ResourceLocation, Float> entry : recipe.value().getEssenceCost().entrySet()) {
            essenceCost.put(DataNEssenceRegistries.ESSENCE_TYPE_REGISTRY.get(entry.getKey()), entry.getValue());
        }

        // Four fixed widgets in a 2 by 2 grid (x 5 and 13, y 6 and 32), one per essence type; a
        // type missing from the recipe shows 0, so a recipe costing 10 plain essence alone shows
        // 10 and three zeros, and entries for any other type are not displayed.
        builder.addWidget(new EssenceWidget(5, 6, new EssenceIngredient(EssenceTypeRegistry.ESSENCE.get(), essenceCost.getOrDefault(EssenceTypeRegistry.ESSENCE.get(), 0f))));
        builder.addWidget(new EssenceWidget(13, 6, new EssenceIngredient(EssenceTypeRegistry.LUNAR_ESSENCE.get(), essenceCost.getOrDefault(EssenceTypeRegistry.LUNAR_ESSENCE.get(), 0f))));
        builder.addWidget(new EssenceWidget(5, 32, new EssenceIngredient(EssenceTypeRegistry.NATURAL_ESSENCE.get(), essenceCost.getOrDefault(EssenceTypeRegistry.NATURAL_ESSENCE.get(), 0f))));
        builder.addWidget(new EssenceWidget(13, 32, new EssenceIngredient(EssenceTypeRegistry.EXOTIC_ESSENCE.get(), essenceCost.getOrDefault(EssenceTypeRegistry.EXOTIC_ESSENCE.get(), 0f))));
    }
}
