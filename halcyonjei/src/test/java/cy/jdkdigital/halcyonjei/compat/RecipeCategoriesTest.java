/*
 * Tests how each category lays out and draws a recipe, and how the research gate hides recipes.
 * TestWorld helpers build a recipe, wrap it in a holder and lay it out through a freshly loaded
 * runtime. RecipeLayout records slots as strings such as "ROLE (x, y) [ingredients]" or "ROLE
 * invisible [...]", records extra widgets, and records drawing as Blit and Text values, which the
 * tests compare whole. The research state is held in ClientPlayerUnlockedEntries' static
 * collections, shared across tests. Each test that depends on it therefore calls unlock first to
 * reset it.
 */
package cy.jdkdigital.halcyonjei.compat;

import static cy.jdkdigital.halcyonjei.compat.TestWorld.*;
import static org.junit.jupiter.api.Assertions.*;

import EsetKalenko.Halcyon.Halcyon;
import EsetKalenko.Halcyon.api.essence.EssenceBarBackgroundTypes;
import EsetKalenko.Halcyon.moddata.ClientPlayerUnlockedEntries;
import EsetKalenko.Halcyon.recipe.EntropicProcessingRecipe;
import EsetKalenko.Halcyon.recipe.IFabricationRecipe;
import EsetKalenko.Halcyon.recipe.InfusionRecipe;
import EsetKalenko.Halcyon.recipe.MeltingRecipe;
import EsetKalenko.Halcyon.recipe.MetalShaperRecipe;
import EsetKalenko.Halcyon.recipe.ShapedFabricationRecipe;
import EsetKalenko.Halcyon.recipe.ShapelessFabricationRecipe;
import EsetKalenko.Halcyon.recipe.SynthesisRecipe;
import EsetKalenko.Halcyon.registry.DataComponentRegistry;
import EsetKalenko.Halcyon.registry.EssenceTypeRegistry;

import java.util.List;
import java.util.Map;

import mezz.jei.library.JeiRuntime;
import mezz.jei.library.RecipeLayout;

import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.Test;

class RecipeCategoriesTest {
    private static List<String> slots(RecipeLayout<?> layout) {
        // Each slot's toString gives its role, its position or "invisible", its ingredients and,
        // for fluid slots, the gauge capacity.
        return layout.slots.stream().map(Object::toString).toList();
    }

    private static List<Float> costs(RecipeLayout<?> layout) {
        // Casts every widget to EssenceWidget and lists their costs in widget order. A layout
        // holding any other widget fails here.
        return layout.widgets.stream().map(w -> ((EssenceWidget) w).essenceIngredient().cost()).toList();
    }

    private static boolean isUnlocked(InfusionRecipe recipe) throws Exception {
        // Loads a runtime with no recipes and asks the infusion category directly. The answer
        // therefore depends only on the recipe's fields and the current static unlock state.
        var category = (UnlockableRecipeCategory<InfusionRecipe>) load(List.of()).getCategory(Jei.INFUSION.get());
        return category.isUnlocked(holder(recipe));
    }

    @Test
    void aLockedRecipeIsDrawnLockedAndOnlyFindable() throws Exception {
        unlock(false);
        // With nothing unlocked, the slots keep their ingredients but are invisible, so JEI can
        // still find the recipe by input or output. No essence widgets are added. Drawing shows
        // only the locked background, a title line at y 30 and a hint line at y 40.
        RecipeLayout<?> layout = layout(Jei.INFUSION, infusion(ENTRY, 0, true));
        assertEquals(List.of("INPUT invisible [Ingredient[items=[t:a]]]", "OUTPUT invisible [1 t:b]"), slots(layout));
        assertTrue(layout.widgets.isEmpty());
        assertEquals(List.of(new Blit(Halcyon.locate("textures/gui/emi_recipe_locked.png"), 0, 0, 0, 0, 123, 60),
                new Text("Recipe locked", 5, 30, 0xFFFF96B5), new Text("Research it first", 5, 40, 0xFFF25EA1)), layout.draw(0, 0).drawn);
    }

