/*
 * Provides a JEI recipe category base that hides recipes the client player has not unlocked. Each
 * of draw, setRecipe and createRecipeExtras first asks isUnlocked, which reads the client's
 * unlocked set and incomplete-progress map. It then either hands off to the subclass's unlocked
 * hooks, or shows a locked texture with two text lines plus the subclass's locked layout.
 * Subclasses name the gating entry through unlockEntry and may add machine requirements through
 * hasBaseUnderstanding. The unlock check is recomputed on every call rather than cached.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.Halcyon;
import EsetKalenko.Halcyon.moddata.ClientPlayerUnlockedEntries;
import EsetKalenko.Halcyon.recipe.HalcyonRecipe;
import EsetKalenko.Halcyon.recipe.IHasRequiredKnowledge;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.AbstractRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.jetbrains.annotations.Nullable;

public abstract class UnlockableRecipeCategory<R extends Recipe<?>> extends AbstractRecipeCategory<RecipeHolder<R>>
{
    /**
     * Static translation keys shared by every category instance; draw prints them at y 30 and y 40
     * over the locked background.
     */
    public static final Component lockedText1 = Component.translatable("emi.halcyon.recipe_locked_line_1");
    public static final Component lockedText2 = Component.translatable("emi.halcyon.recipe_locked_line_2");

    /**
     * Built once in the constructor from the 123x60 region at the top-left of a 256x256 texture.
     */
    private final IDrawable lockedBackground;

    public UnlockableRecipeCategory(
            IGuiHelper guiHelper,
            RecipeType<RecipeHolder<R>> recipeType,
            Component title,
            IDrawable icon,
            int width,
            int height
    ) {
        super(recipeType, title, icon, width, height);

        lockedBackground = guiHelper
                .drawableBuilder(Halcyon.locate("textures/gui/emi_recipe_locked.png"), 0, 0, 123, 60)
                .setTextureSize(256, 256)
                .build();
    }

    /**
     * If a recipe requires knowledge research to view, supply the resource location of that knowledge here.
     */
    protected @Nullable ResourceLocation unlockEntry(R recipe) {
        // Returning null skips the knowledge check, so only hasBaseUnderstanding decides.
        return null;
    }

    /**
     * Override to add additional requirements for the general machine type.
     */
    protected boolean hasBaseUnderstanding(R recipe) {
        // Recipes that are not HalcyonRecipe always pass; a HalcyonRecipe needs its machine entry
        // in the unlocked set.
        if (recipe instanceof HalcyonRecipe halcyonRecipe) {
            return ClientPlayerUnlockedEntries.getUnlocked().contains(halcyonRecipe.getMachineEntry());
        }
        return true;
    }

    public boolean isUnlocked(RecipeHolder<R> recipeHolder) {
        final R recipe = recipeHolder.value();

        final @Nullable ResourceLocation entry = unlockEntry(recipe);

        // Both conditions are needed: an entry on a recipe without IHasRequiredKnowledge falls to
        // the else branch and is ignored.
        if (entry != null && recipe instanceof IHasRequiredKnowledge irk) {
            final var incomplete = ClientPlayerUnlockedEntries.getIncomplete();

            // An entry still in progress hides the recipe unless the recipe opts in to being
            // revealed while incomplete.
            if (incomplete.containsKey(entry) && !irk.revealInEMIWhenIncomplete()) {
                return false;
            }

            // Because && binds tighter than ||, this reads unlocked OR (incomplete AND stage
            // reached). With completion stage 3, incomplete stage 2 gives false and stage 3 gives
            // true.
            boolean hasEntry = ClientPlayerUnlockedEntries.getUnlocked().contains(entry)
                    || incomplete.containsKey(entry)
                    && incomplete.get(entry) >= irk.getCompletionStage();

            // Knowledge alone is not enough; the base machine requirement must also hold.
            return hasBaseUnderstanding(recipe) && hasEntry;
        } else {
            return hasBaseUnderstanding(recipe);
        }
    }

    @Override
    public void draw(RecipeHolder<R> recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        if (isUnlocked(recipe)) {
            drawUnlocked(recipe, recipeSlotsView, guiGraphics, mouseX, mouseY);
        } else {
            lockedBackground.draw(guiGraphics);

            // Colours are opaque ARGB and drawn without shadow.
            guiGraphics.drawString(Minecraft.getInstance().font, Language.getInstance().getVisualOrder(lockedText1), 5, 30, 0xFFFF96B5, false);
            guiGraphics.drawString(Minecraft.getInstance().font, Language.getInstance().getVisualOrder(lockedText2), 5, 40, 0xFFF25EA1, false);
        }
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<R> recipe, IFocusGroup focuses) {
        if (isUnlocked(recipe)) {
            setUnlockedRecipe(builder, recipe, focuses);
        } else {
            // Locked recipes still get a slot layout, chosen by the subclass.
            setLockedRecipe(builder, recipe, focuses);
        }
    }

    @Override
    public void createRecipeExtras(IRecipeExtrasBuilder builder, RecipeHolder<R> recipe, IFocusGroup focuses) {
        // Locked recipes get no extra widgets at all.
        if (isUnlocked(recipe)) {
            addUnlockedWidgets(builder, recipe, focuses);
        }
    }

    /**
     * Identical to draw()
     */
    public abstract void drawUnlocked(RecipeHolder<R> recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY);

    /**
     * Identical to setRecipe()
     */
    public abstract void setUnlockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<R> recipe, IFocusGroup focuses);

    /**
     * Called in place of setUnlockedRecipe whenever isUnlocked is false, so it alone decides which
     * slots a locked recipe exposes.
     */
    public abstract void setLockedRecipe(IRecipeLayoutBuilder builder, RecipeHolder<R> recipe, IFocusGroup focuses);

    /**
     * Use this method if you need to add widgets, for example command buttons.
     */
    public void addUnlockedWidgets(IRecipeExtrasBuilder builder, RecipeHolder<R> recipe, IFocusGroup focuses) {

    }
}
