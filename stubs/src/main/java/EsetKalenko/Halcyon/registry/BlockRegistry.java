// Stand-in for the Halcyon machine mod: its machine blocks.
package EsetKalenko.Halcyon.registry;

import EsetKalenko.Halcyon.Halcyon;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;

public class BlockRegistry {
    public static final Supplier<Block> FABRICATOR = block("fabricator");
    public static final Supplier<Block> AUTO_FABRICATOR = block("auto_fabricator");
    public static final Supplier<Block> LUNARIUM = block("lunarium");
    public static final Supplier<Block> ESSENCE_FURNACE = block("essence_furnace");
    public static final Supplier<Block> INFUSER = block("infuser");
    public static final Supplier<Block> ENTROPIC_PROCESSOR = block("entropic_processor");
    public static final Supplier<Block> FLUID_MIXER = block("fluid_mixer");
    public static final Supplier<Block> SYNTHESIS_CHAMBER = block("synthesis_chamber");
    public static final Supplier<Block> METAL_SHAPER = block("metal_shaper");
    public static final Supplier<Block> MELTER = block("melter");
    public static final Supplier<Block> DRYING_TABLE = block("drying_table");
    public static final Supplier<Block> MINERAL_PURIFICATION_CHAMBER = block("mineral_purification_chamber");

    private static Supplier<Block> block(String name) {
        Block block = new Block(Halcyon.locate(name));
        return () -> block;
    }
}
