// Stand-in for JEI 19: a kind of ingredient.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
