// Stand-in for Minecraft's ParticleRenderType: only the constant Nigredo names.
package net.minecraft.client.particle;

public final class ParticleRenderType {
    public static final ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType();

    private ParticleRenderType() {
    }
}