    @Test
    void unlockGating() throws Exception {
        unlock(false);
        // The test changes the collections these calls return and expects the category to see each
        // change on the next query.
        var unlocked = ClientPlayerUnlockedEntries.getUnlocked();
        var incomplete = ClientPlayerUnlockedEntries.getIncomplete();
        // Without a knowledge entry only the machine entry counts.
        assertFalse(isUnlocked(infusion(null, 0, false)));
        unlocked.add(MACHINE);
        assertTrue(isUnlocked(infusion(null, 0, false)));
        // MACHINE alone is not enough once the recipe names ENTRY.
        assertFalse(isUnlocked(infusion(ENTRY, 2, true)));
        // Incomplete: locked below the completion stage, open at it, but only when the recipe reveals itself.
        incomplete.put(ENTRY, 1);
        assertFalse(isUnlocked(infusion(ENTRY, 2, true)));
        incomplete.put(ENTRY, 2);
        assertTrue(isUnlocked(infusion(ENTRY, 2, true)));
        unlocked.add(ENTRY);
        assertFalse(isUnlocked(infusion(ENTRY, 2, false)));
        incomplete.clear();
        assertTrue(isUnlocked(infusion(ENTRY, 2, false)));
        // The machine entry is needed whatever the knowledge entry says.
        unlocked.remove(MACHINE);
        assertFalse(isUnlocked(infusion(ENTRY, 2, false)));
    }

    @Test
    void lockedRecipesKeepTheIngredientsOfTheirUnlockedLayout() throws Exception {
        List<RecipeHolder<?>> samples = TestWorld.samples();
        JeiRuntime jei = load(samples);
        // For each sample, the unlocked layout without its Ingredient.EMPTY slots must match the
        // locked layout by role and ingredients, and every locked slot must be invisible.
        // unlock(true) runs on every pass because the previous pass ended locked. The category
        // title names the failing case.
        for (int i = 0; i < 9; i++) {
            var category = (UnlockableRecipeCategory<?>) jei.categories.get(i);
            RecipeHolder<?> recipe = samples.get(i);
            unlock(true);
            List<String> shown = layoutOf(category, recipe).slots.stream().filter(s -> !s.ingredients.contains(Ingredient.EMPTY))
                    .map(s -> s.role + " " + s.ingredients).toList();
            unlock(false);
            RecipeLayout<?> locked = layoutOf(category, recipe);
            assertTrue(locked.slots.stream().noneMatch(s -> s.visible));
            assertEquals(shown, locked.slots.stream().map(s -> s.role + " " + s.ingredients).toList(), category.getTitle().getString());
        }
    }

    /**
     * The category's wildcard type cannot be matched to the holder's wildcard, so the layout is
     * built raw and the unchecked warning is suppressed.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RecipeLayout<?> layoutOf(UnlockableRecipeCategory<?> category, RecipeHolder<?> recipe) {
        return new RecipeLayout(category, recipe);
    }

    /**
     * Reads slots 0 to 8 of a fabrication layout as the 3x3 grid, row by row. An empty ingredient
     * becomes "."; otherwise substring(2) turns the first item id "t:a" into "a". Each of these
     * slots is assumed to hold one Ingredient first.
     */
    private static String grid(IFabricationRecipe recipe) throws Exception {
        StringBuilder grid = new StringBuilder();
        for (RecipeLayout.Slot slot : layout(Jei.FABRICATION, recipe).slots.subList(0, 9)) {
            Ingredient ingredient = (Ingredient) slot.ingredients.getFirst();
            grid.append(ingredient.isEmpty() ? "." : ingredient.items().getFirst().toString().substring(2));
        }
        return grid.toString();
    }

    /**
     * Makes a shaped recipe tied to MACHINE and ENTRY at stage 0, with no essence costs and output
     * C. The items fill the width-by-height pattern row by row.
     */
    private static ShapedFabricationRecipe shaped(int width, int height, Item... items) {
        return new ShapedFabricationRecipe(MACHINE, ENTRY, 0, false, width, height, ingredients(items), new ItemStack(C), Map.of());
    }

