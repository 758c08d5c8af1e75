// Stand-in for MineColonies: a colony building (hut) with its item inventory.
package com.minecolonies.api.colony.buildings;

import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

public class IBuilding {
    private final ItemStackHandler inventory = new ItemStackHandler(27);

    public IItemHandler getItemHandlerCap() {
        return inventory;
    }
}
