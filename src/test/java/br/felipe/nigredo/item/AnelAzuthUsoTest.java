/*
 * Tests Azuth rings that are impregnated with an effect and, when held in the off hand, pulse
 * every 100 ticks. A pulse applies the effect for 100 ticks as ambient and costs one durability
 * point and 5 experience points. There is no pulse from the main hand, from an empty ring or
 * without experience. An effect still longer than 100 ticks is left alone but the pulse is still
 * paid, creative mode pays nothing, and the last durability point breaks the ring. aceita limits
 * effects and amplifiers by ring tier; tooltips are compared as keys with arguments.
 */
package br.felipe.nigredo.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.felipe.nigredo.Mundo;
import br.felipe.nigredo.registry.ModEffects;
import br.felipe.nigredo.registry.ModItems;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class AnelAzuthUsoTest {

    private static ItemStack impregnado(AnelAzuthItem anel, Holder<MobEffect> efeito, int amplificador) {
        // Duration and colour are fixed; the returned stack is the one the tests hold and check.
        return anel.impregnar(new ItemStack(anel), new MobEffectInstance(efeito, 600, amplificador), 0x33EBFF);
    }

    private static boolean aceita(AnelAzuthItem anel, Holder<MobEffect> efeito, int amplificador) {
        // Only the effect and amplifier vary between calls; the duration is always 600.
        return anel.aceita(new MobEffectInstance(efeito, 600, amplificador));
    }

    private static List<String> linhas(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream()
                .map(Component::getString).toList();
    }

    @Test
    void anelImpregnadoNaMaoSecundariaPulsaGastandoXpEDurabilidade() {
        Mundo m = new Mundo();
        ItemStack anel = impregnado(ModItems.ANEL_AZUTH_COBRE.get(), MobEffects.MOVEMENT_SPEED, 1);
        m.jogador.setItemInHand(InteractionHand.OFF_HAND, anel);
        m.jogador.experienceLevel = 3;

        // The first pulse lands exactly on tick 100: nothing after 99 ticks, the effect after one
        // more.
        m.ticks(99);
        assertFalse(m.jogador.hasEffect(MobEffects.MOVEMENT_SPEED));
        m.ticks(1);
        MobEffectInstance velocidade = m.jogador.getEffect(MobEffects.MOVEMENT_SPEED);
        assertEquals(100, velocidade.getDuration());
        assertEquals(1, velocidade.getAmplifier());
        assertTrue(velocidade.isAmbient());
        assertEquals(1, anel.getDamageValue());
        // 5 pontos a menos: do nível 3 ao nível 2 com 6 de 11 pontos
        assertEquals(2, m.jogador.experienceLevel);
        // Level 2 needs 2*2+7 = 11 points to reach level 3, so taking 5 from the start of level 3
        // leaves 11-5 = 6.
        assertEquals(6.0F / 11.0F, m.jogador.experienceProgress, 1e-4);

        m.ticks(100);
        // The second pulse resets the duration to 100 rather than adding to it, and takes one more
        // point of durability.
        assertEquals(100, m.jogador.getEffect(MobEffects.MOVEMENT_SPEED).getDuration());
        assertEquals(2, anel.getDamageValue());
    }

    @Test
    void anelSoPulsaImpregnadoNaMaoSecundariaComXpEQuebraNoFim() {
        Mundo m = new Mundo();
        AnelAzuthItem cobre = ModItems.ANEL_AZUTH_COBRE.get();
        ItemStack naMaoPrincipal = impregnado(cobre, MobEffects.MOVEMENT_SPEED, 0);
        m.jogador.setItemInHand(InteractionHand.MAIN_HAND, naMaoPrincipal);
        m.jogador.experienceLevel = 10;
        ItemStack vazio = new ItemStack(cobre);
        m.jogador.setItemInHand(InteractionHand.OFF_HAND, vazio);
        m.ticks(100);
        assertFalse(m.jogador.hasEffect(MobEffects.MOVEMENT_SPEED));
        // Neither the impregnated ring in the main hand nor the empty ring in the off hand pulses
        // or takes damage.
        assertEquals(0, naMaoPrincipal.getDamageValue() + vazio.getDamageValue());
        assertEquals(10, m.jogador.experienceLevel);
        assertEquals(0.0F, m.jogador.experienceProgress);

        // sem experiência, nada
        m.jogador.experienceLevel = 0;
        ItemStack anel = impregnado(cobre, MobEffects.MOVEMENT_SPEED, 0);
        m.jogador.setItemInHand(InteractionHand.OFF_HAND, anel);
        m.ticks(100);
        assertFalse(m.jogador.hasEffect(MobEffects.MOVEMENT_SPEED));
        assertEquals(0, anel.getDamageValue());

        // efeito ainda longo não é renovado, mas o pulso é pago
        m.jogador.experienceLevel = 10;
        m.jogador.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 1000, 0));
        m.ticks(100);
        // After 100 ticks the 1000-tick effect has 900 left, which shows no pulse reset it to 100.
        assertEquals(900, m.jogador.getEffect(MobEffects.MOVEMENT_SPEED).getDuration());
        assertEquals(1, anel.getDamageValue());

        // no último ponto de durabilidade, o anel se quebra
        anel.setDamageValue(anel.getMaxDamage() - 1);
        m.ticks(100);
        assertTrue(m.jogador.getOffhandItem().isEmpty());

        // no criativo, o pulso é de graça
        m.jogador.getAbilities().instabuild = true;
        m.jogador.experienceLevel = 0;
        ItemStack criativo = impregnado(cobre, MobEffects.NIGHT_VISION, 0);
        m.jogador.setItemInHand(InteractionHand.OFF_HAND, criativo);
        m.ticks(100);
        assertTrue(m.jogador.hasEffect(MobEffects.NIGHT_VISION));
        assertEquals(0, criativo.getDamageValue());
    }

    @Test
    void anelSoAceitaEfeitosDaClasseDoSeuTier() {
        new Mundo();
        AnelAzuthItem cobre = ModItems.ANEL_AZUTH_COBRE.get();
        AnelAzuthItem ferro = ModItems.ANEL_AZUTH_FERRO.get();
        AnelAzuthItem ouro = ModItems.ANEL_AZUTH_OURO.get();
        AnelAzuthItem esmeralda = ModItems.ANEL_AZUTH_ESMERALDA.get();
        AnelAzuthItem diamante = ModItems.ANEL_AZUTH_DIAMANTE.get();

        // Amplifier 1 is first accepted at gold and amplifier 2 at emerald; DAMAGE_BOOST is
        // refused by iron but accepted by gold, and MAGNETISMO is first accepted at emerald.
        assertTrue(aceita(cobre, MobEffects.MOVEMENT_SPEED, 0));
        assertFalse(aceita(ferro, MobEffects.DAMAGE_BOOST, 0));
        assertFalse(aceita(ferro, MobEffects.MOVEMENT_SPEED, 1));
        assertTrue(aceita(ouro, MobEffects.DAMAGE_BOOST, 0));
        assertTrue(aceita(ouro, MobEffects.MOVEMENT_SPEED, 1));
        assertFalse(aceita(ouro, MobEffects.MOVEMENT_SPEED, 2));
        assertFalse(aceita(ouro, ModEffects.MAGNETISMO, 0));
        assertTrue(aceita(esmeralda, ModEffects.MAGNETISMO, 0));
        assertTrue(aceita(esmeralda, MobEffects.MOVEMENT_SPEED, 2));
        for (Holder<MobEffect> recusado : List.of(MobEffects.LEVITATION, MobEffects.SATURATION, ModEffects.INVOCACAO,
                ModEffects.SEM_NOCAO, ModEffects.SEM_NOCAO_INSTAVEL, ModEffects.SOPA_SUSPEITA, ModEffects.SOPA_SUSPEITA_RUIM)) {
            assertFalse(aceita(diamante, recusado, 0), recusado.toString());
        }
        // A null effect is refused rather than throwing.
        assertFalse(diamante.aceita(null));
    }

    @Test
    void tooltipsDoAnelEDaPedraAzuth() {
        new Mundo();
        // An empty ring shows the vazio and limite_1 lines; an impregnated one shows the effect
        // with its potency and sem_limpeza instead.
        assertEquals(List.of("item.nigredo.anel_azuth_cobre", "tooltip.nigredo.anel_azuth_tier[1, Cobre]",
                "tooltip.nigredo.anel_azuth_uso[5, 5]", "tooltip.nigredo.anel_azuth_vazio", "tooltip.nigredo.anel_azuth_limite_1"),
                linhas(new ItemStack(ModItems.ANEL_AZUTH_COBRE.get())));
        assertEquals(List.of("item.nigredo.anel_azuth_ouro", "tooltip.nigredo.anel_azuth_tier[3, Ouro]",
                "tooltip.nigredo.anel_azuth_uso[3, 5]", "tooltip.nigredo.anel_azuth_impregnado",
                "potion.withAmplifier[effect.minecraft.speed, potion.potency.1]", "tooltip.nigredo.anel_azuth_sem_limpeza"),
                linhas(impregnado(ModItems.ANEL_AZUTH_OURO.get(), MobEffects.MOVEMENT_SPEED, 1)));
        assertEquals(List.of("item.nigredo.pedra_azuth_diamante", "tooltip.nigredo.pedra_azuth_tier[5, Diamante]",
                "tooltip.nigredo.pedra_azuth_uso"), linhas(new ItemStack(ModItems.PEDRA_AZUTH_DIAMANTE.get())));
    }
}
