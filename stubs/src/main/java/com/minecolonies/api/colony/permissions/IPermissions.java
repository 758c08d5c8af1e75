// Stand-in for MineColonies: the players who belong to a colony, its owner first (a plain class here, an interface there).
package com.minecolonies.api.colony.permissions;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class IPermissions {
    private final Set<UUID> members = new HashSet<>();

    public IPermissions(Player owner) {
        addPlayer(owner);
    }

    public void addPlayer(Player player) {
        members.add(player.getUUID());
    }

    public boolean isColonyMember(Player player) {
        return members.contains(player.getUUID());
    }
}
