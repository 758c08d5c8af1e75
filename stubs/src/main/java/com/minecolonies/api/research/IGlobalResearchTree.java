// Stand-in for MineColonies: every research that exists, by id.
package com.minecolonies.api.research;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IGlobalResearchTree {
    private static final IGlobalResearchTree INSTANCE = new IGlobalResearchTree();

    /**
     * Starts empty, and only addResearch fills it, unlike MineColonies, which loads its researches
     * from data packs.
     */
    private final Map<ResourceLocation, IGlobalResearch> researches = new HashMap<>();

    public static IGlobalResearchTree getInstance() {
        return INSTANCE;
    }

    public void addResearch(IGlobalResearch research) {
        researches.put(research.id(), research);
    }

    public IGlobalResearch getResearch(ResourceLocation id) {
        return researches.get(id);
    }
}
