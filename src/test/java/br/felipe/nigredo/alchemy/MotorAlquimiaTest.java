/*
 * Exercises MotorAlquimia.processar directly, without a world, checking how ingredients, heat mode
 * and catalyst choose a result. Each case builds resource ids from strings and passes an empty
 * list as the third argument. It checks the outcome: the proper potion, the impure variant, or a
 * residue.
 */
package br.felipe.nigredo.alchemy;

import static br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity.ModoCalor.FRIO;
import static br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity.ModoCalor;

import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.neoforged.fml.loading.Launcher;

import org.junit.jupiter.api.Test;

class MotorAlquimiaTest {

    /**
     * Strings become ResourceLocations, and a null catalyst string passes null through, meaning
     * "no catalyst".
     */
    private static MotorAlquimia.Resultado processar(ModoCalor calor, String catalisador, String... ingredientes) {
        List<ResourceLocation> ids = Arrays.stream(ingredientes).map(ResourceLocation::parse).toList();
        return MotorAlquimia.processar(ids, calor, List.of(), catalisador == null ? null : ResourceLocation.parse(catalisador));
    }

    @Test
    void receitaCasaIngredientesCalorECatalisadorEOErradoDaAVarianteAdversa() {
        // The mod is loaded before any lookup.
        Launcher.load();
        String[] mineiro = {"minecraft:sugar", "minecraft:iron_ingot", "minecraft:quartz"};
        // The miner recipe succeeds only with hot heat and a diamond, giving Haste at level index
        // 1 for 3600 ticks.
        MotorAlquimia.Resultado certo = processar(QUENTE, "minecraft:diamond", mineiro);
        assertEquals("item.nigredo.pocao_mineiro", certo.nome());
        assertEquals(List.of(new MobEffectInstance(MobEffects.DIG_SPEED, 3600, 1)), certo.efeitos());

        // qualquer outro catalisador dá a variante adversa
        assertEquals("item.nigredo.pocao_mineiro_impura", processar(QUENTE, "minecraft:emerald", mineiro).nome());
        // Both an emerald and the cracked catalyst count as wrong catalysts and give the impure
        // miner variant instead of a residue.
        assertEquals("item.nigredo.pocao_mineiro_impura", processar(QUENTE, "nigredo:catalisador_rachado", mineiro).nome());

        // calor errado, sem catalisador ou ingredientes a menos: resíduo
        assertTrue(processar(FRIO, "minecraft:diamond", mineiro).residuo());
        // Three cases that give a residue: cold heat, a missing catalyst, and a list missing the
        // iron ingot.
        assertTrue(processar(QUENTE, null, mineiro).residuo());
        assertTrue(processar(QUENTE, "minecraft:diamond", "minecraft:sugar", "minecraft:quartz").residuo());

        // receita sem catalisador: só sai sem ele
        String[] sorte = {"minecraft:glow_berries", "minecraft:glow_ink_sac", "minecraft:rabbit_foot"};
        // The luck recipe takes no catalyst: it works cold with null, and adding a diamond turns
        // it into a residue.
        assertEquals("item.nigredo.pocao_sorte", processar(FRIO, null, sorte).nome());
        assertTrue(processar(FRIO, "minecraft:diamond", sorte).residuo());

        // receita sem variante adversa: catalisador errado é resíduo
        assertTrue(processar(FRIO, "minecraft:emerald", "minecraft:feather", "minecraft:ghast_tear", "minecraft:phantom_membrane").residuo());
    }
}
