// Stand-in for Minecraft's ClickType: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
