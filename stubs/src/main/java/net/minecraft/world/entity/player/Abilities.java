// Stand-in for Minecraft's Abilities: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
    public boolean mayfly;
    public boolean flying;
}
