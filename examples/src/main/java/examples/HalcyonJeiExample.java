/*
 * Builds, by hand, the client state that the JEI plug-in reads, then prints what JEI makes of it.
 * The recipe holders go into the client level's recipe manager, a mold item is bound to the molds
 * tag, and machine and knowledge ids are added to the client's unlocked set. All of this is set up
 * before the runtime is built near the end, since the runtime is what runs the plug-in's
 * registration. After that, main prints the categories, catalysts and transfer handlers. The show
 * method lays out and draws every recipe of each category.
 */
package examples;

import static net.minecraft.world.item.crafting.Ingredient.of;

import EsetKalenko.Halcyon.Halcyon;
import EsetKalenko.Halcyon.moddata.ClientPlayerUnlockedEntries;
import EsetKalenko.Halcyon.recipe.DryingRecipe;
import EsetKalenko.Halcyon.recipe.EntropicProcessingRecipe;
import EsetKalenko.Halcyon.recipe.FluidMixingRecipe;
import EsetKalenko.Halcyon.recipe.InfusionRecipe;
import EsetKalenko.Halcyon.recipe.MeltingRecipe;
import EsetKalenko.Halcyon.recipe.MetalShaperRecipe;
import EsetKalenko.Halcyon.recipe.MineralPurificationRecipe;
import EsetKalenko.Halcyon.recipe.ShapedFabricationRecipe;
import EsetKalenko.Halcyon.recipe.SynthesisRecipe;
import EsetKalenko.Halcyon.registry.DataComponentRegistry;

import cy.jdkdigital.halcyonjei.HalcyonJEI;
import cy.jdkdigital.halcyonjei.compat.Jei;

import java.util.List;
import java.util.Map;

import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.JeiRuntime;
import mezz.jei.library.RecipeLayout;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Starts the JEI plug-in as its hosts do: the loader constructs the mod, JEI constructs the plug-in, runs its
 * registration and shows each recipe. The client world holds one recipe per machine; every machine but the
 * melter is unlocked.
 */
