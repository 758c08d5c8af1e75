// Stand-in for JEI 19: the slots of a laid-out recipe.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
