/*
 * Client particle for a crystal that grows at its spawn point, glints, then fades. It starts
 * invisible and zero-sized, grows to a random peak size over the first half of its lifetime and
 * shimmers on a sine wave. It fades out over the last quarter, drifting with the spawn velocity
 * slowed by friction. Each tick saves the previous position, then recomputes size, alpha, position
 * and sprite from age divided by lifetime. The nested Provider keeps the sprite set given at
 * registration and builds one particle per spawn request.
 */
package br.felipe.nigredo.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * Cristal de Azuth que brota onde nasce: cresce na primeira metade da vida,
 * brilha e se desfaz no fim. A velocidade dada é só uma deriva lenta.
 */
public class AzuthCrystalGrowthParticle extends TextureSheetParticle {

    /**
     * Sprite set kept so each tick can pick the animation frame that matches the particle's age.
     */
    private final SpriteSet sprites;
    private final float maximumSize;
    private final float phase;

    protected AzuthCrystalGrowthParticle(
            ClientLevel level,
            double x,
            double y,
            double z,
            double xSpeed,
            double ySpeed,
            double zSpeed,
            SpriteSet sprites
    ) {
        super(level, x, y, z);
        this.sprites = sprites;

        // The peak quad size lies between 0.09 and 0.15, and the particle reaches it only once
        // growth reaches 1.
        this.maximumSize = 0.09F + level.random.nextFloat() * 0.06F;
        // A random offset from 0 to 2π shifts the glint sine, so crystals spawned together do not
        // shimmer in step.
        this.phase = level.random.nextFloat() * ((float) Math.PI * 2.0F);

        // Lifetime is 30 to 45 ticks, because nextInt(16) yields 0 to 15.
        this.lifetime = 30 + level.random.nextInt(16);
        this.gravity = 0.0F;
        // Each tick multiplies velocity by 0.90, so a spawn speed falls to about 0.35 of itself
        // after 10 ticks; with no gravity or physics, the drift only slows.
        this.friction = 0.90F;
        this.hasPhysics = false;

        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;

        // Both alpha and size start at zero and are first set by tick, so nothing shows before the
        // first update.
        this.alpha = 0.0F;
        this.quadSize = 0.0F;

        float variation = level.random.nextFloat() * 0.10F;
        this.setColor(
                0.50F + variation,
                0.28F + variation * 0.50F,
                0.88F + variation
        );

        // The tilt is within ±0.2 radians; oRoll is copied so the first frame does not interpolate
        // the roll from zero.
        this.roll = (level.random.nextFloat() - 0.5F) * 0.40F;
        this.oRoll = this.roll;
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        // The old position is saved before moving so rendering can interpolate between the last
        // and current tick.
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        this.oRoll = this.roll;

        // Post-increment compares the age before it grows, so a particle with lifetime 30 is
        // removed on the tick that starts at age 30.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        float life = (float) this.age / this.lifetime;
        // Growth reaches 1 at half of the lifetime; fade stays 1 until 75% and drops linearly to 0
        // at the end. With lifetime 40 and age 35, life is 0.875, growth 1 and fade 0.5.
        float growth = Mth.clamp(life / 0.5F, 0.0F, 1.0F);
        float fade = 1.0F - Mth.clamp((life - 0.75F) / 0.25F, 0.0F, 1.0F);
        // The glint factor swings between 0.84 and 1.0.
        float glint = 0.92F + 0.08F * Mth.sin(this.age * 0.6F + this.phase);

        this.quadSize = this.maximumSize * growth * glint;
        // Continuing the example, alpha is (0.35 + 0.60) × 0.5 = 0.475; at full growth with no
        // fade it hits the 0.95 cap exactly.
        this.alpha = Mth.clamp((0.35F + growth * 0.60F) * fade, 0.0F, 0.95F);

        this.x += this.xd;
        this.y += this.yd;
        this.z += this.zd;
        this.xd *= this.friction;
        this.yd *= this.friction;
        this.zd *= this.friction;

        this.setSpriteFromAge(this.sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Translucent rendering is needed because alpha changes every tick.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * A provider holds the sprite set for its particle type and forwards the spawn position and
     * velocity unchanged.
     */
    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(
                SimpleParticleType type,
                ClientLevel level,
                double x,
                double y,
                double z,
                double xSpeed,
                double ySpeed,
                double zSpeed
        ) {
            return new AzuthCrystalGrowthParticle(
                    level,
                    x,
                    y,
                    z,
                    xSpeed,
                    ySpeed,
                    zSpeed,
                    this.sprites
            );
        }
    }
}
