/*
 * Registers seven simple particle types in the "nigredo" namespace. Each
 * EcoAlquimicoManager.OreFamily uses one of them, so pulse trails differ by ore family.
 */
package br.felipe.nigredo.eco;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EcoAlquimicoParticles {
    /**
     * The holders below are only usable once this register has been attached to the mod bus by
     * register().
     */
    public static final DeferredRegister<ParticleType<?>> REGISTER = DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "nigredo");

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ECO_DIAMANTE = simple("eco_mineral_diamante");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ECO_ESMERALDA = simple("eco_mineral_esmeralda");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ECO_OURO = simple("eco_mineral_ouro");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ECO_REDSTONE = simple("eco_mineral_redstone");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ECO_LAPIS = simple("eco_mineral_lapis");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ECO_ANCESTRAL = simple("eco_mineral_ancestral");
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ECO_GENERICO = simple("eco_mineral_generico");

    private EcoAlquimicoParticles() {}

    public static void register(IEventBus modEventBus) {
        REGISTER.register(modEventBus);
    }

    /**
     * Passing false to SimpleParticleType leaves these particles subject to the client's usual
     * particle limits instead of overriding them.
     */
    private static DeferredHolder<ParticleType<?>, SimpleParticleType> simple(String id) {
        return REGISTER.register(id, () -> new SimpleParticleType(false));
    }
}