public class HalcyonJeiExample {
    /**
     * Gives every test item, fluid and recipe id the same namespace, so they stay apart from the
     * Halcyon.locate ids the machines and essences use.
     */
    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("example", path);
    }

    public static void main(String[] args) throws Exception {
        // The HalcyonJEI mod is constructed on its own fresh bus, just as the loader would build
        // it, before any recipe exists.
        new HalcyonJEI(BusBuilder.builder().build(), new ModContainer());

        Item ore = new Item(id("raw_ore")), ingot = new Item(id("ingot")), dust = new Item(id("dust"));
        Fluid water = new Fluid(id("water")), molten = new Fluid(id("molten_metal"));
        ResourceLocation knowledge = id("metallurgy");
        // One essence cost map, 200 of one essence and 50 of another, is shared by the fabrication
        // and infusion recipes. The synthesis recipe below takes a map of its own with a single
        // essence.
        Map<ResourceLocation, Float> cost = Map.of(Halcyon.locate("essence"), 200F, Halcyon.locate("natural_essence"), 50F);
        // There is one RecipeHolder per machine, nine in all. Each recipe's first argument is the
        // machine id, built with Halcyon.locate, which the unlock loop below builds from the same
        // machine names.
        List<RecipeHolder<?>> recipes = List.of(
                new RecipeHolder<>(id("rod"), new ShapedFabricationRecipe(Halcyon.locate("fabricator"), knowledge, 0, false, 1, 2,
                        List.of(of(ingot), of(ingot)), new ItemStack(new Item(id("rod"))), cost)),
                new RecipeHolder<>(id("infused_ore"), new InfusionRecipe(Halcyon.locate("infuser"), knowledge, 0, false,
                        List.of(of(ore)), new ItemStack(new Item(id("infused_ore"))), cost)),
                new RecipeHolder<>(id("dust"), new EntropicProcessingRecipe(Halcyon.locate("entropic_processor"), List.of(of(ore)), new ItemStack(dust, 2))),
                new RecipeHolder<>(id("alloy"), new FluidMixingRecipe(Halcyon.locate("fluid_mixer"), knowledge, 0, false, List.of(of(dust)),
                        ItemStack.EMPTY, new FluidStack(water, 250), FluidStack.EMPTY, new FluidStack(molten, 100), 40F)),
                new RecipeHolder<>(id("alloy_ingot"), new SynthesisRecipe(Halcyon.locate("synthesis_chamber"), knowledge, 0, false,
                        List.of(of(dust), of(ingot)), new ItemStack(new Item(id("alloy_ingot"))), Map.of(Halcyon.locate("lunar_essence"), 300F))),
                new RecipeHolder<>(id("plate"), new MetalShaperRecipe(Halcyon.locate("metal_shaper"), List.of(of(ingot)), new ItemStack(new Item(id("plate"))))),
                new RecipeHolder<>(id("molten_ingot"), new MeltingRecipe(Halcyon.locate("melter"), List.of(of(ingot)), ItemStack.EMPTY, new FluidStack(molten, 144))),
                new RecipeHolder<>(id("salt"), new DryingRecipe(Halcyon.locate("drying_table"), List.of(), new ItemStack(new Item(id("salt"))), new FluidStack(water, 1000))),
                new RecipeHolder<>(id("pure_ingot"), new MineralPurificationRecipe(Halcyon.locate("mineral_purification_chamber"),
                        List.of(of(ore)), new ItemStack(ingot), new ItemStack(new Item(id("nugget")), 2), 200)));
        // The recipe manager is reached through the client level, so that level has to be set
        // before the next line replaces its recipes.
        Minecraft.getInstance().level = new Level();
        Minecraft.getInstance().level.getRecipeManager().replaceRecipes(recipes);
        // The plate mold carries the plate recipe's id in its shaping impression component.
        // Binding it to the molds tag on the next line is what puts it into that tag.
        Item plateMold = new Item(id("plate_mold"), Map.of(DataComponentRegistry.SHAPING_IMPRESSION, id("plate")));
        BuiltInRegistries.ITEM.bindTags(Map.of(ItemTags.create(Halcyon.locate("molds")), List.of(Holder.direct(plateMold))));
        // This list holds eight of the nine machine names used in the recipes; each is turned into
        // an id with Halcyon.locate.
        for (String machine : List.of("fabricator", "infuser", "entropic_processor", "fluid_mixer", "synthesis_chamber",
                "metal_shaper", "drying_table", "mineral_purification_chamber")) {
            ClientPlayerUnlockedEntries.getUnlocked().add(Halcyon.locate(machine));
        }
        // The knowledge id is unlocked as well, since the fabrication, infusion, mixing and
        // synthesis recipes all carry it.
        ClientPlayerUnlockedEntries.getUnlocked().add(knowledge);

        // Everything the plug-in reads is in place by now, so constructing the runtime is the
        // first point where categories, catalysts and transfers exist.
        JeiRuntime jei = new JeiRuntime(Jei.class);
        System.out.println("Plug-in " + jei.plugin.getPluginUid());
        for (IRecipeCategory<?> category : jei.categories) {
            // The icon cast assumes each category's icon is a JeiRuntime.IngredientIcon; any other
            // icon type would throw a ClassCastException.
            System.out.printf("Category %s \"%s\" %dx%d, icon %s, %d recipe(s)%n", category.getRecipeType(), category.getTitle(),
                    category.getWidth(), category.getHeight(), ((JeiRuntime.IngredientIcon) category.getIcon()).ingredient(),
                    jei.getRecipes(category.getRecipeType()).size());
        }
        jei.catalysts.forEach(c -> System.out.println("Catalyst " + c.item() + " -> " + c.recipeType()));
        // Each transfer is printed as its menu class and recipe type, followed by two
        // start-and-count pairs: one for the recipe slots and one for the inventory slots.
        jei.transfers.forEach(t -> System.out.printf("Transfer %s -> %s: recipe slots %d+%d, inventory slots %d+%d%n",
                t.menuClass().getSimpleName(), t.recipeType(), t.recipeSlotStart(), t.recipeSlotCount(), t.inventorySlotStart(), t.inventorySlotCount()));
        // The layouts are printed after the summary, once per category, through a generic helper.
        for (IRecipeCategory<?> category : jei.categories) {
            show(category, jei);
        }
    }

    /**
     * The type parameter ties the category and its recipes to one T, which RecipeLayout<T> needs;
     * the wildcard categories in main could not supply that.
     */
    private static <T> void show(IRecipeCategory<T> category, JeiRuntime jei) {
        for (T recipe : jei.getRecipes(category.getRecipeType())) {
            // The cast assumes every recipe of a category is a RecipeHolder, as all those given to
            // the level are; any other type would throw a ClassCastException here.
            System.out.println(category.getTitle() + " recipe " + ((RecipeHolder<?>) recipe).id());
            RecipeLayout<T> layout = new RecipeLayout<>(category, recipe);
            layout.slots.forEach(slot -> System.out.println("  slot " + slot));
            // Drawing at the origin, (0, 0), returns an object that records what was drawn, and
            // each recorded item is printed.
            layout.draw(0, 0).drawn.forEach(drawn -> System.out.println("  drawn " + drawn));
            layout.widgets.forEach(widget -> System.out.println("  widget " + widget));
        }
    }
}
