// Stand-in for MineColonies: a citizen, with a name, an inventory, and a job and work building once given.
package com.minecolonies.api.colony;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.jobs.IJob;

import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * In MineColonies ICitizenData is an interface; here it is a class built with new.
 */
public class ICitizenData {
    private final String name;
    private final ItemStackHandler inventory = new ItemStackHandler(27);
    private IJob job;
    private IBuilding workBuilding;

    public ICitizenData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public IItemHandler getInventory() {
        return inventory;
    }

    public IJob getJob() {
        return job;
    }

    public void setJob(IJob job) {
        this.job = job;
    }

    public IBuilding getWorkBuilding() {
        return workBuilding;
    }

    public void setWorkBuilding(IBuilding workBuilding) {
        this.workBuilding = workBuilding;
    }
}
