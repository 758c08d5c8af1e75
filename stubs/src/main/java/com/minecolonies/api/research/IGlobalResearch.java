// Stand-in for MineColonies: one research of the global tree.
package com.minecolonies.api.research;

import net.minecraft.resources.ResourceLocation;

public record IGlobalResearch(ResourceLocation id) {
}
