/*
 * Runs the mod end to end in one process, playing both sides. After mod setup it builds a
 * server-side colony by hand. It then acts as the client by pointing
 * Minecraft.getInstance().player at the server player and sending payloads through
 * PacketDistributor. The stock answer is read back from the static fields of GalveNiaData, and the
 * research request's effect from the colony's research tree and the list of view messages recorded
 * as sent. Everything must be in place before each send, because the results are printed right
 * after it returns.
 */
package examples;

import com.galvenia.GalveNia;
import com.galvenia.GalveNiaData;
import com.galvenia.GalveNiaNetwork;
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

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Starts GalveNia as its hosts do: the loader constructs the mod on the mod bus and registers its payloads; then
 * the player's client asks for a stock count and starts a research, over the network, in a colony that holds a
 * warehouse, a deliveryman, a builder at work in their hut and a University.
 */
public class GalveNiaExample {
    public static void main(String[] args) {
        // The GalveNia constructor only adds a listener to this bus, so the registration event has
        // to be posted after the mod is constructed, or no payload handler would exist.
        IEventBus modBus = BusBuilder.builder().build();
        new GalveNia(modBus, new ModContainer());
        modBus.post(new RegisterPayloadHandlersEvent());

        // One level backs both the server and the colony, so the scan, which walks every level of
        // the server, reaches this colony.
        Level level = new Level();
        MinecraftServer server = new MinecraftServer(level);
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Alex"), new BlockPos(0, 64, 0));
        Item planks = new Item(ResourceLocation.parse("oak_planks")), cobblestone = new Item(ResourceLocation.parse("cobblestone"));
        IColony colony = IColonyManager.getInstance().createColony(level, new BlockPos(10, 64, 10), player);
        // The cast assumes the warehouse hut's item handler is an ItemStackHandler, so its slots
        // can be filled directly.
        var warehouse = (ItemStackHandler) colony.getBuildingManager().addBuilding(new BlockPos(12, 64, 10), new BuildingWareHouse()).getItemHandlerCap();
        // The scan sums every slot under its display name, so these two plank stacks count as 64 +
        // 32 = 96, next to 20 cobblestone.
        warehouse.setStackInSlot(0, new ItemStack(planks, 64));
        warehouse.setStackInSlot(1, new ItemStack(planks, 32));
        warehouse.setStackInSlot(2, new ItemStack(cobblestone, 20));
        ICitizenData deliveryman = colony.getCitizenManager().addCitizen("Dana");
        // Only citizens whose job is a deliveryman's are counted as in transit, so these 16
        // cobblestone go to the transit map, not to stocks.
        deliveryman.setJob(new JobDeliveryman());
        ((ItemStackHandler) deliveryman.getInventory()).setStackInSlot(0, new ItemStack(cobblestone, 16));
        ICitizenData builder = colony.getCitizenManager().addCitizen("Bob");
        builder.setJob(new JobBuilder());
        BuildingBuilder hut = colony.getBuildingManager().addBuilding(new BlockPos(8, 64, 10), new BuildingBuilder());
        // The request finds this builder by the same name it carries, and the hut set here is
        // counted along with the builder's own inventory: 5 planks from the citizen and 8
        // cobblestone from the hut.
        builder.setWorkBuilding(hut);
        ((ItemStackHandler) builder.getInventory()).setStackInSlot(0, new ItemStack(planks, 5));
        ((ItemStackHandler) hut.getItemHandlerCap()).setStackInSlot(0, new ItemStack(cobblestone, 8));
        // With 40 blocks to build and 10 placed, the reported build progress comes out as 10 / 40
        // = 0.25.
        hut.startBuild(40);
        for (int i = 0; i < 10; i++) {
            hut.placeBlock();
        }
        // A research can only start in a colony with a University and for a research known to the
        // global tree, which the next lines provide.
        colony.getBuildingManager().addBuilding(new BlockPos(10, 64, 14), new BuildingUniversity());
        ResourceLocation research = ResourceLocation.parse("minecolonies:technology/stonecake");
        IGlobalResearchTree.getInstance().addResearch(new IGlobalResearch(research));

        // sendToServer acts as this client player, so the server sees both requests coming from
        // the colony's owner.
        Minecraft.getInstance().player = player;
        // The request below carries the same session, 1; a response tagged with any other session
        // would be dropped when it arrives.
        GalveNiaData.networkSessionCode = 1;
        // Glass is in no inventory, so it gets no entry in any map rather than a zero.
        PacketDistributor.sendToServer(new GalveNiaNetwork.StockRequestPayload(List.of("Oak Planks", "Cobblestone", "Glass"), "Bob", 1));
        System.out.println("Warehouses: " + GalveNiaData.stocks);
        System.out.println("In transit: " + GalveNiaData.transit);
        System.out.println("Builder " + GalveNiaData.builderName + ": " + GalveNiaData.builderCounts + ", build progress " + GalveNiaData.buildProgress);

        // The sender owns the colony, so that colony is used; a second start from the same player
        // within 1.5 s would be ignored.
        PacketDistributor.sendToServer(new GalveNiaNetwork.StartResearchPayload(research.toString(), "minecolonies:technology", 1));
        System.out.println("Research " + research + " started: " + colony.getResearchManager().getResearchTree().isResearchInProgress(research));
        // Each recorded view message keeps the player it was sent to, so a successful start shows
        // up here as one line for the owner.
        ColonyViewResearchManagerViewMessage.SENT.forEach(m -> System.out.println("Research view sent to " + m.receiver.getGameProfile().getName()));
    }
}
