// Stand-in for Minecraft 1.21.1: text laid out for drawing.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
