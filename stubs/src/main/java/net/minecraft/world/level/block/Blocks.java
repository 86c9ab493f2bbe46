// Stand-in for Minecraft's Blocks: the vanilla blocks Nigredo names, registered under their vanilla ids (the game itself cannot be had here).
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

/**
 * Registers each block under its vanilla id when the class loads. Every block built as a plain
 * Block here, such as the leaves, torches, fire, farmland, panes and vines, lacks the game's own
 * subclass, so it has no block states or behaviour beyond the collision, occlusion, replaceability
 * and light settings given.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().replaceable().noCollission()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of()));
    public static final Block PODZOL = register("podzol", new Block(Properties.of()));
    public static final Block DARK_OAK_PLANKS = register("dark_oak_planks", new Block(Properties.of()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().replaceable().noCollission()));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA,
            Properties.of().replaceable().noCollission().lightLevel(state -> 15)));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of().noOcclusion()));
    public static final Block GLASS = register("glass", new Block(Properties.of().noOcclusion()));
    public static final Block SHORT_GRASS = register("short_grass", new Block(Properties.of().replaceable().noCollission().instabreak()));
    public static final Block FERN = register("fern", new Block(Properties.of().replaceable().noCollission().instabreak()));
    public static final Block WHEAT = register("wheat", new CropBlock(
            Properties.of().noCollission().randomTicks().instabreak().sound(SoundType.CROP).pushReaction(PushReaction.DESTROY)));
    public static final Block FARMLAND = register("farmland", new Block(Properties.of()));
    public static final Block TORCH = register("torch", new Block(Properties.of().noCollission().instabreak().lightLevel(state -> 14)));
    public static final Block WALL_TORCH = register("wall_torch", new Block(Properties.of().noCollission().instabreak().lightLevel(state -> 14)));
    public static final Block FIRE = register("fire", new Block(Properties.of().replaceable().noCollission().instabreak().lightLevel(state -> 15)));
    public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.of().replaceable().noCollission().instabreak().lightLevel(state -> 10)));
    public static final Block CAULDRON = register("cauldron", new Block(Properties.of().noOcclusion()));
    public static final Block IRON_BARS = register("iron_bars", new Block(Properties.of().noOcclusion()));
    public static final Block GLASS_PANE = register("glass_pane", new Block(Properties.of().noOcclusion()));
    public static final Block VINE = register("vine", new Block(Properties.of().replaceable().noCollission()));
    public static final Block GLOW_LICHEN = register("glow_lichen", new Block(Properties.of().replaceable().noCollission().lightLevel(state -> 7)));
    public static final Block MYCELIUM = register("mycelium", new Block(Properties.of()));
    public static final Block LANTERN = register("lantern", new Block(Properties.of().noOcclusion().lightLevel(state -> 15)));
    public static final Block SOUL_LANTERN = register("soul_lantern", new Block(Properties.of().noOcclusion().lightLevel(state -> 10)));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(
            Properties.of().noOcclusion().lightLevel(state -> state.getValue(CampfireBlock.LIT) ? 15 : 0)));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", new CampfireBlock(
            Properties.of().noOcclusion().lightLevel(state -> state.getValue(CampfireBlock.LIT) ? 10 : 0)));
    public static final Block MAGMA_BLOCK = register("magma_block", new Block(Properties.of().lightLevel(state -> 3)));
    public static final Block CRYING_OBSIDIAN = register("crying_obsidian", new Block(Properties.of().lightLevel(state -> 10)));
    public static final Block POLISHED_BLACKSTONE_BRICKS = register("polished_blackstone_bricks", new Block(Properties.of()));
    /**
     * Light is 3 whenever lit here, while the game gives 3 per candle in the block, since this
     * stub's CandleBlock has no candle count.
     */
    public static final Block CANDLE = register("candle", new CandleBlock(
            Properties.of().noOcclusion().lightLevel(state -> state.getValue(CandleBlock.LIT) ? 3 : 0)));
    public static final Block CUT_COPPER = register("cut_copper", new Block(Properties.of()));
    public static final Block TINTED_GLASS = register("tinted_glass", new Block(Properties.of().noOcclusion()));

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }

    private Blocks() {
    }
}
