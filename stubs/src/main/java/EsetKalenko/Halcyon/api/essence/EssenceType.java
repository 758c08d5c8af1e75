// Stand-in for the Halcyon machine mod: a kind of essence.
package EsetKalenko.Halcyon.api.essence;

import net.minecraft.resources.ResourceLocation;

public record EssenceType(ResourceLocation id) {
}
