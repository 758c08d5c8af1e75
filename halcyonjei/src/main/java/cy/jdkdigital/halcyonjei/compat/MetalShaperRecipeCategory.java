/*
 * Describes the metal shaper's recipes to JEI as an item ingredient shaped into an item result,
 * with molds as a hidden extra input. An unlocked recipe gets its panel drawn and visible slots
 * for the ingredient and the result. It also gets, invisibly attached, every item in the halcyon
 * molds tag whose impression matches the recipe ID, so looking up a mold lists the recipes it
 * makes. A locked recipe registers only its ingredient and its result, both invisibly. The result
 * is resolved against the current client level's registry access, so a level must be loaded when
 * either layout is built.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.recipe.MetalShaperRecipe;
import EsetKalenko.Halcyon.registry.BlockRegistry;
import EsetKalenko.Halcyon.registry.DataComponentRegistry;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

public class MetalShaperRecipeCategory extends UnlockableRecipeCategory<MetalShaperRecipe> {
    private final IDrawable background;

    public MetalShaperRecipeCategory(IGuiHelper guiHelper) {
        super(guiHelper,
                Jei.METAL_SHAPING.get(),
                Component.translatable("jei.halcyonjei.metal_shaping"),
                guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, BlockRegistry.METAL_SHAPER.get().asItem().getDefaultInstance()),
                123, 60
        );
        // Panel region at (133, 16) on a different sheet from the melter's, cut to the same 123 by
        // 60 size as the category.
        this.background = guiHelper.drawableBuilder(ResourceLocation.fromNamespaceAndPath("halcyon", "textures/gui/data_tablet_crafting.png"), 133, 16, 123, 60).setTextureSize(256, 256).build();
    }

    @Override
    public void drawUnlocked(RecipeHolder<MetalShaperRecipe> recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        background.draw(guiGraphics);
    }

    @Override
    public void setUnlockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<MetalShaperRecipe> recipe, IFocusGroup focuses) {
        // Add all the molds that go with this recipe
        var molds = BuiltInRegistries.ITEM.getTagOrEmpty(ItemTags.create(ResourceLocation.fromNamespaceAndPath("halcyon", "molds")));
        // getTagOrEmpty yields nothing when the tag is absent, and then no molds are attached.
        // Each mold is matched through the SHAPING_IMPRESSION component on its default stack, and
        // the has check skips molds without it before get is called.
        molds.forEach(holder -> {
            if (holder.value().getDefaultInstance().has(DataComponentRegistry.SHAPING_IMPRESSION) && holder.value().getDefaultInstance().get(DataComponentRegistry.SHAPING_IMPRESSION).equals(recipe.id())) {
                // Invisible inputs make the mold count for JEI's lookups without taking a visible
                // slot, so the two-slot layout stays the same however many molds match.
                builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                        .addIngredients(Ingredient.of(holder.value()));
            }
        });

        // Add the input
        builder.addSlot(RecipeIngredientRole.INPUT, 30, 22)
                .addIngredients(recipe.value().getIngredients().get(0));

        // Add the output
        builder.addSlot(RecipeIngredientRole.OUTPUT, 74, 22)
                .addItemStack(recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess()));
    }

    @Override
    public void setLockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<MetalShaperRecipe> recipe, IFocusGroup focuses) {
        // The locked layout leaves out the mold scan entirely, so molds only lead to recipes once
        // they are unlocked.
        builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                .addIngredients(recipe.value().getIngredients().get(0));
        builder.addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                .addItemStack(recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess()));
    }
}
