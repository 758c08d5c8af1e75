/*
 * Starts a MineColonies research for the requesting player entirely through reflection, so there
 * is no compile-time dependency on MineColonies. tryStart applies a per-player cooldown and
 * resolves the MineColonies methods once. It then finds the player's colony, checks membership,
 * and picks a building whose class hierarchy name contains BuildingUniversity. Next it looks up
 * the research in the global tree and asks the colony's local tree to begin it. When the optional
 * sync message resolves, the research manager view is then pushed to the player. Every failure
 * path logs at debug level and returns without replying to the client.
 */
package com.galvenia;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Démarre directement une recherche MineColonies sur le serveur, via
 * ILocalResearchTree.attemptBeginResearch.
 *
 * Flux :
 *   Client → StartResearchPayload(researchId, branchId, sessionCode)
 *   → tryStart(...) : retrouve la colonie (getIColonyByOwner, fallback
 *     getClosestColony), cherche sa hutte Université (par nom de classe),
 *     puis appelle ILocalResearchTree.attemptBeginResearch(player, colony, university, research).
 *
 * Garde-fous :
 *   - rate-limit par joueur côté serveur (1,5s) ;
 *   - le joueur doit être membre de la colonie trouvée.
 */
final class GalveNiaResearchServer {

    /**
     * Static members only, so no instance is created.
     */
    private GalveNiaResearchServer() {}

    private static final long PLAYER_COOLDOWN_MS = 1500;
    /**
     * Holds the time of each player's last accepted attempt, including attempts that later fail
     * further down.
     */
    private static final Map<UUID, Long> lastAttemptAt = new ConcurrentHashMap<>();

    /**
     * reflectionInitialized is set at the very start of initReflection, so a failed initialization
     * is never retried. reflectionFailed then makes every later tryStart return early.
     */
    private static boolean reflectionInitialized = false;
    private static boolean reflectionFailed = false;

    // Reflection MineColonies
    private static Method getColonyManagerInstance;
    /**
     * The required handles are filled by initReflection. If any lookup throws, reflectionFailed is
     * set and none of them is used.
     */
    private static Method getIColonyByOwner;
    private static Method getClosestColony;
    private static Method colonyGetResearchManager;
    private static Method colonyGetPermissions;
    private static Method isColonyMember;
    private static Method getResearchTree;
    private static Method attemptBeginResearch;
    private static Method globalTreeInstance;
    private static Method globalGetResearchById;

    // Sync explicite post-attemptBeginResearch : ColonyViewResearchManagerViewMessage
    // envoyé au joueur (optionnel, null si indisponible).
    private static Constructor<?> researchSyncMessageCtor;
    /**
     * Either sync handle can stay null on its own, for example when the constructor resolves but
     * sendToPlayer does not, which is why tryStart checks both.
     */
    private static Method sendToPlayerMethod;

    private static void initReflection() {
        reflectionInitialized = true;
        try {
            Class<?> mgrClass = Class.forName("com.minecolonies.api.colony.IColonyManager");
            getColonyManagerInstance = GalveNiaReflect.findMethod(mgrClass, "getInstance");
            getIColonyByOwner = mgrClass.getMethod("getIColonyByOwner", Level.class, Player.class);
            getClosestColony  = mgrClass.getMethod("getClosestColony", Level.class, BlockPos.class);

            Class<?> colonyClass = Class.forName("com.minecolonies.api.colony.IColony");
            colonyGetResearchManager = GalveNiaReflect.findMethodByName(colonyClass, "getResearchManager");
            colonyGetPermissions = GalveNiaReflect.findMethod(colonyClass, "getPermissions");
            // isColonyMember is looked up on the declared return type of getPermissions, so no
            // permissions interface name has to be hard-coded.
            isColonyMember = colonyGetPermissions.getReturnType().getMethod("isColonyMember", Player.class);

            Class<?> resManagerClass = Class.forName("com.minecolonies.api.research.IResearchManager");
            getResearchTree = GalveNiaReflect.findMethodByName(resManagerClass, "getResearchTree");

            Class<?> localTreeClass = Class.forName("com.minecolonies.api.research.ILocalResearchTree");
            // The first public method named attemptBeginResearch with four parameters is taken
            // without checking parameter types. A mismatch would only show at invoke time, where
            // tryStart's catch logs it.
            for (Method m : localTreeClass.getMethods()) {
                if (m.getName().equals("attemptBeginResearch") && m.getParameterCount() == 4) {
                    attemptBeginResearch = m;
                    break;
                }
            }
            if (attemptBeginResearch == null) {
                throw new NoSuchMethodException("attemptBeginResearch/4 introuvable");
            }

            Class<?> globalTreeClass = Class.forName("com.minecolonies.api.research.IGlobalResearchTree");
            globalTreeInstance = globalTreeClass.getMethod("getInstance");
            // The same rule applies here: any one-argument getResearch is accepted, and tryStart
            // calls it with a ResourceLocation.
            for (Method m : globalTreeClass.getMethods()) {
                if (m.getName().equals("getResearch") && m.getParameterCount() == 1) {
                    globalGetResearchById = m;
                    break;
                }
            }
            if (globalGetResearchById == null) {
                throw new NoSuchMethodException("getResearch(ResourceLocation) introuvable");
            }

            // Optionnel : si ces classes internes sont introuvables, le reste
            // reste fonctionnel, seule la sync post-lancement est perdue.
            try {
                Class<?> syncMsgClass = Class.forName("com.minecolonies.core.network.messages.client.colony.ColonyViewResearchManagerViewMessage");
                researchSyncMessageCtor = syncMsgClass.getConstructor(colonyClass, resManagerClass);
                sendToPlayerMethod = syncMsgClass.getMethod("sendToPlayer", ServerPlayer.class);
            } catch (Throwable t) {
                GalveNia.LOGGER.debug("GalveNia ResearchServer : sync auto post-lancement indisponible ({})", t.toString());
            }

            GalveNia.LOGGER.debug("GalveNia ResearchServer : reflexion MineColonies initialisee");
        } catch (Throwable t) {
            // Throwable is caught so that ClassNotFoundException and linkage errors alike mark the
            // integration as unavailable.
            reflectionFailed = true;
            GalveNia.LOGGER.debug("GalveNia ResearchServer : MineColonies absent ou API incompatible ({})", t.toString());
        }
    }

