/*
 * Checks that the mod class can be built the way the loader builds it, and that loading JEI over a
 * client world yields the plugin's categories, catalysts, recipes and transfer handlers in a fixed
 * order. Every test goes through TestWorld.load, which installs a fresh level holding the given
 * recipes and builds a JeiRuntime from the plugin class. The runtime then exposes what the plugin
 * registered as plain lists. Only the recipe test puts recipes in the world; the others pass an
 * empty list.
 */
package cy.jdkdigital.halcyonjei.compat;

import static cy.jdkdigital.halcyonjei.compat.TestWorld.load;
import static cy.jdkdigital.halcyonjei.compat.TestWorld.samples;
import static org.junit.jupiter.api.Assertions.*;

import EsetKalenko.Halcyon.registry.BlockRegistry;

import cy.jdkdigital.halcyonjei.HalcyonJEI;

import java.util.List;
import java.util.function.Supplier;

import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.JeiRuntime;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.junit.jupiter.api.Test;

class JeiPluginTest {
    @Test
    void theLoaderAndJeiConstructTheMod() throws Exception {
        // getAnnotation must find the Mod annotation carrying the mod id. getConstructor finds
        // only a public constructor taking exactly an event bus and a mod container. If
        // newInstance throws, the test fails.
        Class<?> modClass = HalcyonJEI.class;
        assertEquals("halcyonjei", modClass.getAnnotation(Mod.class).value());
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(BusBuilder.builder().build(), new ModContainer());

        // The plugin uid uses halcyonjei as both namespace and path.
        assertEquals("halcyonjei:halcyonjei", load(List.of()).plugin.getPluginUid().toString());
    }

    @Test
    void nineCategoriesWithTitlesFromTheLangFileAndMachineIcons() throws Exception {
        List<IRecipeCategory<?>> categories = load(List.of()).categories;
        // Titles are compared in registration order, and the machine list below is indexed in step
        // with them.
        assertEquals(List.of("Fabrication", "Infusion", "Entropic Processing", "Fluid Mixing", "Synthesis",
                        "Metal Shaping", "Melting", "Drying", "Mineral Purification"),
                categories.stream().map(c -> c.getTitle().getString()).toList());
        List<Supplier<Block>> machines = List.of(BlockRegistry.FABRICATOR, BlockRegistry.INFUSER, BlockRegistry.ENTROPIC_PROCESSOR,
                BlockRegistry.FLUID_MIXER, BlockRegistry.SYNTHESIS_CHAMBER, BlockRegistry.METAL_SHAPER, BlockRegistry.MELTER,
                BlockRegistry.DRYING_TABLE, BlockRegistry.MINERAL_PURIFICATION_CHAMBER);
        for (int i = 0; i < 9; i++) {
            IRecipeCategory<?> category = categories.get(i);
            // The cast assumes the icon is an IngredientIcon wrapping an ItemStack. Any other icon
            // kind fails here with a ClassCastException.
            ItemStack icon = (ItemStack) ((JeiRuntime.IngredientIcon) category.getIcon()).ingredient();
            assertSame(machines.get(i).get().asItem(), icon.getItem());
            // Each category is 123 by 60, the same size as the backgrounds blitted in
            // RecipeCategoriesTest.
            assertEquals(List.of(123, 60), List.of(category.getWidth(), category.getHeight()));
        }
    }

    @Test
    void fourteenCatalysts() throws Exception {
        // Each entry reads "item recipeType". Three catalysts cover vanilla crafting and smelting,
        // three cover fabrication and one covers each of the eight other categories, making 14.
        assertEquals(List.of(
                        "halcyon:fabricator minecraft:crafting", "halcyon:auto_fabricator minecraft:crafting",
                        "halcyon:essence_furnace minecraft:smelting", "halcyon:fabricator halcyon:fabrication",
                        "halcyon:lunarium halcyon:fabrication", "halcyon:auto_fabricator halcyon:fabrication",
                        "halcyon:infuser halcyon:infusion", "halcyon:entropic_processor halcyon:entropic_processing",
                        "halcyon:fluid_mixer halcyon:fluid_mixing", "halcyon:synthesis_chamber halcyon:synthesis",
                        "halcyon:metal_shaper halcyon:metal_shaping", "halcyon:melter halcyon:melting",
                        "halcyon:drying_table halcyon:drying", "halcyon:mineral_purification_chamber halcyon:mineral_purification"),
                load(List.of()).catalysts.stream().map(c -> c.item() + " " + c.recipeType()).toList());
    }

    @Test
    void eachCategoryGetsTheClientWorldsRecipesOfItsType() throws Exception {
        List<RecipeHolder<?>> recipes = samples();
        JeiRuntime jei = load(recipes);
        // samples() holds one recipe per category in category order. So category i must return
        // exactly recipe i, and none of the other eight.
        for (int i = 0; i < 9; i++) {
            assertEquals(List.of(recipes.get(i)), jei.getRecipes(jei.categories.get(i).getRecipeType()));
        }
    }

    @Test
    void nineTransferHandlersWithTheirSlotRanges() throws Exception {
        // Each entry reads: menu, recipe type, first recipe slot, recipe slot count, first
        // inventory slot, inventory slot count. Menu slots 0 to 35 are the inventory and the
        // machine slots follow, except that the infuser and metal shaper start at 37. Fabrication
        // has two handlers and fluid mixing has none, so nine handlers cover eight categories.
        assertEquals(List.of(
                        "FabricatorMenu halcyon:fabrication 36 9 0 36", "AutoFabricatorMenu halcyon:fabrication 36 9 0 36",
                        "InfuserMenu halcyon:infusion 37 1 0 36", "EntropicProcessorMenu halcyon:entropic_processing 36 1 0 36",
                        "SynthesisChamberMenu halcyon:synthesis 36 2 0 36", "MetalShaperMenu halcyon:metal_shaping 37 1 0 36",
                        "MelterMenu halcyon:melting 36 1 0 36", "DryingTableMenu halcyon:drying 36 1 0 36",
                        "MineralPurificationChamberMenu halcyon:mineral_purification 36 1 0 36"),
                load(List.of()).transfers.stream().map(t -> t.menuClass().getSimpleName() + " " + t.recipeType() + " " + t.recipeSlotStart()
                        + " " + t.recipeSlotCount() + " " + t.inventorySlotStart() + " " + t.inventorySlotCount()).toList());
    }
}
