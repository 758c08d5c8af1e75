// Stand-in for Minecraft 1.21.1: a block's position in a world.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public double distSqr(BlockPos other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
