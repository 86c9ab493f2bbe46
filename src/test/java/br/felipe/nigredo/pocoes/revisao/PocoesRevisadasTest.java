/*
 * Brews and checks the revised potions in a Mundo test world, and each test builds its own world
 * so nothing carries over. The first test fills fourteen cauldrons from RECEITAS side by side,
 * bottles each one and checks the registry id of its first custom effect. The second has the
 * player drink a flask carrying PURIFICANTE while poisoned. The third applies effects directly to
 * added players and checks each mechanic while the effect runs. All timings are game ticks
 * advanced through m.ticks.
 */
package br.felipe.nigredo.pocoes.revisao;

import static br.felipe.nigredo.block.CaldeiraoTest.fervendo;
import static br.felipe.nigredo.block.CaldeiraoTest.fogueira;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.felipe.nigredo.Mundo;
import br.felipe.nigredo.registry.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

import org.junit.jupiter.api.Test;

class PocoesRevisadasTest {
    // efeito especial, fogo de alma?, três ingredientes e o catalisador certo
    private static final String[][] RECEITAS = {
        {"tempestade_alquimica", "", "echo_shard", "feather", "sugar", "emerald"},
        {"passo_do_viajante", "alma", "ender_pearl", "rabbit_foot", "sugar", "emerald"},
        {"impulso_de_foguete", "", "blaze_powder", "feather", "sugar", "emerald"},
        {"guarda_do_defensor", "", "iron_ingot", "shield", "turtle_scute", "diamond"},
        {"corpo_de_pedra", "alma", "clay_ball", "stone", "turtle_scute", "diamond"},
        {"ancora_viva", "alma", "chain", "iron_ingot", "slime_ball", "diamond"},
        {"purificacao_gradual", "alma", "ghast_tear", "golden_apple", "honey_bottle", "enchanted_golden_apple"},
        {"pulso_curandeiro", "alma", "ghast_tear", "glistering_melon_slice", "honey_bottle", "enchanted_golden_apple"},
        {"sonar_das_profundezas", "alma", "clay_ball", "kelp", "prismarine_crystals", "heart_of_the_sea"},
        {"mergulhador_abissal", "alma", "ink_sac", "kelp", "nautilus_shell", "heart_of_the_sea"},
        {"aderencia_alquimica", "alma", "feather", "rabbit_foot", "slime_ball", "emerald"},
        {"pluma_cosmica", "", "amethyst_shard", "egg", "feather", "diamond"},
        {"instinto_do_pescador", "alma", "kelp", "pufferfish", "tube_coral", "emerald"},
        {"pescaria_perfeita", "alma", "fishing_rod", "kelp", "prismarine_crystals", "heart_of_the_sea"},
    };

    @Test
    void asQuatorzeReceitasRevisadasSaemComSeuEfeitoEspecial() {
        Mundo m = new Mundo();
        for (int i = 0; i < RECEITAS.length; i++) {
            // The flag given to fogueira is true only for rows whose second column is alma.
            fervendo(m, new BlockPos(3 * i, 1, 0), fogueira(RECEITAS[i][1].equals("alma")));
        }
        // Columns 2 to 5 go in one column at a time across every cauldron, 20 ticks apart, so the
        // catalyst in column 5 always lands after the three ingredients.
        for (int k = 2; k < 6; k++) {
            for (int i = 0; i < RECEITAS.length; i++) {
                m.jogar(new BlockPos(3 * i, 1, 0), Mundo.item("minecraft:" + RECEITAS[i][k]));
            }
            m.ticks(20);
        }
        // The checks below rely on every brew having finished within these 1500 ticks.
        m.ticks(1500);
        for (int i = 0; i < RECEITAS.length; i++) {
            m.clicar(new BlockPos(3 * i, 1, 0), Mundo.item("minecraft:glass_bottle"));
            ItemStack pocao = m.naMao();
            assertTrue(pocao.is(Items.POTION), RECEITAS[i][0]);
            // Only the first custom effect is checked, so the special effect must come first in
            // the list, and an empty list makes get(0) throw; for row 0 the expected key is
            // nigredo:tempestade_alquimica.
            MobEffect especial = pocao.get(DataComponents.POTION_CONTENTS).customEffects().get(0).getEffect().value();
            assertEquals("nigredo:" + RECEITAS[i][0], BuiltInRegistries.MOB_EFFECT.getKey(especial).toString());
        }
    }

