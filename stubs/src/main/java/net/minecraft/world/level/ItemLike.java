// Stand-in for Minecraft's ItemLike: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
