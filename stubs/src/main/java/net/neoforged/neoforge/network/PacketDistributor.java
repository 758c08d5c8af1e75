// Stand-in for NeoForge 21.1: sends a payload through its registered codec and hands the copy to the other side's handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(payload, false, player);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(payload, true, Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        PayloadRegistrar.Registration r = PayloadRegistrar.REGISTERED.get(payload.type().id());
        if (r == null || r.toServer() != toServer)
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered to go to the " + (toServer ? "server" : "client"));
        StreamCodec<FriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<FriendlyByteBuf, CustomPacketPayload>) r.codec();
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, payload);
        ((IPayloadHandler<CustomPacketPayload>) r.handler()).handle(codec.decode(buf), () -> receiver);
    }
}