    /**
     * The flask holds only PURIFICANTE for 200 ticks and the player already has 1000 ticks of
     * poison, so any poison loss seen below comes from the drink, not from expiry.
     */
    @Test
    void purificacaoTiraOVenenoDeQuemBebeuEnquantoDura() {
        Mundo m = new Mundo();
        ItemStack frasco = new ItemStack(ModItems.FRASCO_POCAO.get());
        frasco.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.empty(),
                List.of(new MobEffectInstance(PocoesRevisadasEffects.PURIFICANTE, 200, 0))));
        m.jogador.addEffect(new MobEffectInstance(MobEffects.POISON, 1000, 0));
        m.jogador.setItemInHand(InteractionHand.MAIN_HAND, frasco);
        m.jogador.gameMode.useItem(m.nivel, frasco, InteractionHand.MAIN_HAND);
        // At 80 ticks after use the poison, with about 920 ticks still due, must be gone while
        // PURIFICANTE is active.
        m.ticks(20 + 60);
        assertTrue(m.jogador.hasEffect(PocoesRevisadasEffects.PURIFICANTE));
        assertFalse(m.jogador.hasEffect(MobEffects.POISON));

        // PURIFICANTE was already running at tick 80, so 200 more ticks outlast its 200-tick
        // length and it has ended; fresh poison then has to survive 120 ticks, showing the
        // cleansing stops with the effect.
        m.ticks(200);
        assertFalse(m.jogador.hasEffect(PocoesRevisadasEffects.PURIFICANTE));
        m.jogador.addEffect(new MobEffectInstance(MobEffects.POISON, 1000, 0));
        m.ticks(120);
        assertTrue(m.jogador.hasEffect(MobEffects.POISON));
    }

    @Test
    void asMecanicasRevisadasAgemEnquantoOEfeitoDura() {
        Mundo m = new Mundo();
        // a guarda do defensor não falta em tick algum
        ServerPlayer defensor = jogador(m, "Defensor", 20.5, 1.0);
        defensor.addEffect(new MobEffectInstance(PocoesRevisadasEffects.DEFENSOR, 400, 0));
        // The check runs after every tick, including the one on which DEFENSOR ends, so absorption
        // must still be present then; the message carries the failing tick count.
        while (defensor.hasEffect(PocoesRevisadasEffects.DEFENSOR)) {
            m.ticks(1);
            assertTrue(defensor.hasEffect(MobEffects.ABSORPTION), "tick " + defensor.tickCount);
        }

        // o pulso curandeiro alcança quem está a até 4 blocos de quem bebeu
        ServerPlayer curandeiro = jogador(m, "Curandeiro", 40.5, 1.0);
        // Perto stands 3 blocks from the drinker and Longe 6, on either side of the 4-block reach.
        ServerPlayer perto = jogador(m, "Perto", 43.5, 1.0);
        ServerPlayer longe = jogador(m, "Longe", 46.5, 1.0);
        perto.setHealth(10.0F);
        longe.setHealth(10.0F);
        curandeiro.addEffect(new MobEffectInstance(PocoesRevisadasEffects.CURANDEIRO, 60, 0));
        // Over the effect's full 60 ticks Perto must gain exactly 2 health, from 10 to 12, and
        // Longe none.
        m.ticks(60);
        assertEquals(12.0F, perto.getHealth());
        assertEquals(10.0F, longe.getHealth());

        // a âncora anula o empurrão do golpe já no primeiro tick
        ServerPlayer ancorado = jogador(m, "Ancorado", 60.5, 1.0);
        ancorado.addEffect(new MobEffectInstance(PocoesRevisadasEffects.ANCORA_VIVA, 40, 0));
        ancorado.hurt(ancorado.damageSources().magic(), 1.0F);
        // The velocity is set after the hit, and after one tick x must still be exactly 60.5
        // despite a 0.4 push along x.
        ancorado.setDeltaMovement(0.4D, 0.0D, 0.0D);
        m.ticks(1);
        assertEquals(60.5, ancorado.getX());

        // com a pluma cósmica só conta a queda do último tick
        ServerPlayer pluma = jogador(m, "Pluma", 80.5, 10.0);
        pluma.addEffect(new MobEffectInstance(PocoesRevisadasEffects.GALINHA_COSMICA, 40, 0));
        pluma.setDeltaMovement(0.0D, -0.5D, 0.0D);
        m.ticks(2);
        assertTrue(pluma.fallDistance < 0.5F, "queda " + pluma.fallDistance);
    }

    /**
     * Adds a new ServerPlayer to the level at the given x and y with z 0.5; the scenarios rely on
     * it then being ticked with the world.
     */
    private static ServerPlayer jogador(Mundo m, String nome, double x, double y) {
        ServerPlayer jogador = new ServerPlayer(m.nivel, nome);
        jogador.setPos(x, y, 0.5);
        m.nivel.addFreshEntity(jogador);
        return jogador;
    }
}
