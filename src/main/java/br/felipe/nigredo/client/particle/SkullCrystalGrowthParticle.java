/*
 * Renders a crystal glint that grows from a tenth of its size, drifts slowly along the spawn
 * direction and fades out near the end of its life. The constructor turns the spawn speed into a
 * unit direction at a fixed pace and randomizes size, lifetime, tint and tilt. Each tick derives
 * size and opacity from separate grow and fade ramps, moves by the velocity, then damps it.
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

public class SkullCrystalGrowthParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final float maximumSize;
    private final float phase;

    protected SkullCrystalGrowthParticle(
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

        // Maximum size is 0.070 to 0.125.
        this.maximumSize = 0.070F + level.random.nextFloat() * 0.055F;
        this.phase = level.random.nextFloat() * ((float) Math.PI * 2.0F);

        // Lives 20 to 30 ticks.
        this.lifetime = 20 + level.random.nextInt(11);
        this.gravity = 0.0F;
        this.friction = 0.95F;
        this.hasPhysics = false;

        double length = Math.sqrt(
                xSpeed * xSpeed + ySpeed * ySpeed + zSpeed * zSpeed
        );
        // A near-zero speed vector is divided by 1 instead of its length, so no division by zero
        // happens and the particle barely moves.
        if (length < 0.0001D) {
            length = 1.0D;
        }

        // Only the direction of the passed speed is kept; (3, 0, 4) has length 5 and gives xd
        // 0.0072 and zd 0.0096, always 0.012 per tick in total.
        this.xd = (xSpeed / length) * 0.012D;
        this.yd = (ySpeed / length) * 0.012D;
        this.zd = (zSpeed / length) * 0.012D;

        this.alpha = 0.0F;
        this.quadSize = this.maximumSize * 0.10F;

        // Red and blue get the full random offset and green only 42% of it, so the top value is
        // 0.93 and no channel leaves the 0 to 1 range.
        float variation = level.random.nextFloat() * 0.11F;
        this.setColor(
                0.56F + variation,
                0.16F + variation * 0.42F,
                0.82F + variation
        );

        this.roll = (level.random.nextFloat() - 0.5F) * 0.30F;
        this.oRoll = this.roll;
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        this.oRoll = this.roll;

        // The pre-increment age is compared, so the last visible tick has age equal to lifetime.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        float life = (float) this.age / this.lifetime;
        // Growth is complete at 62% of the life; fading starts at 65% and reaches 0 on the last
        // tick.
        float appear = Mth.clamp(life / 0.62F, 0.0F, 1.0F);
        float fade = 1.0F - Mth.clamp((life - 0.65F) / 0.35F, 0.0F, 1.0F);
        float pulse = 0.94F + 0.06F * Mth.sin(this.age * 0.74F + this.phase);

        this.quadSize = this.maximumSize * (0.10F + appear * 0.90F) * pulse;
        // With lifetime 20, age 10 gives appear ≈0.81 and alpha clamped to 0.92; age 16 gives fade
        // ≈0.57 and alpha ≈0.77.
        this.alpha = Mth.clamp(appear * 1.35F * fade, 0.0F, 0.92F);
        this.x += this.xd;
        this.y += this.yd;
        this.z += this.zd;
        // Velocity is damped after moving; after 30 ticks about 70% of the starting speed remains.
        this.xd *= 0.988D;
        this.yd *= 0.988D;
        this.zd *= 0.988D;
        this.roll += 0.011F;
        this.setSpriteFromAge(this.sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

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
            return new SkullCrystalGrowthParticle(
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
