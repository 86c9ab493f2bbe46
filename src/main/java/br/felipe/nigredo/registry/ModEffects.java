/*
 * Registers the mod's ten custom mob effects under the "nigredo" namespace through one deferred
 * register. Each holder's supplier creates its effect instance only when the register fires.
 * SemNocaoEffect and SopaSuspeitaEffect are each registered twice with opposite boolean arguments,
 * giving two distinct effect ids per class.
 */
package br.felipe.nigredo.registry;

import br.felipe.nigredo.effect.AuraRepulsaoEffect;
import br.felipe.nigredo.effect.EcoVitalEffect;
import br.felipe.nigredo.effect.InvocacaoEffect;
import br.felipe.nigredo.effect.MagnetismoEffect;
import br.felipe.nigredo.effect.SangueMagmaEffect;
import br.felipe.nigredo.effect.SemNocaoEffect;
import br.felipe.nigredo.effect.SopaSuspeitaEffect;
import br.felipe.nigredo.effect.VooEtereoEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registro dos efeitos de estado customizados. */
public final class ModEffects {
    public static final DeferredRegister<MobEffect> REGISTER =
            DeferredRegister.create(Registries.MOB_EFFECT, "nigredo");

    /**
     * Holders are typed by their concrete effect class, so callers get the subclass from get()
     * without a cast.
     */
    public static final DeferredHolder<MobEffect, VooEtereoEffect> VOO_ETEREO = REGISTER.register("voo_etereo", VooEtereoEffect::new);
    public static final DeferredHolder<MobEffect, InvocacaoEffect> INVOCACAO = REGISTER.register("invocacao", InvocacaoEffect::new);
    public static final DeferredHolder<MobEffect, MagnetismoEffect> MAGNETISMO = REGISTER.register("magnetismo", MagnetismoEffect::new);
    /**
     * The same class is registered under "sem_nocao" with false and under "sem_nocao_instavel"
     * with true, so the two ids are separate effects.
     */
    public static final DeferredHolder<MobEffect, SemNocaoEffect> SEM_NOCAO = REGISTER.register("sem_nocao", () -> new SemNocaoEffect(false));
    public static final DeferredHolder<MobEffect, SemNocaoEffect> SEM_NOCAO_INSTAVEL = REGISTER.register("sem_nocao_instavel", () -> new SemNocaoEffect(true));
    /**
     * Here the plain id "sopa_suspeita" passes true and the suffixed "sopa_suspeita_ruim" passes
     * false. The suffixed id under sem_nocao gets true instead.
     */
    public static final DeferredHolder<MobEffect, SopaSuspeitaEffect> SOPA_SUSPEITA = REGISTER.register("sopa_suspeita", () -> new SopaSuspeitaEffect(true));
    public static final DeferredHolder<MobEffect, SopaSuspeitaEffect> SOPA_SUSPEITA_RUIM = REGISTER.register("sopa_suspeita_ruim", () -> new SopaSuspeitaEffect(false));
    public static final DeferredHolder<MobEffect, SangueMagmaEffect> SANGUE_DE_MAGMA = REGISTER.register("sangue_de_magma", SangueMagmaEffect::new);
    public static final DeferredHolder<MobEffect, EcoVitalEffect> ECO_VITAL = REGISTER.register("eco_vital", EcoVitalEffect::new);
    public static final DeferredHolder<MobEffect, AuraRepulsaoEffect> AURA_REPULSAO = REGISTER.register("aura_repulsao", AuraRepulsaoEffect::new);

    /**
     * The private constructor keeps the class from being instantiated, since it only holds static
     * registry fields.
     */
    private ModEffects() {
    }
}
