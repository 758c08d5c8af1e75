// Stand-in for the Halcyon machine mod: the data tablet screen's textures.
package EsetKalenko.Halcyon.screen;

import EsetKalenko.Halcyon.Halcyon;

import net.minecraft.resources.ResourceLocation;

public class DataTabletScreen {
    public static final ResourceLocation TEXTURE_CRAFTING = Halcyon.locate("textures/gui/data_tablet_crafting.png");
}
