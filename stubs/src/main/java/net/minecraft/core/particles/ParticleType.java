// Stand-in for Minecraft's ParticleType: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {
    }
}
