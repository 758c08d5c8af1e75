// Stand-in for the Halcyon machine mod: the essence type registry, filled with its four types when loaded.
package EsetKalenko.Halcyon.api;

import EsetKalenko.Halcyon.Halcyon;
import EsetKalenko.Halcyon.api.essence.EssenceType;

import java.util.List;

import net.minecraft.core.Registry;

public class DataNEssenceRegistries {
    public static final Registry<EssenceType> ESSENCE_TYPE_REGISTRY = new Registry<>();

    static {
        for (String name : List.of("essence", "lunar_essence", "natural_essence", "exotic_essence")) {
            Registry.register(ESSENCE_TYPE_REGISTRY, Halcyon.locate(name), new EssenceType(Halcyon.locate(name)));
        }
    }
}
