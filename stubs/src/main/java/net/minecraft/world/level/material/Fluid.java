// Stand-in for Minecraft 1.21.1: a fluid.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public class Fluid {
    private final ResourceLocation id;

    /**
     * Takes an id; the game's Fluid is abstract.
     */
    public Fluid(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
