// Stand-in for Minecraft 1.21.1: a player as the server holds it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    /**
     * Takes a position where the game's constructor takes ClientInformation.
     */
    public ServerPlayer(MinecraftServer server, Level level, GameProfile profile, BlockPos position) {
        super(level, profile, position);
        this.server = server;
    }
}
