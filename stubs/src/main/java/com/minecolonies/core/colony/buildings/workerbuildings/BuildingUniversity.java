// Stand-in for MineColonies: the University hut, where researches are made.
package com.minecolonies.core.colony.buildings.workerbuildings;

import com.minecolonies.api.colony.buildings.IBuilding;

public class BuildingUniversity extends IBuilding {
}
