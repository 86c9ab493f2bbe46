/*
 * Client particle for an ink grain that rises from its spawn point, drifts in the given direction,
 * slows and vanishes. It fades in over the first fifth of its life, fades out over the last 40%,
 * and shrinks steadily. A small sine and cosine wobble is added to its position. Horizontal and
 * vertical speed decay at different rates each tick. The nested Provider passes the spawn velocity
 * through and supplies the sprite set.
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
 * Grão de tinta de Azuth que se solta do tinteiro: sobe devagar, deriva na direção
 * dada pelo bloco, perde velocidade e some.
 */
public class AzuthInkMoteParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final float baseSize;
    private final float phase;

    protected AzuthInkMoteParticle(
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

        // The base size is 0.030 to 0.045; tick shrinks from it and never grows past it.
        this.baseSize = 0.030F + level.random.nextFloat() * 0.015F;
        this.phase = level.random.nextFloat() * ((float) Math.PI * 2.0F);

        // Lifetime is 24 to 36 ticks.
        this.lifetime = 24 + level.random.nextInt(13);
        this.gravity = 0.0F;
        // This friction applies only to x and z; tick damps vertical speed separately at 0.97, so
        // the rise outlasts the sideways drift.
        this.friction = 0.94F;
        this.hasPhysics = false;

        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;

        this.alpha = 0.0F;
        // Unlike alpha, which starts at zero, the size starts at full base size.
        this.quadSize = this.baseSize;

        // One random variation is added fully to red and blue and half to green, so the tint
        // shifts while keeping its balance.
        float variation = level.random.nextFloat() * 0.08F;
        this.setColor(
                0.20F + variation,
                0.10F + variation * 0.50F,
                0.36F + variation
        );

        // The starting roll is any angle, and tick then turns it 0.02 radians per tick.
        this.roll = level.random.nextFloat() * ((float) Math.PI * 2.0F);
        this.oRoll = this.roll;
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        this.oRoll = this.roll;

        // Post-increment: removal happens on the tick that begins with age equal to lifetime.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        float life = (float) this.age / this.lifetime;
        // Appear reaches 1 at 20% of life, and fade runs from 60% to 100%. With lifetime 30 and
        // age 24, life is 0.8, so appear is 1, fade 0.5 and alpha 0.425.
        float appear = Mth.clamp(life / 0.2F, 0.0F, 1.0F);
        float fade = 1.0F - Mth.clamp((life - 0.6F) / 0.4F, 0.0F, 1.0F);

        this.alpha = Mth.clamp(appear * fade * 0.85F, 0.0F, 0.85F);
        // The size shrinks linearly to 65% of the base size at the end of life.
        this.quadSize = this.baseSize * (1.0F - life * 0.35F);

        // The wobble is added to position, not to xd/zd, so it never builds up in velocity. Its
        // different frequencies (0.45 and 0.40) keep the path from closing into a circle.
        this.x += this.xd + Mth.sin(this.age * 0.45F + this.phase) * 0.0015F;
        this.y += this.yd;
        this.z += this.zd + Mth.cos(this.age * 0.40F + this.phase) * 0.0015F;
        this.xd *= this.friction;
        // Vertical speed keeps 97% per tick against 94% horizontally; after 10 ticks that is about
        // 0.74 against 0.54.
        this.yd *= 0.97D;
        this.zd *= this.friction;

        this.roll += 0.02F;
        this.setSpriteFromAge(this.sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * A provider holds the sprite set for its particle type and builds one particle per spawn
     * request.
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
            return new AzuthInkMoteParticle(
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
