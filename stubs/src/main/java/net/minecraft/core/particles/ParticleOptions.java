// Stand-in for Minecraft's ParticleOptions: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
