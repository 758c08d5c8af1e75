/*
 * Answers the stock requests on the server by reading MineColonies through reflection, and stores
 * the answers on the client. Every scan first calls ready(), which resolves the Method fields once
 * and shares them among all scans. After that, each scan walks every colony of every level of the
 * server and sums the matching stacks into a fresh HashMap, keyed by display name. If reflection
 * failed, or a call throws partway through, a scan still returns its map, empty or holding what
 * was counted up to that point, and the progress scan returns -1.
 */
package com.galvenia;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Scan des ressources d'une colonie MineColonies, par réflexion (dépendance
 * optionnelle : sans MineColonies, les scans rendent des maps vides et une
 * progression de -1).
 *
 * Côté serveur :
 *   - scanAllWarehouses  : inventaires des huttes Entrepôt de toutes les colonies
 *   - scanDeliverymen    : inventaires des livreurs (ressources en transit)
 *   - scanBuilderSources : inventaire du builder nommé et de sa hutte
 *   - scanBuildProgress  : progression du chantier de la hutte de ce builder
 * Les ressources sont comptées par nom affiché (getHoverName().getString()).
 *
 * Côté client : applyResults conserve la réponse dans GalveNiaData.
 */
final class GalveNiaWarehouse {

    private GalveNiaWarehouse() {}

    /**
     * The initialized flag is set before the lookup is tried, so a failed lookup is never retried.
     * After a failure, reflectionFailed keeps ready() false for the rest of the run.
     */
    private static boolean reflectionInitialized = false;
    private static boolean reflectionFailed = false;

    // Reflection MineColonies
    private static Method getColonyManagerInstance;
    /**
     * Each of these fields is resolved by name from a MineColonies interface and is set only while
     * initReflection runs.
     */
    private static Method getColonies;
    private static Method colonyGetBuildingManager;
    private static Method getBuildings;
    private static Method colonyGetCitizenManager;
    private static Method getCitizens;
    private static Method buildingGetItemHandler;
    private static Method citizenGetName;
    private static Method citizenGetJob;
    private static Method citizenGetWorkBuilding;
    private static Method citizenGetInventory;

    /**
     * It resolves the colony manager and colony first, and the managers through their declared
     * return types; any missing class or method ends the whole lookup.
     */
    private static void initReflection() {
        reflectionInitialized = true;
        try {
            Class<?> mgrClass = Class.forName("com.minecolonies.api.colony.IColonyManager");
            getColonyManagerInstance = GalveNiaReflect.findMethod(mgrClass, "getInstance");
            // This lookup calls getMethod with a Level parameter, since GalveNiaReflect.findMethod
            // only finds methods that take no parameters.
            getColonies = mgrClass.getMethod("getColonies", Level.class);

            Class<?> colonyClass = Class.forName("com.minecolonies.api.colony.IColony");
            colonyGetBuildingManager = GalveNiaReflect.findMethod(colonyClass, "getBuildingManager");
            // getBuildings is looked up on the declared return type of getBuildingManager, so the
            // building manager's class is never named here. The citizen manager below is handled
            // the same way.
            getBuildings = GalveNiaReflect.findMethod(colonyGetBuildingManager.getReturnType(), "getBuildings");
            colonyGetCitizenManager = GalveNiaReflect.findMethod(colonyClass, "getCitizenManager");
            getCitizens = GalveNiaReflect.findMethod(colonyGetCitizenManager.getReturnType(), "getCitizens");

            Class<?> buildingClass = Class.forName("com.minecolonies.api.colony.buildings.IBuilding");
            buildingGetItemHandler = GalveNiaReflect.findMethod(buildingClass, "getItemHandlerCap");

            Class<?> citizenClass = Class.forName("com.minecolonies.api.colony.ICitizenData");
            citizenGetName = GalveNiaReflect.findMethod(citizenClass, "getName");
            citizenGetJob = GalveNiaReflect.findMethod(citizenClass, "getJob");
            citizenGetWorkBuilding = GalveNiaReflect.findMethod(citizenClass, "getWorkBuilding");
            citizenGetInventory = GalveNiaReflect.findMethod(citizenClass, "getInventory");

            GalveNia.LOGGER.debug("GalveNia Warehouse : reflexion MineColonies initialisee");
        } catch (Throwable t) {
            reflectionFailed = true;
            GalveNia.LOGGER.debug("GalveNia Warehouse : MineColonies absent ou API incompatible ({})", t.toString());
        }
    }

