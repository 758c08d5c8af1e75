// Stand-in for the Halcyon machine mod: the frame drawn behind an essence bar.
package EsetKalenko.Halcyon.api.essence;

import net.minecraft.resources.ResourceLocation;

public record EssenceBarBackgroundType(ResourceLocation texture) {
}
