// Stand-in for Minecraft's ItemNameBlockItem: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public String getDescriptionId() {
        return itemDescriptionId();
    }
}
