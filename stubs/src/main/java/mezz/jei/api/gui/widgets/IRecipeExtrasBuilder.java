// Stand-in for JEI 19: where a category adds a recipe's widgets.
package mezz.jei.api.gui.widgets;

public interface IRecipeExtrasBuilder {
    void addWidget(IRecipeWidget widget);
}
