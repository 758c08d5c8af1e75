// Stand-in for JEI 19: one recipe as JEI shows it. The category lays it out and adds its extras at once;
// draw and getTooltip call the category and its widgets as JEI does. Slots, invisible ingredients,
// widgets and tooltip lines are recorded.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.gui.widgets.IRecipeWidget;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.material.Fluid;

public class RecipeLayout<T> implements IRecipeLayoutBuilder, IRecipeSlotsView, IRecipeExtrasBuilder, ITooltipBuilder {
    public record FluidAmount(Fluid fluid, long amount) {}

    /** A slot; an invisible one has no position. */
    public static class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final boolean visible;
        public final int x;
        public final int y;
        public final List<Object> ingredients = new ArrayList<>();
        /** The fluid gauge's capacity, 0 without a gauge. */
        public long fluidCapacity;

        Slot(RecipeIngredientRole role, boolean visible, int x, int y) {
            this.role = role;
            this.visible = visible;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            ingredients.add(ingredient);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
            ingredients.add(itemStack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addFluidStack(Fluid fluid, long amount) {
            ingredients.add(new FluidAmount(fluid, amount));
            return this;
        }

        @Override
        public IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height) {
            // Only the capacity is kept; showCapacity, width and height are ignored, though JEI
            // uses them to size and label the gauge.
            fluidCapacity = capacity;
            return this;
        }

        @Override
        public String toString() {
            return role + (visible ? " (" + x + ", " + y + ") " : " invisible ") + ingredients + (fluidCapacity > 0 ? " gauge " + fluidCapacity : "");
        }
    }

    private final IRecipeCategory<T> category;
    private final T recipe;
    public final List<Slot> slots = new ArrayList<>();
    public final List<IRecipeWidget> widgets = new ArrayList<>();
    private final List<Component> tooltip = new ArrayList<>();

    public RecipeLayout(IRecipeCategory<T> category, T recipe) {
        this.category = category;
        this.recipe = recipe;
        // The category always gets a focus group with no members, whereas JEI passes the
        // ingredients the player looked up.
        IFocusGroup focuses = new IFocusGroup() {};
        category.setRecipe(this, recipe, focuses);
        category.createRecipeExtras(this, recipe, focuses);
    }

    /** The category's drawing, then each widget's, in its own coordinates. */
    public GuiGraphics draw(double mouseX, double mouseY) {
        GuiGraphics guiGraphics = new GuiGraphics();
        category.draw(recipe, this, guiGraphics, mouseX, mouseY);
        for (IRecipeWidget widget : widgets) {
            // Only the mouse coordinates are shifted by the widget's position; this GuiGraphics is
            // not translated, so a widget's calls are recorded at the coordinates it passes,
            // whereas JEI moves the drawing origin to the widget.
            widget.drawWidget(guiGraphics, mouseX - widget.getPosition().x(), mouseY - widget.getPosition().y());
        }
        return guiGraphics;
    }

    /** The category's tooltip lines at the mouse, then the widgets'. */
    public List<Component> getTooltip(double mouseX, double mouseY) {
        tooltip.clear();
        category.getTooltip(this, recipe, this, mouseX, mouseY);
        for (IRecipeWidget widget : widgets) {
            widget.getTooltip(this, mouseX - widget.getPosition().x(), mouseY - widget.getPosition().y());
        }
        return List.copyOf(tooltip);
    }

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        Slot slot = new Slot(role, true, x, y);
        slots.add(slot);
        return slot;
    }

    @Override
    public IIngredientAcceptor<?> addInvisibleIngredients(RecipeIngredientRole role) {
        Slot slot = new Slot(role, false, 0, 0);
        slots.add(slot);
        return slot;
    }

    @Override
    public void addWidget(IRecipeWidget widget) {
        widgets.add(widget);
    }

    @Override
    public void add(Component line) {
        tooltip.add(line);
    }
}