    @Test
    void fabricationCentresNarrowAndFlatShapedRecipes() throws Exception {
        unlock(true);
        // Narrow or flat patterns are centred: a 1x3 column sits in the middle column, a 3x1 row
        // in the middle row, and a 1x1 in the centre cell. A 2x2 stays top-left with each row
        // padded to three ("ab.", "ca.", "..."). Shapeless ingredients fill from the first cell.
        assertEquals(".a..b..c.", grid(shaped(1, 3, A, B, C)));
        assertEquals("...abc...", grid(shaped(3, 1, A, B, C)));
        assertEquals("....a....", grid(shaped(1, 1, A)));
        assertEquals("ab.ca....", grid(shaped(2, 2, A, B, C, A)));
        assertEquals("ab.......", grid(new ShapelessFabricationRecipe(MACHINE, ENTRY, 0, false, ingredients(A, B), new ItemStack(C), Map.of())));
        // Slot 9, after the nine grid slots, is the output at (98, 22).
        assertEquals("OUTPUT (98, 22) [1 t:c]", layout(Jei.FABRICATION, shaped(1, 1, A)).slots.get(9).toString());
    }

    @Test
    void fabricationLunarTierAndShapelessMarker() throws Exception {
        unlock(true);
        var lunarKey = Halcyon.locate("lunar_essence");
        // A lunar_essence key switches the layout to the lunar tier even with a cost of 0.
        RecipeLayout<?> lunar = layout(Jei.FABRICATION, new ShapelessFabricationRecipe(MACHINE, ENTRY, 0, false, ingredients(A), new ItemStack(C), Map.of(lunarKey, 0F, ESSENCE, 500F)));
        // draw(-1, -1) keeps the mouse off every element. The second blit at (93, 4) is the 14x11
        // marker drawn for this shapeless recipe.
        assertEquals(List.of(new Blit(Halcyon.locate("textures/gui/data_tablet_crafting_lunar.png"), 0, 0, 10, 196, 123, 60),
                new Blit(Halcyon.locate("textures/gui/data_tablet_crafting.png"), 93, 4, 242, 185, 14, 11)), lunar.draw(-1, -1).drawn.subList(0, 2));
        // There is one bar per registered essence type, in registry order. Essence comes first
        // with 500; lunar and the other two are 0.
        assertEquals(List.of(500F, 0F, 0F, 0F), costs(lunar));
        // In the lunar tier every bar uses the lunar frame and a maximum of 2000.
        assertTrue(lunar.widgets.stream().allMatch(w -> ((EssenceWidget) w).background() == EssenceBarBackgroundTypes.LUNAR && ((EssenceWidget) w).barMax() == 2000F));

        RecipeLayout<?> plain = layout(Jei.FABRICATION, shaped(1, 1, A));
        assertEquals(new Blit(Halcyon.locate("textures/gui/data_tablet_crafting.png"), 0, 0, 10, 196, 123, 60), plain.draw(-1, -1).drawn.getFirst());
        // An empty cost map still yields bars. The first is at (5, 6) with cost 0.
        assertEquals(new EssenceWidget(5, 6, new EssenceIngredient(EssenceTypeRegistry.ESSENCE.get(), 0F)), plain.widgets.getFirst());
    }

