/*
 * Animates a mist puff that circles a fixed origin while drifting upward. The constructor decodes
 * the orbit's starting angle, radius and rise from the spawn speeds, clamps them, and randomizes
 * spin direction, size, lifetime, tint and roll. Each tick recomputes the position directly from
 * the origin and age instead of adding a velocity, then derives size, opacity and roll from a
 * half-sine envelope over the life. The Provider passes the three speed arguments through
 * unchanged for the constructor to decode.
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
 * Mist that orbits its spawn point while rising.
 *
 * The speed arguments encode the motion:
 * - (xSpeed, zSpeed): direction gives the initial phase, length the orbit radius,
 * - ySpeed: vertical travel.
 */
public class ContainedAzuthMistParticle extends TextureSheetParticle {

    private final SpriteSet sprites;
    private final double originX;
    private final double originY;
    private final double originZ;
    private final float initialPhase;
    private final float orbitRadius;
    private final float verticalTravel;
    private final float rotationSpeed;
    private final float maximumSize;

    protected ContainedAzuthMistParticle(
            ClientLevel level,
            double x,
            double y,
            double z,
            double phaseAndRadiusX,
            double verticalTravel,
            double phaseAndRadiusZ,
            SpriteSet sprites
    ) {
        super(level, x, y, z);
        this.sprites = sprites;
        this.originX = x;
        this.originY = y;
        this.originZ = z;

        // Example: phaseAndRadiusX 0.06 and phaseAndRadiusZ 0.08 give a radius of 0.1 and an
        // initial phase of atan2(0.08, 0.06) ≈ 0.93 rad; a zero pair gives phase 0 and a radius
        // clamped up to 0.045.
        double encodedRadius = Math.sqrt(
                phaseAndRadiusX * phaseAndRadiusX
                        + phaseAndRadiusZ * phaseAndRadiusZ
        );
        this.initialPhase = (float) Math.atan2(phaseAndRadiusZ, phaseAndRadiusX);
        this.orbitRadius = Mth.clamp((float) encodedRadius, 0.045F, 0.12F);
        // Total rise over the life is held between 0.08 and 0.16 whatever ySpeed was passed.
        this.verticalTravel = Mth.clamp((float) verticalTravel, 0.08F, 0.16F);

        // Random sign picks clockwise or counter-clockwise; the magnitude is 0.125 to 0.18 rad per
        // tick.
        this.rotationSpeed = (level.random.nextBoolean() ? 1.0F : -1.0F)
                * (0.125F + level.random.nextFloat() * 0.055F);
        this.maximumSize = 0.065F + level.random.nextFloat() * 0.04F;

        // Lives 32 to 46 ticks.
        this.lifetime = 32 + level.random.nextInt(15);
        this.gravity = 0.0F;
        this.friction = 1.0F;
        this.hasPhysics = false;
        // Velocities stay zero because tick sets the position absolutely from the origin.
        this.xd = 0.0D;
        this.yd = 0.0D;
        this.zd = 0.0D;
        this.alpha = 0.0F;
        this.quadSize = this.maximumSize * 0.45F;

        // Picks one of three fixed purple tones with equal chance.
        int palette = level.random.nextInt(3);
        if (palette == 0) {
            this.setColor(0.39F, 0.14F, 0.53F);
        } else if (palette == 1) {
            this.setColor(0.36F, 0.29F, 0.42F);
        } else {
            this.setColor(0.57F, 0.36F, 0.68F);
        }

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

        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        float life = (float) this.age / this.lifetime;
        float envelope = Mth.sin((float) Math.PI * life);
        // The angle advances steadily with the spin plus a small periodic wobble of up to 0.18
        // rad.
        float angle = this.initialPhase
                + this.age * this.rotationSpeed
                + Mth.sin(this.age * 0.18F) * 0.18F;
        // The orbit tightens to 58% of its radius at birth and death and reaches the full radius
        // at midlife.
        float localRadius = this.orbitRadius * (0.58F + envelope * 0.42F);

        // Computing from the stored origin each tick means rounding never accumulates and the puff
        // stays centred on its spawn point.
        this.x = this.originX + Mth.cos(angle) * localRadius;
        this.z = this.originZ + Mth.sin(angle) * localRadius;
        // Height climbs linearly with life fraction, plus a bob of up to 0.012 tied to the orbit
        // angle.
        this.y = this.originY
                + this.verticalTravel * life
                + Mth.sin(angle * 1.65F) * 0.012F;

        float pulse = 0.92F + Mth.sin(this.age * 0.42F) * 0.08F;
        // Size runs from 52% of the maximum at the ends to 100% at midlife, scaled by a pulse
        // between 0.84 and 1.0.
        this.quadSize = this.maximumSize * (0.52F + envelope * 0.48F) * pulse;
        this.alpha = Mth.clamp(envelope * 0.62F, 0.0F, 0.62F);
        // Roll turns in the same direction as the orbit.
        this.roll += this.rotationSpeed * 0.055F;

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
            return new ContainedAzuthMistParticle(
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
