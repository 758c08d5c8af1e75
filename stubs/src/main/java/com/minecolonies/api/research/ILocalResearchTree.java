// Stand-in for MineColonies: the researches a colony has started.
package com.minecolonies.api.research;

import java.util.HashSet;
import java.util.Set;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.buildings.IBuilding;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class ILocalResearchTree {
    private final Set<ResourceLocation> inProgress = new HashSet<>();

    /**
     * Always starts here and ignores the other arguments; MineColonies first checks the research's
     * requirements and cost.
     */
    public void attemptBeginResearch(Player player, IColony colony, IBuilding university, IGlobalResearch research) {
        inProgress.add(research.id());
    }

    public boolean isResearchInProgress(ResourceLocation id) {
        return inProgress.contains(id);
    }
}
