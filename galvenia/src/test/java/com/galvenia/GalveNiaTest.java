/*
 * Each test builds a fresh level, server, players and colony, then drives the mod only through
 * payloads. The helper send points the client player at a given server player and calls
 * PacketDistributor.sendToServer, and request also moves the client to a new session first.
 * Outcomes are read from GalveNiaData, from the colony's research tree and from the view messages
 * MineColonies records. The mod is loaded once for the whole class in @BeforeAll, so registration
 * happens before any test sends a payload.
 */
package com.galvenia;

import static org.junit.jupiter.api.Assertions.*;

import com.minecolonies.api.colony.ICitizenData;
import com.minecolonies.api.colony.IColony;
import com.minecolonies.api.colony.IColonyManager;
import com.minecolonies.api.research.IGlobalResearch;
import com.minecolonies.api.research.IGlobalResearchTree;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingBuilder;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingUniversity;
import com.minecolonies.core.colony.buildings.workerbuildings.BuildingWareHouse;
import com.minecolonies.core.colony.jobs.JobBuilder;
import com.minecolonies.core.colony.jobs.JobDeliveryman;
import com.minecolonies.core.network.messages.client.colony.ColonyViewResearchManagerViewMessage;
import com.mojang.authlib.GameProfile;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Le mod tel que le chargeur le monte (bus du mod, GalveNia, RegisterPayloadHandlersEvent), puis des
 * payloads envoyés par PacketDistributor sur un petit monde MineColonies. L'état partagé (cooldowns par
 * joueur, cache par builder, colonies, GalveNiaData) impose joueurs, builders et mondes neufs par test.
 */
class GalveNiaTest {

    static final Item LOG = new Item(ResourceLocation.fromNamespaceAndPath("gt", "log"));
    static final Item PLANK = new Item(ResourceLocation.fromNamespaceAndPath("gt", "plank"));
    /**
     * Stone is requested but never stored, so the tests also check that a missing name gets no
     * entry.
     */
    static final List<String> NAMES = List.of("Oak Log", "Oak Planks", "Stone");
    /**
     * The session counter is static and shared by all tests, so each request gets a session number
     * no earlier request used.
     */
    static int session = 100;

    @BeforeAll
    static void loadMod() {
        IEventBus modBus = BusBuilder.builder().build();
        new GalveNia(modBus, new ModContainer());
        // The event is posted only after GalveNia has added its listener, since that listener is
        // what registers the payloads.
        modBus.post(new RegisterPayloadHandlersEvent());
    }

    // Un niveau et un serveur neufs ; un joueur neuf y possède une colonie en (0, 64, 0)
    record World(Level level, MinecraftServer server, ServerPlayer owner, IColony colony) {
        static World create() {
            Level level = new Level();
            MinecraftServer server = new MinecraftServer(level);
            ServerPlayer owner = GalveNiaTest.player(server, level);
            // The owner creates the colony at the origin, and every player stands at (20, 64, 0),
            // 20 blocks from it.
            return new World(level, server, owner, IColonyManager.getInstance().createColony(level, new BlockPos(0, 64, 0), owner));
        }

        /**
         * Each call makes a player with a new random UUID, so it starts with no cooldown of its
         * own.
         */
        ServerPlayer player() {
            return GalveNiaTest.player(server, level);
        }
    }

