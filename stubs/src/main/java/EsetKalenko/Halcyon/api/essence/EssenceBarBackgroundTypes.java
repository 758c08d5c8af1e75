// Stand-in for the Halcyon machine mod: its essence bar frames.
package EsetKalenko.Halcyon.api.essence;

import EsetKalenko.Halcyon.Halcyon;

public class EssenceBarBackgroundTypes {
    public static final EssenceBarBackgroundType INDUSTRIAL = new EssenceBarBackgroundType(Halcyon.locate("textures/gui/essence_bar/industrial.png"));
    public static final EssenceBarBackgroundType LUNAR = new EssenceBarBackgroundType(Halcyon.locate("textures/gui/essence_bar/lunar.png"));
}
