// Stand-in for Minecraft's DamageSource: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.damagesource;

public class DamageSource {
    public DamageSource(String msgId) {
    }
}
