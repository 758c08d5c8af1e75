/*
 * Defines the three custom payloads the mod exchanges on one versioned, optional NeoForge channel,
 * with their wire codecs, and routes each to its handler. A client sends a stock request holding
 * resource names, a builder name and a session code. The server handler passes it to the scanner,
 * which answers with a stock response carrying three name-to-count maps, a progress float, the
 * builder name and the same session code. The client handler drops any response whose code differs
 * from the current client-side session code and otherwise hands the data to the warehouse code. A
 * third client-to-server payload asks the server to start a research by id and branch.
 */
package com.galvenia;

import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Canal réseau dédié pour le scan serveur de l'inventaire MineColonies.
 *
 * Fonctionnement :
 *   Client → Serveur  : StockRequestPayload  (liste de noms de ressources + sessionCode)
 *   Serveur → Client  : StockResponsePayload (Map nomLocalisé→count + sessionCode)
 *
 * Le header "2" indique la version du protocole.
 * optional() permet aux clients sans le mod de se connecter normalement.
 */
public class GalveNiaNetwork {

    // Bornes de sécurité : un client hostile ne peut pas forcer l'allocation
    // d'une collection géante via un préfixe de longueur absurde.
    static final int MAX_NAMES = 512;
    /**
     * Each of the three response maps is checked against this limit on its own, so one response
     * may announce up to 3 × 4096 entries. MAX_NAMES applies only to the request's name list.
     */
    private static final int MAX_MAP_ENTRIES = 4096;

    /**
     * Validates a length prefix read from the wire before it is used to size a collection. A
     * negative or too-large value throws DecoderException, which aborts decoding of the whole
     * payload. For example, n = 600 with max 512 throws, and n = 0 passes and yields an empty
     * collection.
     */
    private static int checkedSize(int n, int max, String what) {
        if (n < 0 || n > max)
            throw new DecoderException(
                    "GalveNia: taille de " + what + " invalide (" + n + ", max " + max + ")");
        return n;
    }

    // ── Client → Serveur ──────────────────────────────────────────────────────

    public record StockRequestPayload(List<String> names, String builderName, int sessionCode) implements CustomPacketPayload {
        /**
         * The id galvenia:stock_request names this payload on the wire, so it must be identical on
         * client and server.
         */
        public static final Type<StockRequestPayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("galvenia", "stock_request")
        );
        public static final StreamCodec<FriendlyByteBuf, StockRequestPayload> STREAM_CODEC =
                StreamCodec.of(
                        (buf, p) -> {
                            // Wire order is: count, each name, builder name, session code. The
                            // decoder below reads in exactly this order, so a change to one lambda
                            // must be mirrored in the other. The encoder checks no limit.
                            buf.writeInt(p.names.size());
                            for (String s : p.names) buf.writeUtf(s);
                            buf.writeUtf(p.builderName);
                            buf.writeInt(p.sessionCode);
                        },
                        buf -> {
                            // The list is allocated only after the count is checked. Each name is
                            // read with readUtf's default maximum length.
                            int n = checkedSize(buf.readInt(), MAX_NAMES, "names");
                            List<String> list = new ArrayList<>(n);
                            for (int i = 0; i < n; i++) list.add(buf.readUtf());
                            // Java evaluates constructor arguments left to right, so the builder
                            // name is read before the session code, matching the writer.
                            return new StockRequestPayload(list, buf.readUtf(), buf.readInt());
                        }
                );
        /**
         * type() must return the same TYPE the registrar was given for this codec.
         */
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    // ── Serveur → Client ──────────────────────────────────────────────────────

