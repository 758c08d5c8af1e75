package com.galvenia;

import java.util.Map;

/**
 * État côté client : session de la dernière demande et derniers résultats
 * du scan serveur reçus (GalveNiaWarehouse.applyResults).
 */
public final class GalveNiaData {

    private GalveNiaData() {}

    // Session de la dernière demande envoyée ; les réponses d'une autre session sont ignorées
    public static int networkSessionCode;

    // nomLocalisé → count : entrepôts, livreurs, builder (et sa hutte)
    public static Map<String, Integer> stocks = Map.of();
    public static Map<String, Integer> transit = Map.of();
    public static Map<String, Integer> builderCounts = Map.of();
    // Progression du chantier du builder (0 à 1, -1 si inconnue)
    public static float buildProgress = -1;
    public static String builderName = "";
}
