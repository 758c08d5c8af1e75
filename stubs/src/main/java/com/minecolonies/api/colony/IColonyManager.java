// Stand-in for MineColonies: the colonies of every world (a plain class here, an interface there).
package com.minecolonies.api.colony;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class IColonyManager {
    private static final IColonyManager INSTANCE = new IColonyManager();

    private final List<IColony> colonies = new ArrayList<>();

    public static IColonyManager getInstance() {
        return INSTANCE;
    }

    public IColony createColony(Level level, BlockPos center, Player owner) {
        IColony colony = new IColony(level, center, owner);
        colonies.add(colony);
        return colony;
    }

    public List<IColony> getColonies(Level level) {
        return colonies.stream().filter(c -> c.level == level).toList();
    }

    public IColony getIColonyByOwner(Level level, Player owner) {
        return getColonies(level).stream().filter(c -> c.owner.equals(owner.getUUID())).findFirst().orElse(null);
    }

    public IColony getClosestColony(Level level, BlockPos pos) {
        return getColonies(level).stream().min(Comparator.comparingDouble(c -> c.center.distSqr(pos))).orElse(null);
    }
}
