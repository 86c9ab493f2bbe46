// Stand-in for Minecraft's ClientLevel: the client side of a Level, whose particles go through the registered providers.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true, RandomSource.create());
    }

    public ClientLevel(long seed) {
        super(true, RandomSource.create(seed));
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft.getInstance().particleEngine.createParticle(particle, this, x, y, z, dx, dy, dz);
    }

    @Override
    public void tick() {
        super.tick();
        Minecraft.getInstance().particleEngine.tick();
    }
}
