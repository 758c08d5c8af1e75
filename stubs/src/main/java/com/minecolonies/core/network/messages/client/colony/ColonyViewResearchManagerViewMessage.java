// Stand-in for MineColonies: the message that sends a colony's research view to a player; each one sent lands in SENT.
package com.minecolonies.core.network.messages.client.colony;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.research.IResearchManager;

import net.minecraft.server.level.ServerPlayer;

public class ColonyViewResearchManagerViewMessage {
    public static final List<ColonyViewResearchManagerViewMessage> SENT = new CopyOnWriteArrayList<>();

    public final IColony colony;
    public final IResearchManager manager;
    public ServerPlayer receiver;

    public ColonyViewResearchManagerViewMessage(IColony colony, IResearchManager manager) {
        this.colony = colony;
        this.manager = manager;
    }

    public void sendToPlayer(ServerPlayer player) {
        receiver = player;
        SENT.add(this);
    }
}
