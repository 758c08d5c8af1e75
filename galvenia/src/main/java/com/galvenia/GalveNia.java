package com.galvenia;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Classe du mod, construite par le chargeur : enregistre le canal réseau
 * (GalveNiaNetwork.register) sur le bus d'événements du mod.
 */
@Mod(GalveNia.MODID)
public class GalveNia {

    public static final String MODID = "galvenia";
    public static final Logger LOGGER = LogUtils.getLogger();

    public GalveNia(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(GalveNiaNetwork::register);
    }
}
