// Stand-in for Minecraft's Items: only the vanilla items Nigredo names, by constant or by id (the game itself cannot be had here).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Every item here is a plain Item carrying at most a stack size, durability or rarity, except bone
 * meal. In Minecraft many of them are subclasses, such as the potions, arrows, sword, armor,
 * shears, egg and glass bottle. Others, such as soul sand, kelp, stone and torch, are block items.
 */
public class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item ARROW = register("arrow", new Item.Properties());
    public static final Item BLAZE_POWDER = register("blaze_powder", new Item.Properties());
    public static final Item BONE_MEAL = Registry.register(BuiltInRegistries.ITEM, "bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item BUCKET = register("bucket", new Item.Properties().stacksTo(16));
    public static final Item CHARCOAL = register("charcoal", new Item.Properties());
    public static final Item COAL = register("coal", new Item.Properties());
    public static final Item DIAMOND_BOOTS = register("diamond_boots", new Item.Properties().durability(429));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item.Properties().durability(528));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new Item.Properties().durability(363));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", new Item.Properties().durability(495));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item.Properties().durability(1561));
    public static final Item EGG = register("egg", new Item.Properties().stacksTo(16));
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item.Properties());
    public static final Item KELP = register("kelp", new Item.Properties());
    public static final Item LINGERING_POTION = register("lingering_potion", new Item.Properties().stacksTo(1));
    public static final Item MAGMA_CREAM = register("magma_cream", new Item.Properties());
    public static final Item POTION = register("potion", new Item.Properties().stacksTo(1));
    public static final Item SHEARS = register("shears", new Item.Properties().durability(238));
    public static final Item SOUL_SAND = register("soul_sand", new Item.Properties());
    public static final Item SOUL_SOIL = register("soul_soil", new Item.Properties());
    public static final Item SPLASH_POTION = register("splash_potion", new Item.Properties().stacksTo(1));
    public static final Item SUGAR = register("sugar", new Item.Properties());
    public static final Item TIPPED_ARROW = register("tipped_arrow", new Item.Properties());
    public static final Item WATER_BUCKET = register("water_bucket", new Item.Properties().stacksTo(1));

    static {
        // Unlike Minecraft's Items, these ids get no constant and can be reached only through the
        // item registry.
        for (String id : new String[] {"amethyst_shard", "beetroot_seeds", "blaze_rod", "blue_orchid", "bone", "bowl", "brick",
                "brown_mushroom", "chain", "chorus_flower", "chorus_fruit", "clay_ball", "cooked_beef", "diamond", "echo_shard",
                "emerald", "experience_bottle", "feather", "fermented_spider_eye", "ghast_tear",
                "glistering_melon_slice", "glow_berries", "glow_ink_sac", "glowstone_dust", "gold_ingot", "gold_nugget",
                "golden_apple", "golden_carrot", "heart_of_the_sea", "ink_sac", "iron_ingot", "nautilus_shell", "nether_star",
                "phantom_membrane", "prismarine_crystals", "pufferfish", "pumpkin_pie", "pumpkin_seeds", "quartz", "rabbit_foot",
                "red_mushroom", "redstone", "rotten_flesh", "slime_ball", "spider_eye", "stone", "sweet_berries", "torch",
                "torchflower_seeds", "tube_coral", "turtle_scute", "wind_charge", "wither_rose"}) {
            register(id, new Item.Properties());
        }
        register("enchanted_golden_apple", new Item.Properties().rarity(Rarity.EPIC));
        register("ender_pearl", new Item.Properties().stacksTo(16));
        register("honey_bottle", new Item.Properties().stacksTo(16));
        register("fishing_rod", new Item.Properties().durability(64));
        register("iron_axe", new Item.Properties().durability(250));
        register("iron_pickaxe", new Item.Properties().durability(250));
        register("shield", new Item.Properties().durability(336));
    }

    private static Item register(String id, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, id, new Item(properties));
    }
}