    @Test
    void theOtherMachinesLayouts() throws Exception {
        unlock(true);
        RecipeLayout<?> infusion = layout(Jei.INFUSION, infusion(ENTRY, 0, false));
        // Infusion centres its input and output at x 38 and x 82, with 250 essence on the first
        // bar.
        assertEquals(List.of("INPUT (38, 22) [Ingredient[items=[t:a]]]", "OUTPUT (82, 22) [1 t:b]"), slots(infusion));
        assertEquals(List.of(250F, 0F, 0F, 0F), costs(infusion));
        assertEquals(List.of("INPUT (30, 22) [Ingredient[items=[t:a]]]", "OUTPUT (74, 22) [1 t:b]"),
                slots(layout(Jei.ENTROPIC_PROCESSING, new EntropicProcessingRecipe(MACHINE, ingredients(A), new ItemStack(B)))));

        RecipeLayout<?> mixing = layout(Jei.FLUID_MIXING, fluidMixing(new FluidStack(LAVA, 50), ingredients(A)));
        // Each fluid slot's gauge equals its own amount: 250 water, 50 lava and 100 lava output.
        // The item input sits between the fluid column and the output.
        assertEquals(List.of("INPUT (14, 11) [FluidAmount[fluid=t:water, amount=250]] gauge 250",
                "INPUT (14, 33) [FluidAmount[fluid=t:lava, amount=50]] gauge 50", "INPUT (35, 22) [Ingredient[items=[t:a]]]",
                "OUTPUT (78, 22) [FluidAmount[fluid=t:lava, amount=100]] gauge 100"), slots(mixing));
        // Fluid mixing shows one essence bar at (5, 19) with the recipe's 40 essence.
        assertEquals(List.of(new EssenceWidget(5, 19, new EssenceIngredient(EssenceTypeRegistry.ESSENCE.get(), 40F))), mixing.widgets);
        // Without a second fluid or an item, only the first fluid and the output remain.
        assertEquals(List.of("INPUT (14, 11) [FluidAmount[fluid=t:water, amount=250]] gauge 250",
                "OUTPUT (78, 22) [FluidAmount[fluid=t:lava, amount=100]] gauge 100"), slots(layout(Jei.FLUID_MIXING, fluidMixing(FluidStack.EMPTY, List.of()))));

        // Of the three ingredients A, B and C, only the first and last get input slots, stacked at
        // y 11 and y 33.
        assertEquals(List.of("INPUT (38, 11) [Ingredient[items=[t:a]]]", "INPUT (38, 33) [Ingredient[items=[t:c]]]", "OUTPUT (82, 22) [1 t:b]"),
                slots(layout(Jei.SYNTHESIS, new SynthesisRecipe(MACHINE, ENTRY, 0, false, ingredients(A, B, C), new ItemStack(B), Map.of()))));
        // An empty item output adds no item slot, leaving only the fluid output with a gauge of
        // 144.
        assertEquals(List.of("INPUT (30, 22) [Ingredient[items=[t:a]]]", "OUTPUT (74, 22) [FluidAmount[fluid=t:lava, amount=144]] gauge 144"),
                slots(layout(Jei.MELTING, new MeltingRecipe(MACHINE, ingredients(A), ItemStack.EMPTY, new FluidStack(LAVA, 144)))));
        // Drying shows its water as a CATALYST slot above the input. With no ingredients, the
        // input slot is dropped.
        assertEquals(List.of("INPUT (30, 32) [Ingredient[items=[t:a]]]", "CATALYST (30, 10) [FluidAmount[fluid=t:water, amount=500]] gauge 500",
                "OUTPUT (74, 22) [1 t:b]"), slots(layout(Jei.DRYING, drying(ingredients(A)))));
        assertEquals(List.of("CATALYST (30, 10) [FluidAmount[fluid=t:water, amount=500]] gauge 500", "OUTPUT (74, 22) [1 t:b]"),
                slots(layout(Jei.DRYING, drying(List.of()))));
    }

    @Test
    void metalShaperAddsTheMatchingMoldsAsInvisibleInputs() throws Exception {
        unlock(true);
        Item mold = new Item(id("mold"), Map.of(DataComponentRegistry.SHAPING_IMPRESSION, id("shaped")));
        Item otherMold = new Item(id("other_mold"), Map.of(DataComponentRegistry.SHAPING_IMPRESSION, id("other")));
        // The molds tag holds three items. Only mold's SHAPING_IMPRESSION, t:shaped, matches the
        // recipe id. otherMold carries t:other, and B has no impression.
        BuiltInRegistries.ITEM.bindTags(Map.of(ItemTags.create(Halcyon.locate("molds")), List.of(Holder.direct(otherMold), Holder.direct(mold), Holder.direct(B))));
        var category = load(List.of()).getCategory(Jei.METAL_SHAPING.get());
        // The layout is built while the tag is bound. The binding is then cleared so later tests
        // see no molds. The matching mold is prepended as an invisible input.
        RecipeLayout<?> layout = new RecipeLayout<>(category, new RecipeHolder<>(id("shaped"), new MetalShaperRecipe(MACHINE, ingredients(A), new ItemStack(B))));
        BuiltInRegistries.ITEM.bindTags(Map.of());
        assertEquals(List.of("INPUT invisible [Ingredient[items=[t:mold]]]", "INPUT (30, 22) [Ingredient[items=[t:a]]]", "OUTPUT (74, 22) [1 t:b]"), slots(layout));
    }

