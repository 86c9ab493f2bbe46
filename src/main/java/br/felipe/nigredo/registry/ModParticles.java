/*
 * Declares the mod's particle types under the "nigredo" namespace through a deferred register, so
 * each static holder stands for an entry created when the register runs, not at class load.
 */
package br.felipe.nigredo.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModParticles {
    /**
     * Must stay above the holder fields: static initializers run top to bottom, and simple() reads
     * REGISTER, which would still be null if declared later.
     */
    public static final DeferredRegister<ParticleType<?>> REGISTER =
            DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "nigredo");

    /**
     * Each holder resolves only after registration has run; calling get() earlier fails.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> AZUTH_CRYSTAL_GROWTH =
            simple("azuth_crystal_growth");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ALCHEMICAL_FLAME_VIOLET =
            simple("alchemical_flame_violet");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ALCHEMICAL_FLAME_MAGENTA =
            simple("alchemical_flame_magenta");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ALCHEMICAL_FLAME_BLUE =
            simple("alchemical_flame_blue");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> AZUTH_INK_MOTE =
            simple("azuth_ink_mote");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SKULL_CRYSTAL_GROWTH =
            simple("skull_crystal_growth");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> CONTAINED_AZUTH_MIST =
            simple("contained_azuth_mist");

    /**
     * Registers a supplier rather than an instance, so the type is built during registration;
     * every type here gets the same false constructor flag.
     */
    private static DeferredHolder<ParticleType<?>, SimpleParticleType> simple(String id) {
        return REGISTER.register(id, () -> new SimpleParticleType(false));
    }

    /**
     * Only static members, so instances are blocked.
     */
    private ModParticles() {
    }
}
