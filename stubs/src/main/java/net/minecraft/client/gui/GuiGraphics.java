// Stand-in for Minecraft 1.21.1: the screen's drawing calls. Nothing is rendered; each call is recorded in drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}
    public record Text(String text, int x, int y, int color) {
        @Override
        public String toString() {
            return "Text[" + text + " at " + x + ", " + y + " #" + Integer.toHexString(color) + "]";
        }
    }
    public record RenderedItem(ItemStack stack, int x, int y) {}

    public final List<Object> drawn = new ArrayList<>();

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // u and v are cut to int and texture size dropped, unlike the game.
        drawn.add(new Blit(texture, x, y, (int) u, (int) v, width, height));
    }

    /**
     * The game's drawString returns an int; this returns none.
     */
    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawn.add(new Text(text.getString(), x, y, color));
    }

    public void drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        drawn.add(new Text(text.text(), x, y, color));
    }

    public void renderItem(ItemStack stack, int x, int y) {
        drawn.add(new RenderedItem(stack, x, y));
    }
}