    private static List<String> tooltip(RecipeLayout<?> layout, double mouseX, double mouseY) {
        // Hovered text as plain strings; an empty list means nothing is hovered.
        return layout.getTooltip(mouseX, mouseY).stream().map(Component::getString).toList();
    }

    @Test
    void mineralPurification() throws Exception {
        unlock(true);
        RecipeLayout<?> layout = layout(Jei.MINERAL_PURIFICATION, purification(C, 100));
        // The main result B sits at y 15 and the two nuggets of C at y 39.
        assertEquals(List.of("INPUT (30, 22) [Ingredient[items=[t:a]]]", "OUTPUT (74, 15) [1 t:b]", "OUTPUT (74, 39) [2 t:c]"), slots(layout));
        // Average yield 1 + 0.45 * 2 and its label end at x 118; 100 ticks are 5 seconds, centred on x 38.
        assertEquals(List.of(new Blit(Halcyon.locate("textures/gui/data_tablet_crafting2.png"), 0, 0, 10, 136, 123, 60),
                new Blit(Halcyon.locate("textures/gui/emi_icons.png"), 94, 43, 128, 16, 8, 8),
                new Text("Average yield", 118 - 78, 2, 0xFFFF96B5), new Text("1.9", 118 - 18, 12, 0xFFFF96B5),
                new Text("5.0 s", 38 - 15, 50, 0xFFFFFFFF)), layout.draw(0, 0).drawn);
        // A nugget output of the result's own item weighs 4.5.
        assertEquals(new Text("10.0", 118 - 24, 12, 0xFFFF96B5), layout(Jei.MINERAL_PURIFICATION, purification(B, 100)).draw(0, 0).drawn.get(3));

        // The 8x8 nugget icon at (94, 43) answers for x in [94, 102) and y in [43, 51). So 101.9
        // and 50.9 hit, while 102, 51 and 93.9 miss.
        assertEquals(List.of("Nugget multiplier"), tooltip(layout, 94, 43));
        assertEquals(List.of("Nugget multiplier"), tooltip(layout, 101.9, 50.9));
        for (double[] outside : new double[][] {{102, 45}, {96, 51}, {93.9, 45}}) {
            assertEquals(List.of(), tooltip(layout, outside[0], outside[1]));
        }
        // The same layout stops answering once locked, so the gate is checked on each tooltip
        // query rather than when the layout is built.
        unlock(false);
        assertEquals(List.of(), tooltip(layout, 94, 43));
    }

    @Test
    void essenceWidgetDrawsTheTinyBarAndAnswersItsTooltip() throws Exception {
        unlock(true);
        RecipeLayout<?> layout = layout(Jei.INFUSION, infusion(ENTRY, 0, false));
        // The first widget: 250 essence of an industrial bar of 1000 fills 6 of its 24 pixels.
        assertEquals(List.of(new Blit(Halcyon.locate("textures/gui/essence_bar/industrial.png"), 0, 0, 0, 0, 6, 24),
                new Blit(Halcyon.locate("textures/gui/essence_bar/essence.png"), 0, 18, 0, 18, 6, 6)), layout.draw(0, 0).drawn.subList(1, 3));
        // The cost is formatted as a float, so 250 reads "250.0".
        assertEquals(List.of("250.0 Essence"), tooltip(layout, 7, 10));
        assertEquals(List.of(), tooltip(layout, 40, 40));
    }
}