    static ServerPlayer player(MinecraftServer server, Level level) {
        return new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "p"), new BlockPos(20, 64, 0));
    }

    static void fill(IItemHandler inventory, ItemStack... stacks) {
        // Stacks go into slots 0, 1, 2 and so on in the order given, which assumes the handler is
        // an ItemStackHandler.
        for (int i = 0; i < stacks.length; i++) ((ItemStackHandler) inventory).setStackInSlot(i, stacks[i]);
    }

    // Le client du joueur p envoie un payload au serveur
    static void send(ServerPlayer p, CustomPacketPayload payload) {
        // sendToServer acts as whichever player is set here, so this assignment decides who the
        // server sees as the sender.
        Minecraft.getInstance().player = p;
        PacketDistributor.sendToServer(payload);
    }

    // Une demande de stock, dont la session devient la session courante du client
    static void request(ServerPlayer p, List<String> names, String builder) {
        // The counter is incremented before use, so the first request of the run uses session 101.
        // The client's current session then matches the one the payload carries.
        GalveNiaData.networkSessionCode = ++session;
        send(p, new GalveNiaNetwork.StockRequestPayload(names, builder, session));
    }

    // Une recherche connue de l'arbre global, que p demande de lancer
    static ResourceLocation research(ServerPlayer p, String id) {
        // The research is added to the global tree before it is requested, so a refusal cannot
        // come from the research being unknown.
        IGlobalResearchTree.getInstance().addResearch(new IGlobalResearch(ResourceLocation.parse(id)));
        send(p, new GalveNiaNetwork.StartResearchPayload(id, "technology", 1));
        return ResourceLocation.parse(id);
    }

    static boolean started(IColony colony, ResourceLocation id) {
        return colony.getResearchManager().getResearchTree().isResearchInProgress(id);
    }

    static long sentTo(ServerPlayer p) {
        // Messages are matched to the player by identity, not by profile, since all players share
        // the same name.
        return ColonyViewResearchManagerViewMessage.SENT.stream().filter(m -> m.receiver == p).count();
    }

    /**
     * It writes into a fresh unpooled buffer and decodes from it, which serves both for round
     * trips and for hand-written bad input.
     */
    static <T> T decode(StreamCodec<FriendlyByteBuf, T> codec, Consumer<FriendlyByteBuf> write) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        write.accept(buf);
        return codec.decode(buf);
    }

    @Test
    void loaderRegistersThreeOptionalPayloadsOnVersion2() {
        // Each payload path is mapped to whether it goes to the server: the two requests do, and
        // the stock response goes to the client.
        Map<String, Boolean> toServer = Map.of("stock_request", true, "start_research", true, "stock_response", false);
        toServer.forEach((path, server) -> {
            PayloadRegistrar.Registration r = PayloadRegistrar.REGISTERED.get(ResourceLocation.fromNamespaceAndPath("galvenia", path));
            assertEquals("2", r.version());
            assertTrue(r.optional());
            assertEquals(server, r.toServer(), path);
        });
    }

    @Test
    void codecsRoundTripAndRefuseBadSizes() {
        // 512 names must survive a round trip, while 513 is refused below, so 512 is the largest
        // list accepted.
        var request = new GalveNiaNetwork.StockRequestPayload(Collections.nCopies(512, "Oak Log"), "Bob", 7);
        // The é key checks that a name that is not ASCII survives encoding.
        var response = new GalveNiaNetwork.StockResponsePayload(Map.of("Oak Log", 3), 7, Map.of("é", 1), Map.of(), 0.5f, "Bob");
        var start = new GalveNiaNetwork.StartResearchPayload("gt:technology/first", "technology", 7);
        assertEquals(request, decode(GalveNiaNetwork.StockRequestPayload.STREAM_CODEC, b -> GalveNiaNetwork.StockRequestPayload.STREAM_CODEC.encode(b, request)));
        assertEquals(response, decode(GalveNiaNetwork.StockResponsePayload.STREAM_CODEC, b -> GalveNiaNetwork.StockResponsePayload.STREAM_CODEC.encode(b, response)));
        assertEquals(start, decode(GalveNiaNetwork.StartResearchPayload.STREAM_CODEC, b -> GalveNiaNetwork.StartResearchPayload.STREAM_CODEC.encode(b, start)));

        assertThrows(DecoderException.class, () -> decode(GalveNiaNetwork.StockRequestPayload.STREAM_CODEC, b -> b.writeInt(513)));
        // A negative size is refused as well, so the check covers the lower bound too.
        assertThrows(DecoderException.class, () -> decode(GalveNiaNetwork.StockRequestPayload.STREAM_CODEC, b -> b.writeInt(-1)));
        // Two zero prefixes are followed by a count of 4097, which the response codec refuses with
        // a DecoderException.
        assertThrows(DecoderException.class, () -> decode(GalveNiaNetwork.StockResponsePayload.STREAM_CODEC,
                b -> b.writeInt(0).writeInt(0).writeInt(4097)));
    }

    @Test
    void scanCountsWarehousesDeliverymenAndBuilderOfEveryLevel() {
        World w = World.create();
        // The empty second slot is skipped, so the warehouse gives 10 + 5 = 15 logs and 3 planks.
        fill(w.colony.getBuildingManager().addBuilding(new BlockPos(1, 64, 0), new BuildingWareHouse()).getItemHandlerCap(),
                new ItemStack(LOG, 10), ItemStack.EMPTY, new ItemStack(LOG, 5), new ItemStack(PLANK, 3));
        ICitizenData deliveryman = w.colony.getCitizenManager().addCitizen("Dan");
        deliveryman.setJob(new JobDeliveryman());
        fill(deliveryman.getInventory(), new ItemStack(PLANK, 4));
        // This citizen has no job, so its 50 planks are never counted.
        fill(w.colony.getCitizenManager().addCitizen("Idle").getInventory(), new ItemStack(PLANK, 50));
        ICitizenData builder = w.colony.getCitizenManager().addCitizen("Bob the builder");
        builder.setJob(new JobBuilder());
        BuildingBuilder hut = w.colony.getBuildingManager().addBuilding(new BlockPos(2, 64, 0), new BuildingBuilder());
        builder.setWorkBuilding(hut);
        fill(builder.getInventory(), new ItemStack(LOG, 2));
        fill(hut.getItemHandlerCap(), new ItemStack(PLANK, 6));
        hut.startBuild(8);
        hut.placeBlock();
        // Two blocks placed out of 8 give a progress of 2 / 8 = 0.25.
        hut.placeBlock();
        // Une seconde colonie dans un autre niveau du même serveur
        Level nether = new Level();
        // The second server spans both levels, so the nether colony's 7 logs bring the total to 15
        // + 7 = 22.
        MinecraftServer server = new MinecraftServer(w.level, nether);
        fill(IColonyManager.getInstance().createColony(nether, new BlockPos(0, 64, 0), player(server, nether))
                .getBuildingManager().addBuilding(new BlockPos(0, 64, 0), new BuildingWareHouse()).getItemHandlerCap(), new ItemStack(LOG, 7));

        // The requesting player is created on the two-level server, so the scan reaches both
        // colonies.
        request(player(server, w.level), NAMES, "Bob the builder");

        assertEquals(Map.of("Oak Log", 22, "Oak Planks", 3), GalveNiaData.stocks);
        assertEquals(Map.of("Oak Planks", 4), GalveNiaData.transit);
        // The builder's own 2 logs and its hut's 6 planks are summed under one map, apart from the
        // warehouses.
        assertEquals(Map.of("Oak Log", 2, "Oak Planks", 6), GalveNiaData.builderCounts);
        assertEquals(0.25f, GalveNiaData.buildProgress);
        assertEquals("Bob the builder", GalveNiaData.builderName);
    }

    @Test
    void cooldownPerPlayerAndCacheSharedByBuilder() {
        World w = World.create();
        IItemHandler warehouse = w.colony.getBuildingManager().addBuilding(new BlockPos(1, 64, 0), new BuildingWareHouse()).getItemHandlerCap();
        fill(warehouse, new ItemStack(LOG, 1));
        ServerPlayer first = w.player();
        // No citizen has this name, so the builder map stays empty and the progress is -1, while
        // the warehouse still reports 1 log.
        request(first, NAMES, "Ann");
        assertEquals(Map.of("Oak Log", 1), GalveNiaData.stocks);
        assertEquals(Map.of(), GalveNiaData.builderCounts);
        assertEquals(-1f, GalveNiaData.buildProgress);

        fill(warehouse, new ItemStack(LOG, 9));
        // This second request from the same player comes within the cooldown, so it is ignored and
        // the builder name from the first reply stays.
        request(first, NAMES, "");
        assertEquals("Ann", GalveNiaData.builderName, "même joueur sous 4 s : ignoré");
        // A new player asking about the same builder gets the cached reply, so it still shows 1
        // log even though the warehouse now holds 9.
        request(w.player(), NAMES, "Ann");
        assertEquals(Map.of("Oak Log", 1), GalveNiaData.stocks, "même builder sous 6 s : le cache");
        // With no builder name there is no cache, so a fresh scan sees the 9 logs.
        request(w.player(), NAMES, "");
        assertEquals(Map.of("Oak Log", 9), GalveNiaData.stocks, "sans builder : pas de cache");
    }

    @Test
    void emptyNamesIgnoredWithoutCooldown() {
        World w = World.create();
        ServerPlayer p = w.player();
        GalveNiaData.builderName = "avant";
        // An empty name list gets no reply. The same player's next request is answered, which
        // shows the empty one started no cooldown.
        request(p, List.of(), "Eve");
        assertEquals("avant", GalveNiaData.builderName);
        request(p, NAMES, "Eve");
        assertEquals("Eve", GalveNiaData.builderName);
    }

    @Test
    void staleResponseDropped() {
        ServerPlayer p = World.create().player();
        GalveNiaData.networkSessionCode = 41;
        // Both responses are sent straight to the player. Only the first carries the client's
        // current session, 41, so the second, tagged 40, is dropped.
        PacketDistributor.sendToPlayer(p, new GalveNiaNetwork.StockResponsePayload(Map.of("Oak Log", 1), 41, Map.of(), Map.of(), 1f, "Kim"));
        PacketDistributor.sendToPlayer(p, new GalveNiaNetwork.StockResponsePayload(Map.of("Oak Log", 2), 40, Map.of(), Map.of(), 0f, "Old"));
        assertEquals(Map.of("Oak Log", 1), GalveNiaData.stocks);
        assertEquals(1f, GalveNiaData.buildProgress);
        assertEquals("Kim", GalveNiaData.builderName);
    }

    @Test
    void startsResearchInOwnedColonyOncePer1500ms() {
        World w = World.create();
        w.colony.getBuildingManager().addBuilding(new BlockPos(3, 64, 0), new BuildingUniversity());
        ResourceLocation first = research(w.owner, "gt:owned_first");
        // The second start comes from the same player right after the first, inside the 1.5 s
        // window.
        ResourceLocation second = research(w.owner, "gt:owned_second");

        assertTrue(started(w.colony, first));
        assertFalse(started(w.colony, second), "même joueur sous 1,5 s : ignoré");
        // The view message must name this colony and its own research manager, and the owner must
        // get exactly one.
        ColonyViewResearchManagerViewMessage sent = ColonyViewResearchManagerViewMessage.SENT.stream().filter(m -> m.receiver == w.owner).findFirst().orElseThrow();
        assertSame(w.colony, sent.colony);
        assertSame(w.colony.getResearchManager(), sent.manager);
        assertEquals(1, sentTo(w.owner));
    }

    @Test
    void closestColonyWhenPlayerOwnsNoneOnlyForItsMembers() {
        World w = World.create();
        w.colony.getBuildingManager().addBuilding(new BlockPos(3, 64, 0), new BuildingUniversity());
        ServerPlayer stranger = w.player();
        // The stranger owns no colony and is not a member, so the closest colony refuses the
        // request and sends it nothing.
        assertFalse(started(w.colony, research(stranger, "gt:stranger")), "non membre : refusé");
        ServerPlayer member = w.player();
        // Once the player is added to the colony's permissions, the same kind of request from them
        // starts the research.
        w.colony.getPermissions().addPlayer(member);
        assertTrue(started(w.colony, research(member, "gt:member")));
        assertEquals(0, sentTo(stranger));
        assertEquals(1, sentTo(member));
    }

    @Test
    void nothingWithoutColonyUniversityOrKnownResearch() {
        World w = World.create();
        ServerPlayer noUniversity = w.owner;
        // The owner asks before any University exists, so nothing starts.
        assertFalse(started(w.colony, research(noUniversity, "gt:no_university")));
        w.colony.getBuildingManager().addBuilding(new BlockPos(3, 64, 0), new BuildingUniversity());
        ServerPlayer unknown = w.player();
        // This research is never added to the global tree, so the request refers to an unknown
        // research.
        send(unknown, new GalveNiaNetwork.StartResearchPayload("gt:unknown", "technology", 1));
        // The player is in a new level with no colony, so no colony can be found for them.
        ServerPlayer alone = player(w.server, new Level());
        research(alone, "gt:no_colony");
        // None of the three senders received a view message, and the unknown research was not
        // started either.
        assertEquals(0, sentTo(noUniversity) + sentTo(unknown) + sentTo(alone));
        assertFalse(started(w.colony, ResourceLocation.parse("gt:unknown")));
    }
}
