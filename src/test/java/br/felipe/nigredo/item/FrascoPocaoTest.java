/*
 * Tests drinking a flask that carries potion contents. Using it starts a drink that completes
 * after 20 ticks: lasting effects are applied, instant ones act without staying as effects, the
 * stack is used up and an empty flask reaches the inventory. A flask with no contents is not drunk
 * and sends a message.
 */
package br.felipe.nigredo.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.felipe.nigredo.Mundo;
import br.felipe.nigredo.registry.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;

import org.junit.jupiter.api.Test;

class FrascoPocaoTest {

    private static void beber(Mundo m, ItemStack frasco) {
        m.jogador.setItemInHand(InteractionHand.MAIN_HAND, frasco);
        // useItem only starts using the item; the ticks that follow are what finish the drink.
        m.jogador.gameMode.useItem(m.nivel, frasco, InteractionHand.MAIN_HAND);
    }

    @Test
    void beberFrascoAplicaOsEfeitosEDevolveOFrascoVazio() {
        Mundo m = new Mundo();
        ItemStack frasco = new ItemStack(ModItems.FRASCO_POCAO.get());
        frasco.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(),
                List.of(new MobEffectInstance(MobEffects.DIG_SPEED, 2700, 1), new MobEffectInstance(MobEffects.SATURATION, 1, 0))));
        beber(m, frasco);
        m.ticks(19);
        // After 19 ticks the drink is not done, and the effect appears only on the 20th.
        assertFalse(m.jogador.hasEffect(MobEffects.DIG_SPEED));
        m.ticks(1);
        assertEquals(1, m.jogador.getEffect(MobEffects.DIG_SPEED).getAmplifier());
        // o instantâneo age na hora e não fica como efeito
        assertFalse(m.jogador.hasEffect(MobEffects.SATURATION));
        // The stack held in hand is the one consumed, so its own count drops to 0.
        assertEquals(0, frasco.getCount());
        assertTrue(m.jogador.getInventory().items.stream().anyMatch(s -> s.is(ModItems.FRASCO_VAZIO.get())));

        // frasco sem poção não é bebido
        beber(m, new ItemStack(ModItems.FRASCO_POCAO.get()));
        assertFalse(m.jogador.isUsingItem());
        // The refusal is read back from the message last sent to the player.
        assertEquals("msg.nigredo.pocao_sem_efeito", m.jogador.lastClientMessage.getString());
    }
}