    /**
     * The first call triggers initialization, and every later call only reads the failure flag.
     */
    private static boolean ready() {
        if (!reflectionInitialized) initReflection();
        return !reflectionFailed;
    }

    /**
     * Reconnaît un bâtiment ou un métier par nom de classe (la classe ou un
     * de ses ancêtres contient le nom), comme isUniversityHut.
     */
    private static boolean isKind(Object o, String className) {
        // Only the superclass chain is walked, not interfaces, and the test is a substring match
        // on the fully qualified name. For example, any class whose name contains
        // BuildingWareHouse matches.
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().contains(className)) return true;
        }
        return false;
    }

    /** Map position → bâtiment de la colonie ; null si illisible. */
    static Map<?, ?> getBuildingMap(Object colony) {
        // It returns null rather than an empty map, so callers can tell an unreadable colony apart
        // from one that has no buildings.
        if (!ready()) return null;
        try {
            return (Map<?, ?>) getBuildings.invoke(colonyGetBuildingManager.invoke(colony));
        } catch (Exception e) {
            GalveNia.LOGGER.debug("GalveNia Warehouse : batiments illisibles — {}", e.getMessage());
            return null;
        }
    }

    // Toutes les colonies de tous les mondes du serveur
    private static List<Object> allColonies(MinecraftServer server) throws Exception {
        // The manager is fetched through a static method, hence the null target.
        Object manager = getColonyManagerInstance.invoke(null);
        List<Object> colonies = new ArrayList<>();
        for (Level level : server.getAllLevels()) {
            // Colonies are collected level by level in the server's level order, and findCitizen's
            // first match follows that order.
            colonies.addAll((Collection<?>) getColonies.invoke(manager, level));
        }
        return colonies;
    }

    private static List<?> citizensOf(Object colony) throws Exception {
        return (List<?>) getCitizens.invoke(colonyGetCitizenManager.invoke(colony));
    }

    // Premier citoyen de ce nom, toutes colonies confondues (null si aucun)
    private static Object findCitizen(MinecraftServer server, String name) throws Exception {
        for (Object colony : allColonies(server)) {
            for (Object citizen : citizensOf(colony)) {
                // name is the receiver of equals, so the citizen's name may be null without
                // throwing. A null builder name throws a NullPointerException here, which the
                // calling scan catches and logs.
                if (name.equals(citizenGetName.invoke(citizen))) return citizen;
            }
        }
        return null;
    }

    // Ajoute à counts les piles de l'inventaire dont le nom affiché est demandé
    private static void countInto(Object inventory, List<String> names, Map<String, Integer> counts) {
        // Any inventory that is not an IItemHandler, null included, is skipped without counting.
        if (!(inventory instanceof IItemHandler handler)) return;
        for (int i = 0; i < handler.getSlots(); i++) {
            ItemStack stack = handler.getStackInSlot(i);
            if (stack.isEmpty()) continue;
            // The key is the display name, so a stack with a custom name is counted under that
            // name, not under its item's usual one.
            String name = stack.getHoverName().getString();
            // Only requested names are counted, and merge sums across slots and across calls. For
            // example, slots of 10 and 5 logs give 15, and an unrequested name is never added.
            if (names.contains(name)) counts.merge(name, stack.getCount(), Integer::sum);
        }
    }

    // ── Serveur ──────────────────────────────────────────────────────────────

    static Map<String, Integer> scanAllWarehouses(MinecraftServer server, List<String> names) {
        Map<String, Integer> counts = new HashMap<>();
        if (!ready()) return counts;
        try {
            for (Object colony : allColonies(server)) {
                Map<?, ?> buildings = getBuildingMap(colony);
                // An unreadable colony is skipped instead of ending the scan, so the other
                // colonies are still counted.
                if (buildings == null) continue;
                for (Object building : buildings.values()) {
                    // Null entries of the building map are skipped before isKind, which would
                    // otherwise throw on null.
                    if (building != null && isKind(building, "BuildingWareHouse")) {
                        countInto(buildingGetItemHandler.invoke(building), names, counts);
                    }
                }
            }
        } catch (Exception e) {
            GalveNia.LOGGER.debug("GalveNia Warehouse : erreur scan entrepots — {}", e.getMessage());
        }
        return counts;
    }

    static Map<String, Integer> scanDeliverymen(MinecraftServer server, List<String> names) {
        Map<String, Integer> counts = new HashMap<>();
        if (!ready()) return counts;
        try {
            for (Object colony : allColonies(server)) {
                for (Object citizen : citizensOf(colony)) {
                    // A citizen with no job returns null here and is left out, as is any citizen
                    // whose job is not a deliveryman's.
                    Object job = citizenGetJob.invoke(citizen);
                    if (job != null && isKind(job, "JobDeliveryman")) {
                        countInto(citizenGetInventory.invoke(citizen), names, counts);
                    }
                }
            }
        } catch (Exception e) {
            GalveNia.LOGGER.debug("GalveNia Warehouse : erreur scan livreurs — {}", e.getMessage());
        }
        return counts;
    }

    static Map<String, Integer> scanBuilderSources(MinecraftServer server, List<String> names, String builderName) {
        Map<String, Integer> counts = new HashMap<>();
        if (!ready()) return counts;
        try {
            Object builder = findCitizen(server, builderName);
            // An unknown builder name gives an empty map, not an error.
            if (builder == null) return counts;
            countInto(citizenGetInventory.invoke(builder), names, counts);
            Object hut = citizenGetWorkBuilding.invoke(builder);
            // Without a work building, only the builder's own inventory is counted.
            if (hut != null) countInto(buildingGetItemHandler.invoke(hut), names, counts);
        } catch (Exception e) {
            GalveNia.LOGGER.debug("GalveNia Warehouse : erreur scan builder — {}", e.getMessage());
        }
        return counts;
    }

    /** Progression (0 à 1) du chantier de la hutte du builder ; -1 si builder, hutte ou chantier introuvable. */
    static float scanBuildProgress(MinecraftServer server, String builderName) {
        if (!ready()) return -1;
        try {
            Object builder = findCitizen(server, builderName);
            // A missing builder and a missing hut both lead to -1 on the next line, as does a hut
            // that is not a builder's hut.
            Object hut = builder == null ? null : citizenGetWorkBuilding.invoke(builder);
            if (hut == null || !isKind(hut, "BuildingBuilder")) return -1;
            // Cherché sur la hutte elle-même : sans ces méthodes, seule la progression est perdue.
            int total = (Integer) GalveNiaReflect.findMethod(hut.getClass(), "getBlocksTotal").invoke(hut);
            // A total of zero or less returns -1 before the division, so the result is never NaN
            // or Infinity.
            if (total <= 0) return -1;
            // Dividing by a float keeps the fraction: 2 placed out of 8 gives 0.25, where integer
            // division would give 0.
            return (Integer) GalveNiaReflect.findMethod(hut.getClass(), "getBlocksPlaced").invoke(hut) / (float) total;
        } catch (Exception e) {
            GalveNia.LOGGER.debug("GalveNia Warehouse : erreur progression builder — {}", e.getMessage());
            return -1;
        }
    }

    // ── Client ───────────────────────────────────────────────────────────────

    static void applyResults(Map<String, Integer> stocks, Map<String, Integer> transit,
                             Map<String, Integer> builderCounts, float progress, String builderName) {
        // The maps are stored as given, without copying, and all five fields are replaced
        // together, so a reader never mixes the fields of two responses.
        GalveNiaData.stocks = stocks;
        GalveNiaData.transit = transit;
        GalveNiaData.builderCounts = builderCounts;
        GalveNiaData.buildProgress = progress;
        GalveNiaData.builderName = builderName;
    }
}
