// Stand-in for MineColonies: the warehouse hut.
package com.minecolonies.core.colony.buildings.workerbuildings;

import com.minecolonies.api.colony.buildings.IBuilding;

public class BuildingWareHouse extends IBuilding {
}
