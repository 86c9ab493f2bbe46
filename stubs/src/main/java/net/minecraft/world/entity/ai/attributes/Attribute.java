// Stand-in for Minecraft's Attribute: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    protected Attribute() {
    }
}
