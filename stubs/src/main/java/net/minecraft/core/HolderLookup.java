// Stand-in for Minecraft 1.21.1: access to a world's registries.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
