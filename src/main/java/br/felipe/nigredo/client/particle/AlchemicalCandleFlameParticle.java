/*
 * Builds a short-lived flame quad that rises at the spawn call's vertical speed, fades in and out
 * over its life and wobbles slightly in place. The constructor fixes the randomized size, phase,
 * lifetime, tint and tilt. Each tick then derives opacity, size, a small sideways sway and roll
 * from the age. The nested Provider holds a fixed tint and size multiplier, so one class can back
 * several particle types that differ only in color and scale.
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

public class AlchemicalCandleFlameParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final float baseSize;
    private final float phase;

    protected AlchemicalCandleFlameParticle(
            ClientLevel level,
            double x,
            double y,
            double z,
            double upwardVelocity,
            SpriteSet sprites,
            float red,
            float green,
            float blue,
            float sizeMultiplier
    ) {
        super(level, x, y, z);
        this.sprites = sprites;

        // The base size is 0.075 to 0.093 before scaling; with a multiplier of 2 it spans 0.15 to
        // 0.186.
        this.baseSize = (0.075F + level.random.nextFloat() * 0.018F) * sizeMultiplier;
        // A random phase per particle keeps neighbouring flames from flickering and swaying in
        // step.
        this.phase = level.random.nextFloat() * ((float) Math.PI * 2.0F);

        // Lives 9 to 13 ticks.
        this.lifetime = 9 + level.random.nextInt(5);
        this.gravity = 0.0F;
        this.friction = 0.96F;
        this.hasPhysics = false;

        this.xd = 0.0D;
        this.yd = upwardVelocity;
        this.zd = 0.0D;

        // Starts invisible and slightly shrunken so the first frame does not pop in at full
        // strength.
        this.alpha = 0.0F;
        this.quadSize = this.baseSize * 0.7F;

        // One random offset is shared by all channels, with green getting only 55% of it; clamping
        // keeps the result within 0 to 1.
        float variance = level.random.nextFloat() * 0.07F;
        this.setColor(
                Mth.clamp(red + variance, 0.0F, 1.0F),
                Mth.clamp(green + variance * 0.55F, 0.0F, 1.0F),
                Mth.clamp(blue + variance, 0.0F, 1.0F)
        );

        this.roll = (level.random.nextFloat() - 0.5F) * 0.16F;
        this.oRoll = this.roll;
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        // Previous position and roll are saved before any change so rendering can interpolate
        // between the last and the current tick.
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        this.oRoll = this.roll;

        // The comparison uses the age before the increment, so the last visible tick has age equal
        // to lifetime.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        float life = (float) this.age / this.lifetime;
        // Half a sine over the life: 0 at birth, 1 at midlife, 0 again on the last tick, so the
        // flame ends fully transparent.
        float lifeCurve = Mth.sin((float) Math.PI * life);
        float flicker = 0.9F + 0.1F * Mth.sin(this.age * 1.75F + this.phase);

        // The 1.45 gain saturates early: with lifetime 10, age 1 gives sin(0.1π)≈0.31 and alpha
        // ≈0.45, while age 5 gives 1.45, clamped to 0.92.
        this.alpha = Mth.clamp(lifeCurve * 1.45F, 0.0F, 0.92F);
        // Flicker keeps the size between 90% and 100% of the base.
        this.quadSize = this.baseSize * flicker;

        this.x += Mth.sin(this.age * 0.72F + this.phase) * 0.0014F;
        // Vertical speed is added unchanged every tick, so the rise is linear.
        this.y += this.yd;
        this.z += Mth.cos(this.age * 0.66F + this.phase) * 0.0012F;

        this.roll += Mth.sin(this.age * 0.58F + this.phase) * 0.006F;
        this.setSpriteFromAge(this.sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static final class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;
        private final float red;
        private final float green;
        private final float blue;
        private final float sizeMultiplier;

        public Provider(SpriteSet sprites, float red, float green, float blue, float sizeMultiplier) {
            this.sprites = sprites;
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.sizeMultiplier = sizeMultiplier;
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
            return new AlchemicalCandleFlameParticle(
                    level,
                    x,
                    y,
                    z,
                    ySpeed,
                    this.sprites,
                    this.red,
                    this.green,
                    this.blue,
                    this.sizeMultiplier
            );
        }
    }
}
