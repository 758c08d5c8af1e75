/*
 * Shows fabrication recipes in JEI on a 3x3 grid with a single output, choosing lunar or
 * industrial visuals by whether the recipe's essence cost includes lunar essence. Unlocked layouts
 * turn the recipe's ingredient list into a row-major 3x3 list through getIngredients, shift small
 * shaped recipes toward the grid's center with canFit, and add one input slot per grid cell. Four
 * essence bars, one per essence type, are added as widgets with costs looked up from the recipe
 * and defaulting to zero. Locked layouts register every ingredient and the result invisibly.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.api.DataNEssenceRegistries;
import EsetKalenko.Halcyon.api.essence.EssenceBarBackgroundType;
import EsetKalenko.Halcyon.api.essence.EssenceBarBackgroundTypes;
import EsetKalenko.Halcyon.api.essence.EssenceType;
import EsetKalenko.Halcyon.recipe.IFabricationRecipe;
import EsetKalenko.Halcyon.recipe.ShapelessFabricationRecipe;
import EsetKalenko.Halcyon.registry.BlockRegistry;
import EsetKalenko.Halcyon.registry.EssenceTypeRegistry;
import EsetKalenko.Halcyon.screen.DataTabletScreen;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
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
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;

public class FabricationRecipeCategory extends UnlockableRecipeCategory<IFabricationRecipe> {
    /**
     * Bar maximum for lunar-tier recipes, twice the 1000 used for industrial bars.
     */
    private final static float LUNAR_BAR_MAX = 2000F;

    private final IDrawable background;
    /**
     * Same 123x60 region at 10,196 as the normal background, but on the lunar sheet.
     */
    private final IDrawable lunarBackground;
    /**
     * A 14x11 marker drawn only for shapeless recipes.
     */
    private final IDrawable shapeless;

    public FabricationRecipeCategory(IGuiHelper guiHelper) {
        super(
                guiHelper,
                Jei.FABRICATION.get(),
                Component.translatable("jei.halcyonjei.fabrication"),
                guiHelper.createDrawableIngredient(
                        VanillaTypes.ITEM_STACK,
                        BlockRegistry.FABRICATOR.get().asItem().getDefaultInstance()
                ),
                123,
                60
        );

        background = guiHelper.drawableBuilder(
                        ResourceLocation.fromNamespaceAndPath("halcyon", "textures/gui/data_tablet_crafting.png"),
                        10,
                        196,
                        123,
                        60
                )
                .setTextureSize(256, 256)
                .build();
        lunarBackground = guiHelper.drawableBuilder(
                        ResourceLocation.fromNamespaceAndPath("halcyon", "textures/gui/data_tablet_crafting_lunar.png"),
                        10,
                        196,
                        123,
                        60
                )
                .setTextureSize(256, 256)
                .build();
        shapeless = guiHelper.drawableBuilder(
                        DataTabletScreen.TEXTURE_CRAFTING,
                        242,
                        185,
                        14,
                        11
                )
                .setTextureSize(256, 256)
                .build();
    }

    /**
     * Tests key presence only, so a lunar entry with a zero cost still counts as lunar tier; costs
     * are keyed by registry id, hence the lookup of the lunar type's key.
     */
    private static boolean isLunarTier(IFabricationRecipe recipe) {
        return recipe.getEssenceCost().containsKey(DataNEssenceRegistries.ESSENCE_TYPE_REGISTRY.getKey(EssenceTypeRegistry.LUNAR_ESSENCE.get()));
    }

    @Override
    protected ResourceLocation unlockEntry(IFabricationRecipe recipe) {
        return recipe.getEntry();
    }

    @Override
    public void drawUnlocked(RecipeHolder<IFabricationRecipe> recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        (isLunarTier(recipe.value()) ? lunarBackground : background).draw(guiGraphics);

        // The marker sits at 93,4 in the category area, above the output slot at 98,22.
        if (recipe.value() instanceof ShapelessFabricationRecipe) {
            shapeless.draw(guiGraphics, 93, 4);
        }
    }

    @Override
    public void setUnlockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<IFabricationRecipe> recipe, IFocusGroup focuses) {
        boolean isShapeless = recipe.value() instanceof ShapelessFabricationRecipe;
        var inputs = getIngredients(recipe.value(), isShapeless);
        // Shift narrow or flat shaped recipes so they sit centered in the 3x3 grid
        int sOff = 0;
        // Example: a shaped 1x2 recipe pads to [a,E,E,b,E,E] and fits one column, so sOff is -1
        // and grid cell 1 shows a, placing the recipe in the middle column; a 1x1 recipe passes
        // both tests, giving -4 and the center cell 4.
        if (!isShapeless) {
            if (canFit(inputs, 1, 3)) sOff--;
            if (canFit(inputs, 3, 1)) sOff -= 3;
        }
        // All nine cells get a slot, so indexes shifted below zero or past the list end fall back
        // to an empty ingredient.
        for (int i = 0; i < 9; i++) {
            int s = i + sOff;
            if (s >= 0 && s < inputs.size()) {
                // Cells are 17 pixels apart starting from 21,5, so cell 4 sits at 38,22, level
                // with the output at 98,22.
                builder
                        .addSlot(RecipeIngredientRole.INPUT, 21 + (i % 3) * 17, 5 + (i / 3) * 17)
                        .addIngredients(inputs.get(s));
            } else {
                builder
                        .addSlot(RecipeIngredientRole.INPUT, 21 + (i % 3) * 17, 5 + (i / 3) * 17)
                        .addIngredients(Ingredient.EMPTY);
            }
        }
        builder
                .addSlot(RecipeIngredientRole.OUTPUT, 98, 22)
                .addItemStack(
                        recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess())
                );
    }

    @Override
    public void setLockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<IFabricationRecipe> recipe, IFocusGroup focuses) {
        // Iterates the recipe's raw ingredient list, not the padded grid, since invisible
        // ingredients have no position.
        recipe.value().getIngredients().forEach(ingredient -> {
            builder.addInvisibleIngredients(RecipeIngredientRole.INPUT)
                    .addIngredients(ingredient);
        });
        builder
                .addInvisibleIngredients(RecipeIngredientRole.OUTPUT)
                .addItemStack(
                        recipe.value().getResultItem(Minecraft.getInstance().level.registryAccess())
                );
    }

    @Override
    public void addUnlockedWidgets(IRecipeExtrasBuilder builder, RecipeHolder<IFabricationRecipe> recipe, IFocusGroup focuses) {
        Map<EssenceType, Float> essenceCost = new HashMap<>();
        // Converts the recipe's registry-id keys into essence type objects so the four lookups
        // below can use the registry entries directly.
        for (Map.Entry<ResourceLocation, Float> entry : recipe.value().getEssenceCost().entrySet()) {
            essenceCost.put(DataNEssenceRegistries.ESSENCE_TYPE_REGISTRY.get(entry.getKey()), entry.getValue());
        }
        boolean lunar = isLunarTier(recipe.value());
        // Tier sets bar art and scale together, so all four bars of one recipe share the same look
        // and maximum.
        EssenceBarBackgroundType barType = lunar ? EssenceBarBackgroundTypes.LUNAR : EssenceBarBackgroundTypes.INDUSTRIAL;
        float barMax = lunar ? LUNAR_BAR_MAX : EssenceWidget.INDUSTRIAL_BAR_MAX;
        // All four bars are always added in a 2x2 block at x 5 and 13, y 6 and 32; a type absent
        // from the cost map shows a cost of 0.
        builder.addWidget(new EssenceWidget(
                5,
                6,
                new EssenceIngredient(EssenceTypeRegistry.ESSENCE.get(), essenceCost.getOrDefault(EssenceTypeRegistry.ESSENCE.get(), 0f)),
                barType,
                barMax
        ));
        builder.addWidget(new EssenceWidget(
                13,
                6,
                new EssenceIngredient(EssenceTypeRegistry.LUNAR_ESSENCE.get(), essenceCost.getOrDefault(EssenceTypeRegistry.LUNAR_ESSENCE.get(), 0f)),
                barType,
                barMax
        ));
        builder.addWidget(new EssenceWidget(
                5,
                32,
                new EssenceIngredient(EssenceTypeRegistry.NATURAL_ESSENCE.get(), essenceCost.getOrDefault(EssenceTypeRegistry.NATURAL_ESSENCE.get(), 0f)),
                barType,
                barMax
        ));
        builder.addWidget(new EssenceWidget(
                13,
                32,
                new EssenceIngredient(EssenceTypeRegistry.EXOTIC_ESSENCE.get(), essenceCost.getOrDefault(EssenceTypeRegistry.EXOTIC_ESSENCE.get(), 0f)),
                barType,
                barMax
        ));
    }

    private static List<Ingredient> getIngredients(IFabricationRecipe recipe, boolean isShapeless) {
        // Shapeless recipes keep the recipe's own list unchanged; only shaped ones are rebuilt
        // into rows of three.
        List<Ingredient> ingredients = isShapeless ? recipe.getIngredients() : null;

        // The width comes from the narrowest fit: fitting 1x3 gives 1, fitting only 2x3 gives 2,
        // otherwise 3. Example with width 2 and [a,b,c,d]: one EMPTY follows b and one follows d,
        // giving [a,b,E,c,d,E].
        if (!isShapeless) {
            // Pad each row of a shaped recipe out to the full grid width of 3
            int width = recipe.canCraftInDimensions(2, 3) ? (recipe.canCraftInDimensions(1, 3) ? 1 : 2) : 3;
            ingredients = Lists.newArrayList();
            for (int i = 0; i < recipe.getIngredients().size(); i++) {
                ingredients.add(recipe.getIngredients().get(i));
                if ((i + 1) % width == 0) {
                    for (int j = width; j < 3; j++) {
                        ingredients.add(Ingredient.EMPTY);
                    }
                }
            }
        }

        return ingredients;
    }

    /**
     * Checks that every non-empty entry of a row-major 3-wide list lies in the first w columns and
     * h rows; lists longer than nine never fit, and an empty list always fits.
     */
    private boolean canFit(List<Ingredient> inputs, int w, int h) {
        if (inputs.size() > 9) return false;
        for (int i = 0; i < inputs.size(); i++) {
            int x = i % 3;
            int y = i / 3;
            if (!inputs.get(i).isEmpty() && (x >= w || y >= h)) return false;
        }
        return true;
    }
}
