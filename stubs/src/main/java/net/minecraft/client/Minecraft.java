// Stand-in for Minecraft 1.21.1: the client, with its world and its font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The client's world (a ClientLevel in the game); null until one is loaded. */
    public Level level;
    public final Font font = new Font();
    /** The client's player (a LocalPlayer in the game). Over the stand-in network this one object is both the
     *  client's player and the server's player of its connection, so set it to a ServerPlayer to send to the server. */
    public Player player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
