// Stand-in for Minecraft 1.21.1: the client, with its world and its font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The client's world (a ClientLevel in the game); null until one is loaded. */
    public Level level;
    public final Font font = new Font();

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
