// Stand-in for the Halcyon machine mod: its item data components.
package EsetKalenko.Halcyon.registry;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;

public class DataComponentRegistry {
    /** On a mold: the id of the metal shaping recipe that it shapes. */
    public static final DataComponentType<ResourceLocation> SHAPING_IMPRESSION = new DataComponentType<>();
}
