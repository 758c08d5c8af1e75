// Stand-in for the Halcyon machine mod: a recipe that needs a knowledge entry, complete or at a stage.
package EsetKalenko.Halcyon.recipe;

import net.minecraft.resources.ResourceLocation;

public interface IHasRequiredKnowledge {
    ResourceLocation getEntry();

    int getCompletionStage();

    boolean revealInEMIWhenIncomplete();
}
