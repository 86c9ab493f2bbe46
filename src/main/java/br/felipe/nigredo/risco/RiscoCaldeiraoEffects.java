/*
 * Registers the mod's only mob effect, necrose_alquimica, in the nigredo namespace. The deferred
 * register must be attached to the mod event bus through register before the holder can resolve.
 */
package br.felipe.nigredo.risco;

import br.felipe.nigredo.effect.NecroseAlquimicaEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class RiscoCaldeiraoEffects {
	public static final DeferredRegister<MobEffect> REGISTER = DeferredRegister.create(Registries.MOB_EFFECT, "nigredo");

	public static final DeferredHolder<MobEffect, NecroseAlquimicaEffect> NECROSE_ALQUIMICA = REGISTER.register(
		"necrose_alquimica",
		NecroseAlquimicaEffect::new
	);

	private RiscoCaldeiraoEffects() {
	}

	public static void register(IEventBus modEventBus) {
		REGISTER.register(modEventBus);
	}
}
