/*
 * Rewrites a potion result from the alchemy engine when its name matches one of fourteen special
 * potions. The listed special effect becomes the main effect, and at most one original effect is
 * kept beside it. Results that are null, marked as residue, nameless or not in the table pass
 * through unchanged.
 */
package br.felipe.nigredo.pocoes.revisao;

import br.felipe.nigredo.alchemy.MotorAlquimia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

public final class PocoesRevisadasAplicador {
    private static final Map<String, Holder<MobEffect>> EFEITOS_ESPECIAIS = criarMapa();

    private PocoesRevisadasAplicador() {
    }

    public static MotorAlquimia.Resultado revisar(MotorAlquimia.Resultado original) {
        if (original == null || original.residuo() || original.nome() == null) return original;

        Holder<MobEffect> efeitoEspecial = EFEITOS_ESPECIAIS.get(original.nome());
        if (efeitoEspecial == null) return original;

        List<MobEffectInstance> revisados = new ArrayList<>();
        // Duration is the longest among the original effects, or 2400 ticks when the list is
        // empty. Amplifier is the highest one, later capped at 2. For example, effects of 3600
        // ticks at level 1 and 1200 ticks at level 3 give 3600 ticks and amplifier 2.
        int duration = original.efeitos().stream().mapToInt(MobEffectInstance::getDuration).max().orElse(2400);
        int amplifier = original.efeitos().stream().mapToInt(MobEffectInstance::getAmplifier).max().orElse(0);

        revisados.add(new MobEffectInstance(efeitoEspecial, duration, Math.min(2, amplifier)));
        if (!original.efeitos().isEmpty()) {
            // Only the first original effect survives as the secondary one. It is capped at
            // amplifier 1, never outlasts the main effect, and is skipped when it is already the
            // special effect.
            MobEffectInstance secondary = original.efeitos().get(0);
            if (!secondary.getEffect().equals(efeitoEspecial)) {
                revisados.add(new MobEffectInstance(secondary.getEffect(), Math.min(duration, secondary.getDuration()), Math.min(1, secondary.getAmplifier())));
            }
        }

        // The rebuilt result keeps the original colour and name and holds an unmodifiable copy of
        // the effect list.
        return new MotorAlquimia.Resultado(List.copyOf(revisados), original.cor(), false, original.nome());
    }

    /**
     * Keys are matched against the result's name. Holders are stored rather than effect objects,
     * so the map can be built before registration fills them; Map.copyOf makes it read-only.
     */
    private static Map<String, Holder<MobEffect>> criarMapa() {
        Map<String, Holder<MobEffect>> map = new HashMap<>();
        map.put("item.nigredo.pocao_tempestade", PocoesRevisadasEffects.TEMPESTADE);
        map.put("item.nigredo.pocao_viajante", PocoesRevisadasEffects.VIAJANTE);
        map.put("item.nigredo.pocao_foguete_humano", PocoesRevisadasEffects.FOGUETE_HUMANO);
        map.put("item.nigredo.pocao_defensor", PocoesRevisadasEffects.DEFENSOR);
        map.put("item.nigredo.pocao_pedra_ambulante", PocoesRevisadasEffects.PEDRA_AMBULANTE);
        map.put("item.nigredo.pocao_ancora_viva", PocoesRevisadasEffects.ANCORA_VIVA);
        map.put("item.nigredo.pocao_purificante", PocoesRevisadasEffects.PURIFICANTE);
        map.put("item.nigredo.pocao_curandeiro", PocoesRevisadasEffects.CURANDEIRO);
        map.put("item.nigredo.pocao_profundezas", PocoesRevisadasEffects.PROFUNDEZAS);
        map.put("item.nigredo.pocao_mergulhador_abissal", PocoesRevisadasEffects.MERGULHADOR_ABISSAL);
        map.put("item.nigredo.pocao_escalador", PocoesRevisadasEffects.ESCALADOR);
        map.put("item.nigredo.pocao_galinha_cosmica", PocoesRevisadasEffects.GALINHA_COSMICA);
        map.put("item.nigredo.pocao_pescador", PocoesRevisadasEffects.PESCADOR);
        map.put("item.nigredo.pocao_pescaria_perfeita", PocoesRevisadasEffects.PESCARIA_PERFEITA);
        return Map.copyOf(map);
    }
}
