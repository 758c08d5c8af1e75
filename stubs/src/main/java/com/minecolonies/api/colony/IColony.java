// Stand-in for MineColonies: one colony, with its owner and members, buildings, citizens and research.
package com.minecolonies.api.colony;

import java.util.UUID;

import com.minecolonies.api.colony.managers.interfaces.IBuildingManager;
import com.minecolonies.api.colony.managers.interfaces.ICitizenManager;
import com.minecolonies.api.colony.permissions.IPermissions;
import com.minecolonies.api.research.IResearchManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * In MineColonies IColony is an interface; this stub makes it a class, which
 * IColonyManager.createColony builds.
 */
public class IColony {
    final Level level;
    final BlockPos center;
    final UUID owner;
    private final IBuildingManager buildings = new IBuildingManager();
    private final ICitizenManager citizens = new ICitizenManager();
    private final IResearchManager research = new IResearchManager();
    private final IPermissions permissions;

    IColony(Level level, BlockPos center, Player owner) {
        this.level = level;
        this.center = center;
        this.owner = owner.getUUID();
        this.permissions = new IPermissions(owner);
    }

    public IBuildingManager getBuildingManager() {
        return buildings;
    }

    public ICitizenManager getCitizenManager() {
        return citizens;
    }

    public IResearchManager getResearchManager() {
        return research;
    }

    public IPermissions getPermissions() {
        return permissions;
    }
}
