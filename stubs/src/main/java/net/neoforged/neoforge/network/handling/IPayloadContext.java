// Stand-in for NeoForge 21.1: where a payload was received.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The receiving side's player: on the server, the sender's player; on the client, the client's own. */
    Player player();
}
