// Stand-in for the Halcyon machine mod: holders of its four essence types, looked up by id in the registry.
package EsetKalenko.Halcyon.registry;

import EsetKalenko.Halcyon.Halcyon;
import EsetKalenko.Halcyon.api.DataNEssenceRegistries;
import EsetKalenko.Halcyon.api.essence.EssenceType;

import java.util.function.Supplier;

public class EssenceTypeRegistry {
    public static final Supplier<EssenceType> ESSENCE = holder("essence");
    public static final Supplier<EssenceType> LUNAR_ESSENCE = holder("lunar_essence");
    public static final Supplier<EssenceType> NATURAL_ESSENCE = holder("natural_essence");
    public static final Supplier<EssenceType> EXOTIC_ESSENCE = holder("exotic_essence");

    private static Supplier<EssenceType> holder(String name) {
        return () -> DataNEssenceRegistries.ESSENCE_TYPE_REGISTRY.get(Halcyon.locate(name));
    }
}