    public record StockResponsePayload(Map<String, Integer> stocks, int sessionCode,
                                       Map<String, Integer> transit,
                                       Map<String, Integer> builderCounts, float buildProgress,
                                       String builderName) implements CustomPacketPayload {
        public static final Type<StockResponsePayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("galvenia", "stock_response")
        );
        public static final StreamCodec<FriendlyByteBuf, StockResponsePayload> STREAM_CODEC =
                StreamCodec.of(
                        (buf, p) -> {
                            // Layout: three length-prefixed sequences of (string, int) pairs in
                            // the order stocks, transit, builderCounts, then session code,
                            // progress and builder name. The maps and their values must be
                            // non-null, because each value is unboxed for writeInt. Sender
                            // iteration order does not matter, because the reader rebuilds plain
                            // HashMaps.
                            buf.writeInt(p.stocks.size());
                            p.stocks.forEach((k, v) -> { buf.writeUtf(k); buf.writeInt(v); });
                            buf.writeInt(p.transit.size());
                            p.transit.forEach((k, v) -> { buf.writeUtf(k); buf.writeInt(v); });
                            buf.writeInt(p.builderCounts.size());
                            p.builderCounts.forEach((k, v) -> { buf.writeUtf(k); buf.writeInt(v); });
                            buf.writeInt(p.sessionCode);
                            buf.writeFloat(p.buildProgress);
                            buf.writeUtf(p.builderName);
                        },
                        buf -> {
                            // If a key repeats in the stream, put keeps the last value, so a map
                            // can end up with fewer entries than its announced size.
                            int size = checkedSize(buf.readInt(), MAX_MAP_ENTRIES, "stocks");
                            Map<String, Integer> stocks = new HashMap<>(size);
                            for (int i = 0; i < size; i++) stocks.put(buf.readUtf(), buf.readInt());
                            int tSize = checkedSize(buf.readInt(), MAX_MAP_ENTRIES, "transit");
                            Map<String, Integer> transit = new HashMap<>(tSize);
                            for (int i = 0; i < tSize; i++) transit.put(buf.readUtf(), buf.readInt());
                            int bSize = checkedSize(buf.readInt(), MAX_MAP_ENTRIES, "builderCounts");
                            Map<String, Integer> bcounts = new HashMap<>(bSize);
                            for (int i = 0; i < bSize; i++) bcounts.put(buf.readUtf(), buf.readInt());
                            // The scalar fields come after all three maps, in the same order the
                            // encoder wrote them.
                            int sessionCode = buf.readInt();
                            float buildProgress = buf.readFloat();
                            String builderName = buf.readUtf();
                            return new StockResponsePayload(stocks, sessionCode, transit, bcounts, buildProgress, builderName);
                        }
                );
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    // ── Client → Serveur : démarrage direct d'une recherche ────────────────
    //
    // Le serveur retrouve la colonie du joueur et sa hutte Université puis
    // appelle ILocalResearchTree.attemptBeginResearch de MineColonies.

    public record StartResearchPayload(String researchId, String branchId, int sessionCode) implements CustomPacketPayload {
        public static final Type<StartResearchPayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath("galvenia", "start_research")
        );
        public static final StreamCodec<FriendlyByteBuf, StartResearchPayload> STREAM_CODEC =
                StreamCodec.of(
                        (buf, p) -> {
                            // No length prefix is involved, so no size check is needed. The
                            // strings are bounded only by readUtf's default limit.
                            buf.writeUtf(p.researchId);
                            buf.writeUtf(p.branchId);
                            buf.writeInt(p.sessionCode);
                        },
                        buf -> new StartResearchPayload(buf.readUtf(), buf.readUtf(), buf.readInt())
                );
        @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    // ── Enregistrement ────────────────────────────────────────────────────────

    public static void register(RegisterPayloadHandlersEvent event) {
        // Both sides must register version "2" for the channel to match. optional() lets peers
        // without this channel still connect.
        PayloadRegistrar registrar = event.registrar("2").optional();

        // Two payloads are server-bound and one is client-bound. Each handler receives the decoded
        // record together with the context of the player that sent it.
        registrar.playToServer(
                StockRequestPayload.TYPE,
                StockRequestPayload.STREAM_CODEC,
                GalveNiaNetwork::onServerReceiveRequest
        );

        registrar.playToServer(
                StartResearchPayload.TYPE,
                StartResearchPayload.STREAM_CODEC,
                GalveNiaNetwork::onServerReceiveStartResearch
        );

        registrar.playToClient(
                StockResponsePayload.TYPE,
                StockResponsePayload.STREAM_CODEC,
                GalveNiaNetwork::onClientReceiveResponse
        );
    }

    // ── Handlers ─────────────────────────────────────────────────────────────

    private static void onServerReceiveRequest(StockRequestPayload payload, IPayloadContext ctx) {
        GalveNia.LOGGER.debug("GalveNia [SERVER] Stock request reçu (session {}) — {} ressources",
                payload.sessionCode, payload.names.size());
        // The context is passed on so the scanner can identify the sending player and reply only
        // to them.
        GalveNiaServerScanner.scan(payload.names, payload.builderName, payload.sessionCode, ctx);
    }

    private static void onServerReceiveStartResearch(StartResearchPayload payload, IPayloadContext ctx) {
        GalveNia.LOGGER.debug("GalveNia [SERVER] Start research reçu : {} (branche {})",
                payload.researchId, payload.branchId);
        // The research server applies its own cooldown and colony checks. No response payload
        // exists for this request.
        GalveNiaResearchServer.tryStart(payload.researchId, payload.branchId, ctx);
    }

    private static void onClientReceiveResponse(StockResponsePayload payload, IPayloadContext ctx) {
        // Les réponses d'une session obsolète sont ignorées
        if (payload.sessionCode != GalveNiaData.networkSessionCode) {
            GalveNia.LOGGER.debug("GalveNia [CLIENT] Stock response ignoré (session obsolète {} vs {})",
                    payload.sessionCode, GalveNiaData.networkSessionCode);
            return;
        }
        GalveNia.LOGGER.debug("GalveNia [CLIENT] Stock response reçu (session {}) — {} items trouvés",
                payload.sessionCode, payload.stocks.size());
        // Only a response matching the current session reaches here. The session code itself is
        // not forwarded, only the five data fields.
        GalveNiaWarehouse.applyResults(
                payload.stocks, payload.transit, payload.builderCounts, payload.buildProgress, payload.builderName);
    }

}
