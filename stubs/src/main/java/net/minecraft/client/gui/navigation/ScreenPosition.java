// Stand-in for Minecraft 1.21.1: a point on the screen.
package net.minecraft.client.gui.navigation;

public record ScreenPosition(int x, int y) {
}
