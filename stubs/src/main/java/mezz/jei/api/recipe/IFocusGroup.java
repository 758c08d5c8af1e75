// Stand-in for JEI 19: the ingredients that the player is looking up.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
