// Stand-in for JEI 19: a plain runtime. It constructs a @JeiPlugin class and runs its four registration
// steps; the registrations and helpers record what they are given. The renderer is not rebuilt.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableBuilder;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class JeiRuntime implements IRecipeCategoryRegistration, IRecipeCatalystRegistration, IRecipeRegistration,
        IRecipeTransferRegistration, IJeiHelpers, IGuiHelper {
    public record Catalyst(ItemLike item, RecipeType<?> recipeType) {}
    public record Transfer(Class<?> menuClass, MenuType<?> menuType, RecipeType<?> recipeType,
                           int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {}
    /** An ingredient drawn as an icon. */
    public record IngredientIcon(Object ingredient) implements IDrawable {
        @Override
        public void draw(GuiGraphics guiGraphics, int xOffset, int yOffset) {
            guiGraphics.renderItem((ItemStack) ingredient, xOffset, yOffset);
        }
    }

    public final IModPlugin plugin;
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final List<Catalyst> catalysts = new ArrayList<>();
    public final Map<RecipeType<?>, List<?>> recipes = new LinkedHashMap<>();
    public final List<Transfer> transfers = new ArrayList<>();

    public JeiRuntime(Class<? extends IModPlugin> pluginClass) throws ReflectiveOperationException {
        if (!pluginClass.isAnnotationPresent(JeiPlugin.class)) {
            throw new IllegalArgumentException(pluginClass.getName() + " is not a @JeiPlugin");
        }
        plugin = pluginClass.getConstructor().newInstance();
        // A failing step's exception leaves this constructor; JEI logs a plugin's failure and goes
        // on.
        plugin.registerCategories(this);
        plugin.registerRecipeCatalysts(this);
        plugin.registerRecipes(this);
        plugin.registerRecipeTransferHandlers(this);
    }

    @SuppressWarnings("unchecked")
    public <T> IRecipeCategory<T> getCategory(RecipeType<T> recipeType) {
        return (IRecipeCategory<T>) categories.stream().filter(c -> c.getRecipeType().equals(recipeType)).findFirst().orElseThrow();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> recipeType) {
        return (List<T>) recipes.getOrDefault(recipeType, List.of());
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        // Duplicate types are kept and getCategory takes the first; JEI rejects an already
        // registered type.
        categories.addAll(List.of(recipeCategories));
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    @Override
    public void addRecipeCatalyst(ItemLike ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> recipeType : recipeTypes) {
            catalysts.add(new Catalyst(ingredient, recipeType));
        }
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes) {
        // A second call for one type replaces the list here; JEI adds to it.
        this.recipes.put(recipeType, recipes);
    }

    @Override
    public <C extends AbstractContainerMenu, R> void addRecipeTransferHandler(Class<? extends C> containerClass, MenuType<C> menuType, RecipeType<R> recipeType, int recipeSlotStart, int recipeSlotCount, int inventorySlotStart, int inventorySlotCount) {
        transfers.add(new Transfer(containerClass, menuType, recipeType, recipeSlotStart, recipeSlotCount, inventorySlotStart, inventorySlotCount));
    }

    @Override
    public IDrawableBuilder drawableBuilder(ResourceLocation resourceLocation, int u, int v, int width, int height) {
        return new Drawable(resourceLocation, u, v, width, height);
    }

    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        // The type is ignored and the icon casts to ItemStack, so only items draw; JEI renders
        // each type with its own renderer.
        return new IngredientIcon(ingredient);
    }
}
