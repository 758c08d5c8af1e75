// Stand-in for Minecraft 1.21.1: the server side of an open container screen.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
