// Stand-in for MineColonies: a colony's buildings by position.
package com.minecolonies.api.colony.managers.interfaces;

import java.util.HashMap;
import java.util.Map;

import com.minecolonies.api.colony.buildings.IBuilding;

import net.minecraft.core.BlockPos;

/**
 * A plain class here; MineColonies declares an interface.
 */
public class IBuildingManager {
    private final Map<BlockPos, IBuilding> buildings = new HashMap<>();

    public <B extends IBuilding> B addBuilding(BlockPos pos, B building) {
        buildings.put(pos, building);
        return building;
    }

    public Map<BlockPos, IBuilding> getBuildings() {
        return buildings;
    }
}