    /**
     * Reconnaît la hutte Université par nom de classe (la classe du bâtiment
     * ou un de ses ancêtres contient "BuildingUniversity"), sans dépendance
     * dure sur BuildingUniversity.
     */
    private static boolean isUniversityHut(Object building) {
        // Walks the superclass chain up to, but not including, Object, comparing class names only,
        // not interfaces. A subclass of BuildingUniversity therefore matches through its parent.
        for (Class<?> c = building.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().contains("BuildingUniversity")) return true;
        }
        return false;
    }

    /**
     * Point d'entrée : démarre directement la recherche via
     * ILocalResearchTree.attemptBeginResearch de MineColonies.
     */
    static void tryStart(String researchIdStr, String branchIdStr, IPayloadContext ctx) {
        // Contexts without a server-side player are ignored.
        if (!(ctx.player() instanceof ServerPlayer player)) return;

        long now = System.currentTimeMillis();
        Long last = lastAttemptAt.get(player.getUUID());
        // With a 1500 ms cooldown, an attempt at t=0 is accepted, one at t=1000 is dropped, and
        // one at t=1500 is accepted. The timestamp is stored before any lookup, so a failing
        // attempt still blocks the next one.
        if (last != null && now - last < PLAYER_COOLDOWN_MS) return;
        lastAttemptAt.put(player.getUUID(), now);

        // Initialization happens lazily, on the first request that passes the cooldown.
        if (!reflectionInitialized) initReflection();
        if (reflectionFailed) return;

        try {
            // A malformed id throws here, and the outer catch logs it.
            ResourceLocation researchId = ResourceLocation.parse(researchIdStr);

            Object manager = getColonyManagerInstance.invoke(null);
            // The owner's colony is tried first, then the colony closest to the player's position.
            // The membership check applies to either result, so the fallback can only pick a
            // colony the player belongs to.
            Object colony = getIColonyByOwner.invoke(manager, player.level(), player);
            if (colony == null) {
                colony = getClosestColony.invoke(manager, player.level(), player.blockPosition());
            }
            if (colony == null || !(Boolean) isColonyMember.invoke(colonyGetPermissions.invoke(colony), player)) {
                GalveNia.LOGGER.debug("GalveNia ResearchServer : aucune colonie trouvee (ou non membre) pour {}",
                        player.getGameProfile().getName());
                return;
            }

            Map<?, ?> buildings = GalveNiaWarehouse.getBuildingMap(colony);
            if (buildings == null) return;

            Object universityBuilding = null;
            // If several buildings match, the first in the map's iteration order is used.
            for (Object building : buildings.values()) {
                if (building != null && isUniversityHut(building)) {
                    universityBuilding = building;
                    break;
                }
            }
            if (universityBuilding == null) {
                GalveNia.LOGGER.debug("GalveNia ResearchServer : pas de University dans la colonie de {}",
                        player.getGameProfile().getName());
                return;
            }

            Object researchManager = colonyGetResearchManager.invoke(colony);
            Object localTree = getResearchTree.invoke(researchManager);

            Object globalTree = globalTreeInstance.invoke(null);
            Object globalResearch = globalGetResearchById.invoke(globalTree, researchId);
            if (globalResearch == null) {
                GalveNia.LOGGER.debug("GalveNia ResearchServer : recherche inconnue {}", researchId);
                return;
            }

            // The return value is not inspected, so the following log records the call, not
            // whether MineColonies accepted the research.
            attemptBeginResearch.invoke(localTree, player, colony, universityBuilding, globalResearch);
            GalveNia.LOGGER.debug("GalveNia ResearchServer : attemptBeginResearch({}) pour {}",
                    researchId, player.getGameProfile().getName());

            // Envoie explicitement la vue du research manager au joueur après le lancement.
            if (researchSyncMessageCtor != null && sendToPlayerMethod != null) {
                // Sync errors are caught separately, so they cannot hide a research that has
                // already been started.
                try {
                    Object syncMsg = researchSyncMessageCtor.newInstance(colony, researchManager);
                    sendToPlayerMethod.invoke(syncMsg, player);
                } catch (Exception e) {
                    GalveNia.LOGGER.debug("GalveNia ResearchServer : sync auto post-lancement echouee — {}", e.getMessage());
                }
            }
        } catch (Exception e) {
            GalveNia.LOGGER.debug("GalveNia ResearchServer : erreur tryStart — {}", e.getMessage());
        }
    }
}
