// Stand-in for Minecraft's Enchantment: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
