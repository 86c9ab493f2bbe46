/*
 * Turns the mix in a boiling cauldron into an alchemical seed. tentarTransmutar checks the
 * cauldron state and asks encontrarReceita for the recipe whose input, residue and catalyst match
 * exactly. It then spawns the seed above the cauldron with particles and a sound, empties the mix
 * and spends one dose through consumirDose. Common recipes need the nigredo residue and no
 * catalyst; advanced ones need the azuth residue plus the azuth catalyst.
 */
package br.felipe.nigredo.flora;

import br.felipe.nigredo.block.CaldeiraoNigredoBlock;
import br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class FloraAlquimicaManager {
    /**
     * A null catalisador means the cauldron must hold no catalyst at all; avancada only picks the
     * launch speed, particles and sound.
     */
    private record ReceitaSemente(
            ResourceLocation entrada,
            ResourceLocation residuo,
            ResourceLocation catalisador,
            Supplier<? extends Item> resultado,
            boolean avancada) {
    }

    private static final ResourceLocation RESIDUO_NIGREDO = ResourceLocation.parse("nigredo:residuo_nigredo");
    private static final ResourceLocation RESIDUO_AZUTH = ResourceLocation.parse("nigredo:residuo_azuth");
    private static final ResourceLocation CATALISADOR_AZUTH = ResourceLocation.parse("nigredo:catalisador_azuth");

    /**
     * Scanned in order and the first match wins; each entry has its own input, so at most one can
     * match a given mix.
     */
    private static final List<ReceitaSemente> RECEITAS = List.of(
            comum("minecraft:beetroot_seeds", FloraItems.SEMENTE_HEMATICA),
            comum("minecraft:blue_orchid", FloraItems.SEMENTE_ESPIRALIA),
            comum("minecraft:pumpkin_seeds", FloraItems.SEMENTE_CALCARIA),
            avancada("minecraft:wither_rose", FloraItems.SEMENTE_UMBRAL),
            avancada("minecraft:torchflower_seeds", FloraItems.SEMENTE_CINEREA),
            avancada("minecraft:chorus_flower", FloraItems.SEMENTE_ETEREA));

    private FloraAlquimicaManager() {
    }

    private static ReceitaSemente comum(String entrada, Supplier<? extends Item> resultado) {
        return new ReceitaSemente(ResourceLocation.parse(entrada), RESIDUO_NIGREDO, null, resultado, false);
    }

    private static ReceitaSemente avancada(String entrada, Supplier<? extends Item> resultado) {
        return new ReceitaSemente(
                ResourceLocation.parse(entrada),
                RESIDUO_AZUTH,
                CATALISADOR_AZUTH,
                resultado,
                true);
    }

    public static boolean tentarTransmutar(
            Level level,
            BlockPos pos,
            BlockState state,
            CaldeiraoNigredoBlockEntity caldeirao) {
        // Non-server levels, blocks without the FERVENDO property and cauldrons that are not
        // boiling all return false with nothing changed.
        if (!(level instanceof ServerLevel serverLevel)
                || !state.hasProperty(CaldeiraoNigredoBlock.FERVENDO)
                || !state.getValue(CaldeiraoNigredoBlock.FERVENDO)) {
            return false;
        }
        // Any modulator in the cauldron rules out seed transmutation, even when the ingredients
        // match.
        if (!caldeirao.getModuladores().isEmpty()) {
            return false;
        }

        ReceitaSemente receita = encontrarReceita(caldeirao);
        if (receita == null) {
            return false;
        }

        // The supplier is resolved here, at transmutation time, so the seed item must already be
        // registered.
        ItemStack resultado = new ItemStack(receita.resultado().get());
        ItemEntity entidade = new ItemEntity(
                level,
                pos.getX() + 0.5,
                pos.getY() + 1.12,
                pos.getZ() + 0.5,
                resultado);
        // Upward push of 0.20 for advanced seeds and 0.15 for common ones lifts the item out of
        // the cauldron.
        entidade.setDeltaMovement(0.0, receita.avancada() ? 0.20 : 0.15, 0.0);
        entidade.setDefaultPickUpDelay();
        level.addFreshEntity(entidade);

        serverLevel.sendParticles(
                receita.avancada() ? ParticleTypes.PORTAL : ParticleTypes.HAPPY_VILLAGER,
                pos.getX() + 0.5,
                pos.getY() + 0.92,
                pos.getZ() + 0.5,
                receita.avancada() ? 18 : 10,
                0.20,
                0.12,
                0.20,
                0.025);
        serverLevel.sendParticles(
                ParticleTypes.ENCHANT,
                pos.getX() + 0.5,
                pos.getY() + 1.03,
                pos.getZ() + 0.5,
                8,
                0.16,
                0.10,
                0.16,
                0.02);
        level.playSound(
                null,
                pos,
                SoundEvents.AMETHYST_BLOCK_CHIME,
                SoundSource.BLOCKS,
                receita.avancada() ? 1.15F : 0.85F,
                receita.avancada() ? 0.72F : 1.08F);

        // The mix is cleared before the dose is spent; consumirDose works from the state passed
        // in, not a fresh read of the block.
        caldeirao.limparMistura();
        consumirDose(level, pos, state);
        return true;
    }

    /**
     * Needs exactly two ingredients. Example: [minecraft:beetroot_seeds, nigredo:residuo_nigredo]
     * with no catalyst counts to {beetroot_seeds=1, residuo_nigredo=1} and returns the
     * SEMENTE_HEMATICA recipe; with nigredo:catalisador_azuth set as catalyst the same mix returns
     * null.
     */
    private static ReceitaSemente encontrarReceita(CaldeiraoNigredoBlockEntity caldeirao) {
        if (caldeirao.getIngredientes().size() != 2) {
            return null;
        }
        Map<ResourceLocation, Integer> quantidades = new HashMap<>();
        for (ResourceLocation ingrediente : caldeirao.getIngredientes()) {
            quantidades.merge(ingrediente, 1, Integer::sum);
        }

        ResourceLocation catalisadorAtual = caldeirao.getCatalisador();
        for (ReceitaSemente receita : RECEITAS) {
            // The two-key check rejects a doubled item, such as two residues, which leaves one key
            // with count 2. The catalyst must match exactly: a common recipe fails if any catalyst
            // is set, an advanced one fails without the azuth catalyst.
            if (quantidades.size() == 2
                    && quantidades.getOrDefault(receita.entrada(), 0) == 1
                    && quantidades.getOrDefault(receita.residuo(), 0) == 1
                    && (receita.catalisador() == null ? catalisadorAtual == null
                            : receita.catalisador().equals(catalisadorAtual))) {
                return receita;
            }
        }
        return null;
    }

    private static void consumirDose(Level level, BlockPos pos, BlockState state) {
        // Example: 3 doses become 2 and the cauldron keeps boiling; 1 becomes 0 and FERVENDO is
        // switched off; Math.max keeps an already empty cauldron at 0.
        int dosesAtuais = state.getValue(CaldeiraoNigredoBlock.DOSES);
        int dosesRestantes = Math.max(0, dosesAtuais - 1);
        BlockState novoEstado = state.setValue(CaldeiraoNigredoBlock.DOSES, dosesRestantes);
        if (dosesRestantes == 0) {
            novoEstado = novoEstado.setValue(CaldeiraoNigredoBlock.FERVENDO, false);
        }
        // UPDATE_ALL notifies neighbours and sends the new state to clients.
        level.setBlock(pos, novoEstado, Block.UPDATE_ALL);
    }
}
