/*
 * Registers fourteen custom mob effects under the nigredo namespace. Each is a beneficial
 * MecanicaEspecialEffect with its own colour and the matching Tipo constant. Each public field is
 * a holder that only resolves after the deferred register has run on the mod event bus, which
 * register attaches during setup.
 */
package br.felipe.nigredo.pocoes.revisao;

import br.felipe.nigredo.pocoes.revisao.effects.MecanicaEspecialEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class PocoesRevisadasEffects {
    /**
     * Must stay above the effect fields. Static initialisers run top to bottom, and each effect
     * call uses this register, which would otherwise still be null.
     */
    public static final DeferredRegister<MobEffect> REGISTER = DeferredRegister.create(Registries.MOB_EFFECT, "nigredo");

    /**
     * Each field pairs a registry path, an RGB colour for the effect and the Tipo constant given
     * to the effect instance. The applier maps potion names to these holders.
     */
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> TEMPESTADE = effect("tempestade_alquimica", 0x75C8FF, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.TEMPESTADE);
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> VIAJANTE = effect("passo_do_viajante", 0xC7A56B, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.VIAJANTE);
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> FOGUETE_HUMANO = effect("impulso_de_foguete", 0xFF7755, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.FOGUETE_HUMANO);
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> DEFENSOR = effect("guarda_do_defensor", 0x9AA8B7, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.DEFENSOR);
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> PEDRA_AMBULANTE = effect("corpo_de_pedra", 0x837C73, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.PEDRA_AMBULANTE);
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> ANCORA_VIVA = effect("ancora_viva", 0x4D5A63, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.ANCORA_VIVA);
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> PURIFICANTE = effect("purificacao_gradual", 0xE7F6E7, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.PURIFICANTE);
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> CURANDEIRO = effect("pulso_curandeiro", 0xEF8FA9, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.CURANDEIRO);
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> PROFUNDEZAS = effect("sonar_das_profundezas", 0x315B76, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.PROFUNDEZAS);
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> MERGULHADOR_ABISSAL = effect("mergulhador_abissal", 0x173D59, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.MERGULHADOR_ABISSAL);
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> ESCALADOR = effect("aderencia_alquimica", 0x9C7759, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.ESCALADOR);
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> GALINHA_COSMICA = effect("pluma_cosmica", 0xC795E8, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.GALINHA_COSMICA);
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> PESCADOR = effect("instinto_do_pescador", 0x5FAEB5, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.PESCADOR);
    public static final DeferredHolder<MobEffect, MecanicaEspecialEffect> PESCARIA_PERFEITA = effect("pescaria_perfeita", 0xE0C267, MobEffectCategory.BENEFICIAL, MecanicaEspecialEffect.Tipo.PESCARIA_PERFEITA);

    private PocoesRevisadasEffects() {
    }

    /**
     * Attaching the register to the mod bus is what creates the queued effects when the mob effect
     * registry is built; until then the holders above have no value.
     */
    public static void register(IEventBus modEventBus) {
        REGISTER.register(modEventBus);
    }

    private static DeferredHolder<MobEffect, MecanicaEspecialEffect> effect(String id, int color, MobEffectCategory category, MecanicaEspecialEffect.Tipo tipo) {
        // The supplier defers construction, so the registry creates each effect object once rather
        // than when this class loads.
        return REGISTER.register(id, () -> new MecanicaEspecialEffect(category, color, tipo));
    }
}
