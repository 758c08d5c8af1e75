// Stand-in for the Halcyon machine mod: the knowledge entries that the server has synced to this client,
// unlocked ones and incomplete ones with their reached stage.
package EsetKalenko.Halcyon.moddata;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ClientPlayerUnlockedEntries {
    private static final Set<ResourceLocation> unlocked = new HashSet<>();
    private static final Map<ResourceLocation, Integer> incomplete = new HashMap<>();

    public static Set<ResourceLocation> getUnlocked() {
        return unlocked;
    }

    public static Map<ResourceLocation, Integer> getIncomplete() {
        return incomplete;
    }
}
