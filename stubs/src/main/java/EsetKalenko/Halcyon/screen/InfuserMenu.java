// Stand-in for the Halcyon machine mod: a machine's menu.
package EsetKalenko.Halcyon.screen;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class InfuserMenu extends AbstractContainerMenu {
}
