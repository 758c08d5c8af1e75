// Stand-in for Minecraft 1.21.1: a player, with its profile, world and position.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final Level level;
    private final GameProfile profile;
    /**
     * Fixed for the player's whole life here, unlike the game, where a player's position changes
     * as it moves.
     */
    private final BlockPos position;

    protected Player(Level level, GameProfile profile, BlockPos position) {
        this.level = level;
        this.profile = profile;
        this.position = position;
    }

    public UUID getUUID() {
        return profile.getId();
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return position;
    }
}
