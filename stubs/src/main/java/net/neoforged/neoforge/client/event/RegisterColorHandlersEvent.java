// Stand-in for NeoForge's RegisterColorHandlersEvent: hands the colour handlers to the client's BlockColors / ItemColors.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class Block extends RegisterColorHandlersEvent {
        public void register(BlockColor blockColor, net.minecraft.world.level.block.Block... blocks) {
            Minecraft.getInstance().getBlockColors().register(blockColor, blocks);
        }
    }

    public static class Item extends RegisterColorHandlersEvent {
        public void register(ItemColor itemColor, ItemLike... items) {
            Minecraft.getInstance().getItemColors().register(itemColor, items);
        }
    }
}
