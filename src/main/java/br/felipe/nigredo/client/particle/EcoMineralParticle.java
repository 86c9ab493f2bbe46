/*
 * Client particle for a glowing mark in an ore's color, which stays nearly in place, pulses and
 * fades. Its base color comes from the Provider, which fixes the red, green and blue values when
 * it is registered, so one class can serve several colors. Alpha and size follow a half-sine over
 * the lifetime, zero at birth and death and highest at mid-life, multiplied by a faster pulse.
 * Strong friction nearly stops any spawn velocity within a few ticks.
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
 * Sinal do Eco Alquímico: um brilho na cor do minério que fica parado no rastro
 * apontado para ele, pulsa e se apaga.
 */
public class EcoMineralParticle extends TextureSheetParticle {

    /**
     * Sprite set used each tick to choose the frame for the current age.
     */
    private final SpriteSet sprites;
    private final float baseSize;
    private final float phase;

    protected EcoMineralParticle(
            ClientLevel level,
            double x,
            double y,
            double z,
            double xSpeed,
            double ySpeed,
            double zSpeed,
            SpriteSet sprites,
            float red,
            float green,
            float blue
    ) {
        super(level, x, y, z);
        this.sprites = sprites;

        // The base size is 0.06 to 0.09; the particle starts at half of it and reaches it fully
        // only at mid-life.
        this.baseSize = 0.06F + level.random.nextFloat() * 0.03F;
        this.phase = level.random.nextFloat() * ((float) Math.PI * 2.0F);

        // Lifetime is 22 to 30 ticks.
        this.lifetime = 22 + level.random.nextInt(9);
        this.gravity = 0.0F;
        // Keeping only 85% of velocity per tick leaves about 0.2 of the spawn speed after 10
        // ticks, so the glow settles almost where it spawned.
        this.friction = 0.85F;
        this.hasPhysics = false;

        this.xd = xSpeed;
        this.yd = ySpeed;
        this.zd = zSpeed;

        this.alpha = 0.0F;
        this.quadSize = this.baseSize * 0.5F;

        // A shift within ±0.04 is added equally to all three channels, making the glow lighter or
        // darker without changing its hue much. The clamp keeps each channel within 0 to 1 when
        // the given color is near an edge.
        float variance = (level.random.nextFloat() - 0.5F) * 0.08F;
        this.setColor(
                Mth.clamp(red + variance, 0.0F, 1.0F),
                Mth.clamp(green + variance, 0.0F, 1.0F),
                Mth.clamp(blue + variance, 0.0F, 1.0F)
        );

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

        // Post-increment: removal happens on the tick that starts with age equal to lifetime.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        float life = (float) this.age / this.lifetime;
        // The envelope is sin(π × life), 0 at both ends and 1 at mid-life. At life 0.25 it is
        // about 0.707, giving alpha 0.92; once it passes about 0.73, alpha stays at the 0.95 cap.
        float envelope = Mth.sin((float) Math.PI * life);
        // The pulse swings between 0.70 and 1.0, faster than the envelope.
        float pulse = 0.85F + 0.15F * Mth.sin(this.age * 0.9F + this.phase);

        this.alpha = Mth.clamp(envelope * 1.3F, 0.0F, 0.95F);
        // The size goes from half the base size at either end to the full base size at mid-life,
        // then is scaled by the pulse.
        this.quadSize = this.baseSize * (0.5F + envelope * 0.5F) * pulse;

        this.x += this.xd;
        this.y += this.yd;
        this.z += this.zd;
        this.xd *= this.friction;
        this.yd *= this.friction;
        this.zd *= this.friction;

        // The roll turns 0.03 radians per tick.
        this.roll += 0.03F;
        this.setSpriteFromAge(this.sprites);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /**
     * Each provider is fixed to one base color, so each particle type registered with it always
     * gets that color plus the random shift added in the constructor.
     */
    public static final class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final float red;
        private final float green;
        private final float blue;

        public Provider(SpriteSet sprites, float red, float green, float blue) {
            this.sprites = sprites;
            this.red = red;
            this.green = green;
            this.blue = blue;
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
            return new EcoMineralParticle(
                    level,
                    x,
                    y,
                    z,
                    xSpeed,
                    ySpeed,
                    zSpeed,
                    this.sprites,
                    this.red,
                    this.green,
                    this.blue
            );
        }
    }
}
