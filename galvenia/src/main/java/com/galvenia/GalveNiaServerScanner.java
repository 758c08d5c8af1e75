package com.galvenia;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Serveur : reçoit la liste de ressources demandée par un joueur et répond
 * avec un scan des entrepôts de la colonie.
 *
 * Flux :
 *   Client → StockRequestPayload (rate limit : 4s/joueur)
 *   Serveur → scan (ou résultat en cache par builder)
 *           → StockResponsePayload renvoyé au joueur concerné uniquement
 *             (PacketDistributor.sendToPlayer)
 */
public class GalveNiaServerScanner {

    // Intervalle minimal de 4s entre deux scans demandés par un même joueur
    private static final long PLAYER_COOLDOWN_MS = 4_000;
    // Durée de vie d'un résultat de scan en cache, partagée entre tous les
    // joueurs qui suivent le même builder avec la même liste (rate-limiting distinct par joueur conservé)
    private static final long CACHE_TTL_MS = 6_000;
    // Au-delà de ce seuil, un scan est signalé comme lent dans le log.
    private static final long SLOW_SCAN_WARN_MS = 100;
    // Pruning du cache : on ne nettoie qu'une fois la table devenue grande,
    // et seulement les entrées anciennes.
    private static final int CACHE_PRUNE_THRESHOLD = 500;
    private static final long CACHE_MAX_AGE_MS = 300_000;

    private static final Map<UUID, Long> lastRequestAt = new ConcurrentHashMap<>();

    // Cache de résultats de scan, clé = (builderName, liste des noms demandés).
    private static final Map<List<?>, CachedScan> cacheByBuilder = new ConcurrentHashMap<>();

    private static final class CachedScan {
        final long timestamp;
        final Map<String, Integer> counts;
        final Map<String, Integer> transit;
        final Map<String, Integer> builderCounts;
        final float progress;
        CachedScan(long timestamp, Map<String, Integer> counts, Map<String, Integer> transit,
                   Map<String, Integer> builderCounts, float progress) {
            this.timestamp = timestamp;
            this.counts = counts;
            this.transit = transit;
            this.builderCounts = builderCounts;
            this.progress = progress;
        }
    }

    // ── Point d'entrée ────────────────────────────────────────────────────────

    public static void scan(List<String> resourceNames, String builderName, int sessionCode, IPayloadContext ctx) {
        if (resourceNames.isEmpty()) return;
        if (!(ctx.player() instanceof ServerPlayer player)) return;

        long now = System.currentTimeMillis();
        Long lastForPlayer = lastRequestAt.get(player.getUUID());
        if (lastForPlayer != null && now - lastForPlayer < PLAYER_COOLDOWN_MS) {
            return;
        }
        lastRequestAt.put(player.getUUID(), now);

        List<?> cacheKey = builderName.isEmpty() ? null : List.of(builderName, resourceNames);
        if (cacheKey != null) {
            CachedScan cached = cacheByBuilder.get(cacheKey);
            if (cached != null && now - cached.timestamp < CACHE_TTL_MS) {
                try {
                    PacketDistributor.sendToPlayer(player,
                            new GalveNiaNetwork.StockResponsePayload(
                                    cached.counts, sessionCode, cached.transit,
                                    cached.builderCounts, cached.progress, builderName));
                } catch (Exception e) {
                    GalveNia.LOGGER.debug("GalveNia: envoi stock_response (cache) impossible pour {} : {}",
                            player.getGameProfile().getName(), e.getMessage());
                }
                return;
            }
        }

        MinecraftServer server = player.server;
        try {
            long t0 = System.nanoTime();
            Map<String, Integer> counts = GalveNiaWarehouse.scanAllWarehouses(server, resourceNames);
            // Livreurs : ressources en transit
            Map<String, Integer> transit = GalveNiaWarehouse.scanDeliverymen(server, resourceNames);
            // Ressources côté builder
            Map<String, Integer> builder = GalveNiaWarehouse.scanBuilderSources(server, resourceNames, builderName);
            // Progression du chantier du builder
            float progress = GalveNiaWarehouse.scanBuildProgress(server, builderName);
            long elapsedMs = (System.nanoTime() - t0) / 1_000_000;
            if (elapsedMs > SLOW_SCAN_WARN_MS) {
                GalveNia.LOGGER.warn("GalveNia server scan lent : {} ms pour builder '{}' ({} noms)",
                        elapsedMs, builderName, resourceNames.size());
            }
            if (cacheKey != null) {
                pruneCacheIfNeeded(now);
                cacheByBuilder.put(cacheKey, new CachedScan(now, counts, transit, builder, progress));
            }
            PacketDistributor.sendToPlayer(player,
                    new GalveNiaNetwork.StockResponsePayload(counts, sessionCode, transit, builder, progress, builderName));
        } catch (Exception e) {
            GalveNia.LOGGER.debug("GalveNia server scan error: {}", e.getMessage());
        }
    }

    private static void pruneCacheIfNeeded(long now) {
        if (cacheByBuilder.size() < CACHE_PRUNE_THRESHOLD) return;
        cacheByBuilder.entrySet().removeIf(e -> now - e.getValue().timestamp > CACHE_MAX_AGE_MS);
    }

}
