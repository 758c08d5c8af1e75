// Stand-in for MineColonies: the builder's hut, with its current build as blocks to place and blocks placed.
package com.minecolonies.core.colony.buildings.workerbuildings;

import com.minecolonies.api.colony.buildings.IBuilding;

public class BuildingBuilder extends IBuilding {
    private int blocksTotal;
    private int blocksPlaced;

    /** Starts a build of that many blocks, none placed yet. */
    public void startBuild(int blocks) {
        blocksTotal = blocks;
        blocksPlaced = 0;
    }

    public void placeBlock() {
        blocksPlaced++;
    }

    /** 0 when no build was started. */
    public int getBlocksTotal() {
        return blocksTotal;
    }

    public int getBlocksPlaced() {
        return blocksPlaced;
    }
}
