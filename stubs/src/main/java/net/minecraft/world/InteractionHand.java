// Stand-in for Minecraft's InteractionHand: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
