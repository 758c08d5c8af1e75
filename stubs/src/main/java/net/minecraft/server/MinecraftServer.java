// Stand-in for Minecraft 1.21.1: the server, with its worlds.
package net.minecraft.server;

import java.util.List;

import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final List<Level> levels;

    public MinecraftServer(Level... levels) {
        this.levels = List.of(levels);
    }

    public Iterable<Level> getAllLevels() {
        return levels;
    }
}
