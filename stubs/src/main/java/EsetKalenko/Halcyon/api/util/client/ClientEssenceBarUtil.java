// Stand-in for the Halcyon machine mod: draws the tiny essence bar, 6x24, and answers its tooltip.
package EsetKalenko.Halcyon.api.util.client;

import EsetKalenko.Halcyon.api.essence.EssenceBarBackgroundType;
import EsetKalenko.Halcyon.api.essence.EssenceType;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ClientEssenceBarUtil {
    private static final int TINY_WIDTH = 6;
    private static final int TINY_HEIGHT = 24;

    /** The frame, then the essence filling it from the bottom, cost / max of its height. */
    public static void drawEssenceBarTiny(GuiGraphics guiGraphics, int x, int y, EssenceType type, float cost, float max, EssenceBarBackgroundType background) {
        guiGraphics.blit(background.texture(), x, y, 0, 0, TINY_WIDTH, TINY_HEIGHT, TINY_WIDTH, TINY_HEIGHT);
        int filled = Math.round(TINY_HEIGHT * Math.min(cost / max, 1F));
        ResourceLocation fill = ResourceLocation.fromNamespaceAndPath(type.id().namespace(), "textures/gui/essence_bar/" + type.id().path() + ".png");
        guiGraphics.blit(fill, x, y + TINY_HEIGHT - filled, 0, TINY_HEIGHT - filled, TINY_WIDTH, filled, TINY_WIDTH, TINY_HEIGHT);
    }

    /** The cost and the essence's name while the mouse is over the bar at (x, y), else null. */
    public static Component getEssenceBarTooltipTiny(double mouseX, double mouseY, int x, int y, EssenceType type, float cost) {
        if (mouseX < x || mouseX >= x + TINY_WIDTH || mouseY < y || mouseY >= y + TINY_HEIGHT) {
            return null;
        }
        return Component.translatable("tooltip.halcyon.essence_cost", cost, Component.translatable(type.id().toLanguageKey("essence")));
    }
}
