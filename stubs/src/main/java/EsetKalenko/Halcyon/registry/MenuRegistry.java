// Stand-in for the Halcyon machine mod: its machine menus.
package EsetKalenko.Halcyon.registry;

import EsetKalenko.Halcyon.screen.AutoFabricatorMenu;
import EsetKalenko.Halcyon.screen.DryingTableMenu;
import EsetKalenko.Halcyon.screen.EntropicProcessorMenu;
import EsetKalenko.Halcyon.screen.FabricatorMenu;
import EsetKalenko.Halcyon.screen.InfuserMenu;
import EsetKalenko.Halcyon.screen.MelterMenu;
import EsetKalenko.Halcyon.screen.MetalShaperMenu;
import EsetKalenko.Halcyon.screen.MineralPurificationChamberMenu;
import EsetKalenko.Halcyon.screen.SynthesisChamberMenu;

import java.util.function.Supplier;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuRegistry {
    public static final Supplier<MenuType<FabricatorMenu>> FABRICATOR_MENU = menu();
    public static final Supplier<MenuType<AutoFabricatorMenu>> AUTO_FABRICATOR_MENU = menu();
    public static final Supplier<MenuType<InfuserMenu>> INFUSER_MENU = menu();
    public static final Supplier<MenuType<EntropicProcessorMenu>> ENTROPIC_PROCESSOR_MENU = menu();
    public static final Supplier<MenuType<SynthesisChamberMenu>> SYNTHESIS_CHAMBER_MENU = menu();
    public static final Supplier<MenuType<MetalShaperMenu>> METAL_SHAPER_MENU = menu();
    public static final Supplier<MenuType<MelterMenu>> MELTER_MENU = menu();
    public static final Supplier<MenuType<DryingTableMenu>> DRYING_TABLE_MENU = menu();
    public static final Supplier<MenuType<MineralPurificationChamberMenu>> MINERAL_PURIFICATION_CHAMBER_MENU = menu();

    private static <T extends AbstractContainerMenu> Supplier<MenuType<T>> menu() {
        MenuType<T> menuType = new MenuType<>();
        return () -> menuType;
    }
}
