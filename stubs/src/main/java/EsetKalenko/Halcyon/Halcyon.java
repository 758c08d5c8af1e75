// Stand-in for the Halcyon machine mod: its mod class.
package EsetKalenko.Halcyon;

import net.minecraft.resources.ResourceLocation;

public class Halcyon {
    public static ResourceLocation locate(String path) {
        return ResourceLocation.fromNamespaceAndPath("halcyon", path);
    }
}
