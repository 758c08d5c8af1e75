/*
 * Draws one small essence bar inside a JEI recipe view and supplies its hover tooltip, both
 * through the client essence bar helper. The short constructor fills in the industrial background
 * and a maximum of 1000.
 */
package cy.jdkdigital.halcyonjei.compat;

import EsetKalenko.Halcyon.api.essence.EssenceBarBackgroundType;
import EsetKalenko.Halcyon.api.essence.EssenceBarBackgroundTypes;
import EsetKalenko.Halcyon.api.util.client.ClientEssenceBarUtil;

import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.widgets.IRecipeWidget;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

public record EssenceWidget(int x, int y, EssenceIngredient essenceIngredient, EssenceBarBackgroundType background, float barMax) implements IRecipeWidget {
    public static final float INDUSTRIAL_BAR_MAX = 1000F;

    public EssenceWidget(int x, int y, EssenceIngredient essenceIngredient) {
        this(x, y, essenceIngredient, EssenceBarBackgroundTypes.INDUSTRIAL, INDUSTRIAL_BAR_MAX);
    }

    @Override
    public @NotNull ScreenPosition getPosition() {
        return new ScreenPosition(x, y);
    }

    @Override
    public void drawWidget(GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Draws at 0,0, so placement comes entirely from the position returned by getPosition.
        ClientEssenceBarUtil.drawEssenceBarTiny(guiGraphics, 0, 0, essenceIngredient.type(), essenceIngredient.cost(), barMax, background);
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, double mouseX, double mouseY) {
        // The tooltip helper is given only type and cost, not barMax or background, and a line is
        // added only when it returns text.
        Component text = ClientEssenceBarUtil.getEssenceBarTooltipTiny(mouseX, mouseY, 0, 0, essenceIngredient.type(), essenceIngredient.cost());
        if (text != null) {
            tooltip.add(text);
        }
    }
}
