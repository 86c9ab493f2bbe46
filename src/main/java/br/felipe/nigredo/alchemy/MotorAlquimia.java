/*
 * Maps a finished cauldron brew to a result: three ingredient ids, a heat mode and an optional
 * catalyst give an effect list, a colour and a translation name. All lookups scan one immutable
 * recipe table. The UI checks (podeAceitarIngrediente, temReceitaComIngredientes,
 * podeAceitarCatalisador) test partial or complete ingredient sets against that table, and
 * processar resolves a brew through especial and hands recipe results to PocoesRevisadasAplicador.
 * The first formula query builds a cached catalogue that turns each recipe into an id-keyed pair
 * of normal and adverse results and checks each id against FormulaCatalog. Preview colours are
 * weighted averages of the essence colours in each ingredient's profile.
 */
package br.felipe.nigredo.alchemy;

import br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity;
import br.felipe.nigredo.decifracao.FormulaCatalog;
import br.felipe.nigredo.pocoes.revisao.PocoesRevisadasAplicador;
import br.felipe.nigredo.registry.ModEffects;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Motor de receitas do caldeirão.
 *
 * Cada receita tem três ingredientes, um modo de calor e um catalisador certo:
 * - catalisador certo: resultado bom;
 * - outro catalisador: variante adversa, quando a receita tiver uma.
 *
 * Misturas fora de receita viram resíduo neutro.
 */
public final class MotorAlquimia {

    /**
     * Catalyst item ids. They are compared by plain string equality with the catalyst
     * ResourceLocation's toString(), so they must keep the namespace:path form with no spaces.
     */
    private static final String DIA    = "minecraft:diamond";
    private static final String ESM    = "minecraft:emerald";
    private static final String MACA   = "minecraft:enchanted_golden_apple";
    private static final String MAR    = "minecraft:heart_of_the_sea";
    /**
     * Unlike the four ids above, this one is in the mod's own namespace and is the correct
     * catalyst for its own group of recipes.
     */
    private static final String RACHADO = "nigredo:catalisador_rachado";

    /**
     * Outcome of a brew. residuo is true only for the fallback built at the end of processar. nome
     * is the potion's translation key and is null when the three-argument constructor is used.
     */
    public record Resultado(List<MobEffectInstance> efeitos, int cor, boolean residuo, String nome) {
        /**
         * Used by processar for the residue result, which has no translation key.
         */
        public Resultado(List<MobEffectInstance> efeitos, int cor, boolean residuo) {
            this(efeitos, cor, residuo, null);
        }
    }
    /**
     * Table-side result that has not yet been wrapped in a Resultado. A new one, with new effect
     * instances, is built each time a recipe supplier runs.
     */
    private record Especial(List<MobEffectInstance> efeitos, int cor, String nome) {}
    /**
     * ing is the lookup key: ids sorted alphabetically and joined with commas, no spaces, with a
     * repeated ingredient written twice. catCerto is the catalyst that yields boa, and an empty
     * string means the recipe brews only with no catalyst. ma is null when there is no adverse
     * variant, and then a wrong catalyst leads to residue.
     */
    private record Receita(String ing, CaldeiraoNigredoBlockEntity.ModoCalor calor,
                           String catCerto, Supplier<Especial> boa, Supplier<Especial> ma) {}

    /**
     * Duration is in game ticks and the amplifier is zero-based. For example,
     * fx(MobEffects.DIG_SPEED, 3600, 1) is three minutes of Haste II at 20 ticks per second.
     */
    private static MobEffectInstance fx(Holder<MobEffect> e, int dur, int amp) {
        return new MobEffectInstance(e, dur, amp);
    }

    /**
     * List.of builds an immutable list and throws on a null element, so every effect passed here
     * must be non-null and callers cannot add to or remove from the result list.
     */
    private static Especial esp(int cor, String nome, MobEffectInstance... efs) {
        return new Especial(List.of(efs), cor, nome);
    }

    /**
     * These accessors are called only inside the recipe suppliers, so the mod's effect holders are
     * read when a result is built, not when this class is initialised.
     */
    private static Holder<MobEffect> VOO() { return ModEffects.VOO_ETEREO; }
    private static Holder<MobEffect> INVOCAR() { return ModEffects.INVOCACAO; }
    private static Holder<MobEffect> IMA() { return ModEffects.MAGNETISMO; }
    private static Holder<MobEffect> SEM_NOCAO() { return ModEffects.SEM_NOCAO; }
    private static Holder<MobEffect> SEM_NOCAO_INSTAVEL() { return ModEffects.SEM_NOCAO_INSTAVEL; }
    private static Holder<MobEffect> SOPA() { return ModEffects.SOPA_SUSPEITA; }
    private static Holder<MobEffect> SOPA_RUIM() { return ModEffects.SOPA_SUSPEITA_RUIM; }
    private static Holder<MobEffect> MAGMA() { return ModEffects.SANGUE_DE_MAGMA; }
    private static Holder<MobEffect> ECO() { return ModEffects.ECO_VITAL; }
    private static Holder<MobEffect> REPULSAO() { return ModEffects.AURA_REPULSAO; }

    /**
     * Order matters: especial tries entries top to bottom and takes the first whose key, heat mode
     * and catalyst rule match. Each key must already be in sorted form, because processar builds
     * its key by sorting the ids, and an unsorted table key could never match. Each supplier
     * creates fresh MobEffectInstance objects on every get(), so results never share instances
     * with one another. Example: iron_ingot,quartz,sugar heated QUENTE with a diamond yields
     * pocao_mineiro, and with an emerald it yields pocao_mineiro_impura.
     */
    private static final List<Receita> RECEITAS = List.of(
        new Receita("minecraft:iron_ingot,minecraft:quartz,minecraft:sugar", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, DIA,
            () -> esp(0xD9A64A, "item.nigredo.pocao_mineiro",
                    fx(MobEffects.DIG_SPEED, 3600, 1)),
            () -> esp(0x8A7B3A, "item.nigredo.pocao_mineiro_impura",
                    fx(MobEffects.DIG_SPEED, 1800, 0),
                    fx(MobEffects.BLINDNESS, 300, 0))),

        new Receita("minecraft:chorus_fruit,minecraft:feather,minecraft:phantom_membrane", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, ESM,
            () -> esp(0xC8B6E8, "item.nigredo.pocao_flutuacao",
                    fx(MobEffects.LEVITATION, 200, 0),
                    fx(MobEffects.SLOW_FALLING, 600, 0)),
            () -> esp(0x9A85C4, "item.nigredo.pocao_flutuacao_traicoeira",
                    fx(MobEffects.LEVITATION, 400, 0))),

        new Receita("minecraft:feather,minecraft:ghast_tear,minecraft:phantom_membrane", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, MACA,
            () -> esp(0xBFE8F5, "item.nigredo.pocao_voo",
                    fx(VOO(), 900, 0),
                    fx(MobEffects.DIG_SLOWDOWN, 1200, 0),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 1200, 0)), null),

        new Receita("minecraft:glow_berries,minecraft:glow_ink_sac,minecraft:rabbit_foot", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, "",
            () -> esp(0x59C93C, "item.nigredo.pocao_sorte",
                    fx(MobEffects.LUCK, 6000, 0)), null),

        new Receita("minecraft:bone,minecraft:cooked_beef,minecraft:egg", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, "",
            () -> esp(0x9AA3AD, "item.nigredo.pocao_invocacao",
                    fx(INVOCAR(), 40, 0)), null),

        new Receita("minecraft:clay_ball,minecraft:iron_ingot,minecraft:turtle_scute", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, DIA,
            () -> esp(0xB8B0A0, "item.nigredo.pocao_golem",
                    fx(MobEffects.ABSORPTION, 3600, 1),
                    fx(MobEffects.DAMAGE_RESISTANCE, 2400, 0)),
            () -> esp(0x7A6A55, "item.nigredo.pocao_golem_rachado",
                    fx(MobEffects.DAMAGE_RESISTANCE, 1200, 0),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 1200, 1))),

        new Receita("minecraft:kelp,minecraft:pufferfish,minecraft:tube_coral", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, ESM,
            () -> esp(0x3E9E8F, "item.nigredo.pocao_pescador",
                    fx(MobEffects.LUCK, 6000, 0),
                    fx(MobEffects.WATER_BREATHING, 6000, 0)),
            () -> esp(0x2E6E64, "item.nigredo.pocao_pescador_azarado",
                    fx(MobEffects.WATER_BREATHING, 2400, 0),
                    fx(MobEffects.CONFUSION, 600, 0))),

        new Receita("minecraft:blaze_powder,minecraft:cooked_beef,minecraft:sugar", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, DIA,
            () -> esp(0xC4452F, "item.nigredo.pocao_berserker",
                    fx(MobEffects.DAMAGE_BOOST, 1800, 1),
                    fx(MobEffects.MOVEMENT_SPEED, 1800, 0)),
            () -> esp(0x8F2F1E, "item.nigredo.pocao_furia_cega",
                    fx(MobEffects.DAMAGE_BOOST, 1800, 1),
                    fx(MobEffects.BLINDNESS, 400, 0),
                    fx(MobEffects.HUNGER, 900, 0))),

        new Receita("minecraft:golden_carrot,minecraft:ink_sac,minecraft:sugar", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, ESM,
            () -> esp(0x3C4657, "item.nigredo.pocao_ladrao",
                    fx(MobEffects.INVISIBILITY, 1800, 0),
                    fx(MobEffects.MOVEMENT_SPEED, 1800, 0)),
            () -> esp(0x5A6B85, "item.nigredo.pocao_ladrao_marcado",
                    fx(MobEffects.INVISIBILITY, 1800, 0),
                    fx(MobEffects.GLOWING, 1200, 0))),

        new Receita("minecraft:feather,minecraft:rabbit_foot,minecraft:slime_ball", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, ESM,
            () -> esp(0x8FD98A, "item.nigredo.pocao_escalador",
                    fx(MobEffects.JUMP, 3600, 1),
                    fx(MobEffects.SLOW_FALLING, 3600, 0)),
            () -> esp(0x5E9E5A, "item.nigredo.pocao_escalador_imprudente",
                    fx(MobEffects.JUMP, 3600, 2))),

        new Receita("minecraft:honey_bottle,minecraft:magma_cream,minecraft:turtle_scute", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, DIA,
            () -> esp(0xE0862F, "item.nigredo.pocao_ignifuga",
                    fx(MobEffects.FIRE_RESISTANCE, 9600, 0),
                    fx(MobEffects.ABSORPTION, 2400, 0)),
            () -> esp(0xA8642A, "item.nigredo.pocao_pele_de_papel",
                    fx(MobEffects.FIRE_RESISTANCE, 2400, 0),
                    fx(MobEffects.WEAKNESS, 2400, 0))),

        new Receita("minecraft:glow_berries,minecraft:golden_carrot,minecraft:quartz", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, ESM,
            () -> esp(0xE8D96B, "item.nigredo.pocao_vigilante",
                    fx(MobEffects.NIGHT_VISION, 9600, 0)),
            () -> esp(0xB0A24E, "item.nigredo.pocao_olhos_ardentes",
                    fx(MobEffects.NIGHT_VISION, 9600, 0),
                    fx(MobEffects.CONFUSION, 900, 0))),

        new Receita("minecraft:ghast_tear,minecraft:golden_apple,minecraft:honey_bottle", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, MACA,
            () -> esp(0xF2E3C0, "item.nigredo.pocao_purificante",
                    fx(MobEffects.REGENERATION, 2400, 1),
                    fx(MobEffects.ABSORPTION, 2400, 1)),
            () -> esp(0xC0B090, "item.nigredo.pocao_falsa_cura",
                    fx(MobEffects.REGENERATION, 1200, 0),
                    fx(MobEffects.HUNGER, 1200, 1))),

        new Receita("minecraft:amethyst_shard,minecraft:ender_pearl,minecraft:iron_ingot", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, DIA,
            () -> esp(0x7FB2D9, "item.nigredo.pocao_magnetismo",
                    fx(IMA(), 4800, 0)),
            () -> esp(0x5A82A3, "item.nigredo.pocao_polaridade_invertida",
                    fx(IMA(), 1200, 0),
                    fx(MobEffects.CONFUSION, 600, 0))),

        new Receita("minecraft:chorus_fruit,minecraft:glow_ink_sac,minecraft:ink_sac", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, ESM,
            () -> esp(0x4A3D66, "item.nigredo.pocao_camaleao",
                    fx(MobEffects.INVISIBILITY, 6000, 0)),
            () -> esp(0x6B5A8F, "item.nigredo.pocao_meio_camaleao",
                    fx(MobEffects.INVISIBILITY, 6000, 0),
                    fx(MobEffects.GLOWING, 6000, 0))),

        new Receita("minecraft:cooked_beef,minecraft:honey_bottle,minecraft:pumpkin_pie", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, DIA,
            () -> esp(0xC9803A, "item.nigredo.pocao_touro",
                    fx(MobEffects.ABSORPTION, 2400, 3)),
            () -> esp(0x96602E, "item.nigredo.pocao_touro_furioso",
                    fx(MobEffects.ABSORPTION, 2400, 1),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 1200, 0))),

        new Receita("minecraft:echo_shard,minecraft:feather,minecraft:sugar", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, ESM,
            () -> esp(0x54C2D9, "item.nigredo.pocao_tempestade",
                    fx(MobEffects.MOVEMENT_SPEED, 3600, 1),
                    fx(MobEffects.JUMP, 3600, 0)),
            () -> esp(0x3B8A9B, "item.nigredo.pocao_tempestade_interior",
                    fx(MobEffects.MOVEMENT_SPEED, 3600, 1),
                    fx(MobEffects.CONFUSION, 700, 0),
                    fx(MobEffects.HUNGER, 900, 0))),

        new Receita("minecraft:clay_ball,minecraft:kelp,minecraft:prismarine_crystals", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, MAR,
            () -> esp(0x2FA6A0, "item.nigredo.pocao_profundezas",
                    fx(MobEffects.WATER_BREATHING, 9600, 0),
                    fx(MobEffects.NIGHT_VISION, 9600, 0)),
            () -> esp(0x1F6E6A, "item.nigredo.pocao_pressao_abissal",
                    fx(MobEffects.WATER_BREATHING, 2400, 0),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 1200, 1),
                    fx(MobEffects.CONFUSION, 600, 0))),

        new Receita("minecraft:blaze_rod,minecraft:iron_ingot,minecraft:turtle_scute", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, DIA,
            () -> esp(0x9E5A2F, "item.nigredo.pocao_colosso",
                    fx(MobEffects.DAMAGE_BOOST, 2400, 0),
                    fx(MobEffects.DAMAGE_RESISTANCE, 2400, 0),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 2400, 0)),
            () -> esp(0x6E4024, "item.nigredo.pocao_colosso_de_barro",
                    fx(MobEffects.DAMAGE_RESISTANCE, 2400, 0),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 2400, 2),
                    fx(MobEffects.WEAKNESS, 2400, 0))),

        new Receita("minecraft:glistering_melon_slice,minecraft:honey_bottle,minecraft:pumpkin_pie", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, ESM,
            () -> esp(0xE8B23A, "item.nigredo.pocao_glutao",
                    fx(MobEffects.SATURATION, 1, 4),
                    fx(MobEffects.REGENERATION, 1200, 0)),
            () -> esp(0xB0862E, "item.nigredo.pocao_gula",
                    fx(MobEffects.SATURATION, 1, 1),
                    fx(MobEffects.HUNGER, 1200, 1))),

        new Receita("minecraft:blaze_powder,minecraft:sugar,minecraft:sugar", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, DIA,
            () -> esp(0xF2D14E, "item.nigredo.pocao_relampago",
                    fx(MobEffects.MOVEMENT_SPEED, 700, 2)),
            () -> esp(0xBFA33C, "item.nigredo.pocao_vertigem",
                    fx(MobEffects.MOVEMENT_SPEED, 700, 2),
                    fx(MobEffects.CONFUSION, 500, 0),
                    fx(MobEffects.BLINDNESS, 200, 0))),

        new Receita("minecraft:amethyst_shard,minecraft:coal,minecraft:iron_pickaxe", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, DIA,
            () -> esp(0x6E8F9E, "item.nigredo.pocao_mineiro_profundo",
                    fx(MobEffects.DIG_SPEED, 4800, 1),
                    fx(MobEffects.NIGHT_VISION, 4800, 0)),
            () -> esp(0x4E5D62, "item.nigredo.pocao_mineiro_profundo_falha",
                    fx(MobEffects.DIG_SPEED, 1200, 0),
                    fx(MobEffects.DIG_SLOWDOWN, 2400, 1))),

        new Receita("minecraft:brown_mushroom,minecraft:honey_bottle,minecraft:iron_axe", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, ESM,
            () -> esp(0x8C6B3A, "item.nigredo.pocao_lenhador",
                    fx(MobEffects.DIG_SPEED, 7200, 0),
                    fx(MobEffects.DAMAGE_BOOST, 3600, 0)),
            () -> esp(0x6D5130, "item.nigredo.pocao_lenhador_falha",
                    fx(MobEffects.DIG_SPEED, 1200, 0),
                    fx(MobEffects.WEAKNESS, 2400, 0))),

        new Receita("minecraft:bone,minecraft:feather,minecraft:sweet_berries", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, ESM,
            () -> esp(0xB64A5E, "item.nigredo.pocao_cacador",
                    fx(MobEffects.MOVEMENT_SPEED, 3600, 0),
                    fx(MobEffects.DAMAGE_BOOST, 3600, 0),
                    fx(MobEffects.NIGHT_VISION, 3600, 0)),
            () -> esp(0x6A3240, "item.nigredo.pocao_cacador_marcado",
                    fx(MobEffects.GLOWING, 2400, 0),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 2400, 0))),

        new Receita("minecraft:ink_sac,minecraft:kelp,minecraft:nautilus_shell", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, MAR,
            () -> esp(0x236A92, "item.nigredo.pocao_mergulhador_abissal",
                    fx(MobEffects.WATER_BREATHING, 9600, 0),
                    fx(MobEffects.NIGHT_VISION, 9600, 0)),
            () -> esp(0x183A50, "item.nigredo.pocao_mergulhador_abissal_falha",
                    fx(MobEffects.WATER_BREATHING, 2400, 0),
                    fx(MobEffects.BLINDNESS, 600, 0))),

        new Receita("minecraft:brick,minecraft:feather,minecraft:slime_ball", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, DIA,
            () -> esp(0xA8664A, "item.nigredo.pocao_construtor",
                    fx(MobEffects.JUMP, 3600, 1),
                    fx(MobEffects.SLOW_FALLING, 3600, 0),
                    fx(MobEffects.DAMAGE_RESISTANCE, 2400, 0)),
            () -> esp(0x7A4432, "item.nigredo.pocao_construtor_imprudente",
                    fx(MobEffects.JUMP, 3600, 2))),

        new Receita("minecraft:ghast_tear,minecraft:glistering_melon_slice,minecraft:honey_bottle", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, MACA,
            () -> esp(0xF0A6B6, "item.nigredo.pocao_curandeiro",
                    fx(MobEffects.REGENERATION, 1200, 1),
                    fx(MobEffects.ABSORPTION, 2400, 0)),
            () -> esp(0xA86A74, "item.nigredo.pocao_curandeiro_falha",
                    fx(MobEffects.REGENERATION, 600, 0),
                    fx(MobEffects.HUNGER, 1200, 1))),

        new Receita("minecraft:iron_ingot,minecraft:shield,minecraft:turtle_scute", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, DIA,
            () -> esp(0x7F8587, "item.nigredo.pocao_defensor",
                    fx(MobEffects.DAMAGE_RESISTANCE, 3600, 1),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 3600, 0)),
            () -> esp(0x555A5C, "item.nigredo.pocao_defensor_pesado",
                    fx(MobEffects.DAMAGE_RESISTANCE, 2400, 0),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 2400, 2))),

        new Receita("minecraft:ender_pearl,minecraft:rabbit_foot,minecraft:sugar", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, ESM,
            () -> esp(0x64C8D5, "item.nigredo.pocao_viajante",
                    fx(MobEffects.MOVEMENT_SPEED, 3600, 1),
                    fx(MobEffects.JUMP, 3600, 1)),
            () -> esp(0x4B8D98, "item.nigredo.pocao_viajante_desnorteado",
                    fx(MobEffects.MOVEMENT_SPEED, 400, 2),
                    fx(MobEffects.CONFUSION, 600, 0))),

        new Receita("minecraft:fishing_rod,minecraft:kelp,minecraft:prismarine_crystals", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, MAR,
            () -> esp(0x2B89A0, "item.nigredo.pocao_pescaria_perfeita",
                    fx(MobEffects.LUCK, 6000, 1),
                    fx(MobEffects.WATER_BREATHING, 6000, 0)),
            () -> esp(0x1C5B6A, "item.nigredo.pocao_pescaria_azarada",
                    fx(MobEffects.UNLUCK, 3600, 0),
                    fx(MobEffects.WATER_BREATHING, 1200, 0))),

        new Receita("minecraft:golden_apple,minecraft:honey_bottle,minecraft:quartz", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, MACA,
            () -> esp(0xF2C85C, "item.nigredo.pocao_bencao_dourada",
                    fx(MobEffects.ABSORPTION, 2400, 1),
                    fx(MobEffects.REGENERATION, 1200, 0),
                    fx(MobEffects.DAMAGE_RESISTANCE, 2400, 0)),
            () -> esp(0xB89140, "item.nigredo.pocao_bencao_falha",
                    fx(MobEffects.ABSORPTION, 1200, 0),
                    fx(MobEffects.WEAKNESS, 1200, 0),
                    fx(MobEffects.HUNGER, 1200, 0))),

        new Receita("minecraft:chorus_fruit,minecraft:ink_sac,minecraft:sugar", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, ESM,
            () -> esp(0x5E4A7A, "item.nigredo.pocao_palhaco_invisivel",
                    fx(MobEffects.INVISIBILITY, 2400, 0),
                    fx(MobEffects.GLOWING, 2400, 0)),
            () -> esp(0x7A5B9A, "item.nigredo.pocao_palhaco_marcado",
                    fx(MobEffects.GLOWING, 3600, 0),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 2400, 0))),

        new Receita("minecraft:amethyst_shard,minecraft:egg,minecraft:feather", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, DIA,
            () -> esp(0xD9C58A, "item.nigredo.pocao_galinha_cosmica",
                    fx(MobEffects.SLOW_FALLING, 6000, 0),
                    fx(MobEffects.JUMP, 3600, 0)),
            () -> esp(0xA79569, "item.nigredo.pocao_galinha_desnorteada",
                    fx(MobEffects.LEVITATION, 100, 0),
                    fx(MobEffects.CONFUSION, 600, 0))),

        new Receita("minecraft:blaze_powder,minecraft:gold_ingot,minecraft:honey_bottle", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, MACA,
            () -> esp(0xE0AE36, "item.nigredo.pocao_falso_heroi",
                    fx(MobEffects.DAMAGE_BOOST, 600, 0),
                    fx(MobEffects.GLOWING, 1200, 0)),
            () -> esp(0xB06E25, "item.nigredo.pocao_falso_heroi_cegado",
                    fx(MobEffects.DAMAGE_BOOST, 300, 1),
                    fx(MobEffects.BLINDNESS, 400, 0),
                    fx(MobEffects.HUNGER, 900, 0))),

        new Receita("minecraft:clay_ball,minecraft:stone,minecraft:turtle_scute", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, DIA,
            () -> esp(0x77716A, "item.nigredo.pocao_pedra_ambulante",
                    fx(MobEffects.DAMAGE_RESISTANCE, 1200, 2),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 1200, 3)),
            () -> esp(0x4E4A46, "item.nigredo.pocao_pedra_pesada",
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 2400, 3),
                    fx(MobEffects.WEAKNESS, 2400, 0))),

        new Receita("minecraft:blaze_powder,minecraft:feather,minecraft:sugar", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, ESM,
            () -> esp(0xF0892F, "item.nigredo.pocao_foguete_humano",
                    fx(MobEffects.MOVEMENT_SPEED, 400, 2),
                    fx(MobEffects.JUMP, 400, 2)),
            () -> esp(0xBF5F22, "item.nigredo.pocao_foguete_sem_freio",
                    fx(MobEffects.MOVEMENT_SPEED, 400, 2),
                    fx(MobEffects.CONFUSION, 600, 0),
                    fx(MobEffects.BLINDNESS, 200, 0))),

        new Receita("minecraft:bone,minecraft:ink_sac,minecraft:spider_eye", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, ESM,
            () -> esp(0x3A2D46, "item.nigredo.pocao_azarado_premium",
                    fx(MobEffects.UNLUCK, 6000, 0),
                    fx(MobEffects.GLOWING, 3600, 0)),
            () -> esp(0x231C2B, "item.nigredo.pocao_azarado_caotico",
                    fx(MobEffects.UNLUCK, 6000, 0),
                    fx(MobEffects.CONFUSION, 900, 0),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 2400, 0))),

        new Receita("minecraft:bowl,minecraft:brown_mushroom,minecraft:red_mushroom", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, MACA,
            () -> esp(0xA26A40, "item.nigredo.pocao_sopa_suspeita_liquida",
                    fx(SOPA(), 40, 0)),
            () -> esp(0x5E4632, "item.nigredo.pocao_sopa_suspeita_ruim",
                    fx(SOPA_RUIM(), 40, 0))),

        new Receita("minecraft:chain,minecraft:iron_ingot,minecraft:slime_ball", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, DIA,
            () -> esp(0x6C7580, "item.nigredo.pocao_ancora_viva",
                    fx(MobEffects.DAMAGE_RESISTANCE, 2400, 1),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 2400, 1)),
            () -> esp(0x424951, "item.nigredo.pocao_ancora_pesada",
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 2400, 3),
                    fx(MobEffects.DIG_SLOWDOWN, 2400, 0))),

        new Receita("minecraft:glowstone_dust,minecraft:ink_sac,minecraft:torch", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, ESM,
            () -> esp(0xF5D96B, "item.nigredo.pocao_modo_lanterna",
                    fx(MobEffects.GLOWING, 6000, 0),
                    fx(MobEffects.NIGHT_VISION, 6000, 0)),
            () -> esp(0xC2A94F, "item.nigredo.pocao_lanterna_inutil",
                    fx(MobEffects.GLOWING, 12000, 0))),

        new Receita("minecraft:amethyst_shard,minecraft:fermented_spider_eye,minecraft:sugar", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, MAR,
            () -> esp(0x6B4D92, "item.nigredo.pocao_confusao_total",
                    fx(MobEffects.CONFUSION, 300, 0),
                    fx(MobEffects.MOVEMENT_SPEED, 1200, 1)),
            () -> esp(0x3F2E58, "item.nigredo.pocao_confusao_profunda",
                    fx(MobEffects.CONFUSION, 1800, 0),
                    fx(MobEffects.BLINDNESS, 600, 0))),

        new Receita("minecraft:blaze_powder,minecraft:chorus_fruit,minecraft:fermented_spider_eye", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, MAR,
            () -> esp(0xD05CE3, "item.nigredo.pocao_roleta_russa",
                    fx(SEM_NOCAO(), 40, 0)),
            () -> esp(0x8A2FA0, "item.nigredo.pocao_roleta_russa_instavel",
                    fx(SEM_NOCAO_INSTAVEL(), 40, 0))),

        new Receita("minecraft:blaze_powder,minecraft:rotten_flesh,minecraft:sugar", CaldeiraoNigredoBlockEntity.ModoCalor.QUENTE, RACHADO,
            () -> esp(0x8F241F, "item.nigredo.pocao_furia_cega_corrompida",
                    fx(MobEffects.DAMAGE_BOOST, 600, 2),
                    fx(MobEffects.BLINDNESS, 300, 0),
                    fx(MobEffects.HUNGER, 900, 0)),
            () -> esp(0x5D1D19, "item.nigredo.pocao_carne_ardente",
                    fx(MobEffects.DAMAGE_BOOST, 300, 1),
                    fx(MobEffects.POISON, 300, 0),
                    fx(MobEffects.HUNGER, 1200, 0))),

        new Receita("minecraft:glow_berries,minecraft:rabbit_foot,minecraft:spider_eye", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, RACHADO,
            () -> esp(0x6DCC59, "item.nigredo.pocao_sorte_maldita",
                    fx(MobEffects.LUCK, 2400, 0),
                    fx(MobEffects.UNLUCK, 2400, 0),
                    fx(MobEffects.GLOWING, 1200, 0)),
            () -> esp(0x355C2D, "item.nigredo.pocao_azar_brilhante",
                    fx(MobEffects.UNLUCK, 3600, 0),
                    fx(MobEffects.GLOWING, 2400, 0),
                    fx(MobEffects.CONFUSION, 600, 0))),

        new Receita("minecraft:ink_sac,minecraft:prismarine_crystals,minecraft:spider_eye", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, RACHADO,
            () -> esp(0x142D5C, "item.nigredo.pocao_respiracao_abissal",
                    fx(MobEffects.WATER_BREATHING, 2400, 0),
                    fx(MobEffects.NIGHT_VISION, 2400, 0),
                    fx(MobEffects.MOVEMENT_SLOWDOWN, 1200, 0)),
            () -> esp(0x0D1A38, "item.nigredo.pocao_pressao_corrompida",
                    fx(MobEffects.WATER_BREATHING, 1200, 0),
                    fx(MobEffects.BLINDNESS, 400, 0),
                    fx(MobEffects.CONFUSION, 600, 0))),

        new Receita("minecraft:echo_shard,minecraft:ghast_tear,minecraft:rotten_flesh", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, RACHADO,
            () -> esp(0x7D6EA3, "item.nigredo.pocao_eco_quebrado",
                    fx(MobEffects.ABSORPTION, 1200, 0),
                    fx(MobEffects.REGENERATION, 300, 0),
                    fx(MobEffects.WEAKNESS, 900, 0)),
            () -> esp(0x4D4266, "item.nigredo.pocao_eco_podre",
                    fx(MobEffects.ABSORPTION, 600, 0),
                    fx(MobEffects.POISON, 300, 0),
                    fx(MobEffects.HUNGER, 900, 0))),

        new Receita("minecraft:blaze_powder,minecraft:magma_cream,minecraft:redstone", CaldeiraoNigredoBlockEntity.ModoCalor.LAVA, DIA,
            () -> esp(0xE35A24, "item.nigredo.pocao_sangue_de_magma",
                    fx(MAGMA(), 2400, 0),
                    fx(MobEffects.FIRE_RESISTANCE, 2400, 0)),
            () -> esp(0x7A1E12, "item.nigredo.pocao_sangue_fervente",
                    fx(MAGMA(), 900, 0),
                    fx(MobEffects.FIRE_RESISTANCE, 900, 0),
                    fx(MobEffects.WEAKNESS, 900, 0))),

        new Receita("minecraft:echo_shard,minecraft:ghast_tear,minecraft:golden_apple", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, MACA,
            () -> esp(0x7D6EA3, "item.nigredo.pocao_eco_vital",
                    fx(ECO(), 9600, 0)),
            () -> esp(0x4D4266, "item.nigredo.pocao_eco_instavel",
                    fx(ECO(), 3600, 0),
                    fx(MobEffects.HUNGER, 1200, 0))),

        new Receita("minecraft:amethyst_shard,minecraft:feather,minecraft:wind_charge", CaldeiraoNigredoBlockEntity.ModoCalor.FRIO, ESM,
            () -> esp(0xD8F3FF, "item.nigredo.pocao_aura_de_repulsao",
                    fx(REPULSAO(), 2400, 0),
                    fx(MobEffects.SLOW_FALLING, 1200, 0)),
            () -> esp(0xA8B8C0, "item.nigredo.pocao_pulso_descontrolado",
                    fx(REPULSAO(), 1200, 0),
                    fx(MobEffects.CONFUSION, 600, 0)))
    );


    /**
     * formulaId comes from the good result's translation key through idFormula. adversa is empty
     * when the recipe has no adverse supplier or that supplier yields no effects. Both results are
     * the raw table values; they are not passed through PocoesRevisadasAplicador the way
     * processar's results are.
     */
    public record FormulaRegistrada(String formulaId, Resultado normal, Optional<Resultado> adversa) {}

    /**
     * The two caches are published under the class lock, and readers treat the catalogue as ready
     * only when both are non-null. volatile makes the fully built immutable collections visible to
     * other threads as soon as they are assigned.
     */
    private static volatile List<FormulaRegistrada> formulasCache;
    private static volatile Map<String, FormulaRegistrada> formulasPorIdCache;
    private static final int DURACAO_BASE = 3600;
    private static final int DURACAO_FRACA = 1200;

    /**
     * Builds the formula catalogue once, using double-checked locking. Each recipe is turned into
     * a FormulaRegistrada, validated, and collected both in table order and by id.
     */
    private static void garantirCatalogoFormulas() {
        // Fast path: after the first successful build, no lock is taken.
        if (formulasCache != null && formulasPorIdCache != null) return;
        synchronized (MotorAlquimia.class) {
            // Checked again inside the lock because another thread may have finished the build
            // while this one waited.
            if (formulasCache != null && formulasPorIdCache != null) return;
            ArrayList<FormulaRegistrada> lista = new ArrayList<>();
            Map<String, FormulaRegistrada> porId = new HashMap<>();
            for (Receita receita : RECEITAS) {
                // Each supplier runs once here, so the cached results hold their own effect
                // instances for the life of the class.
                Especial boa = receita.boa().get();
                Especial ruim = receita.ma() == null ? null : receita.ma().get();
                Resultado normal = new Resultado(boa.efeitos(), boa.cor(), false, boa.nome());
                // An adverse supplier that yields a null or empty effect list counts as having no
                // variant.
                Optional<Resultado> adversa = (ruim != null && ruim.efeitos() != null && !ruim.efeitos().isEmpty())
                        ? Optional.of(new Resultado(ruim.efeitos(), ruim.cor(), false, ruim.nome()))
                        : Optional.empty();
                // Example: item.nigredo.pocao_golem becomes the id nigredo:golem.
                FormulaRegistrada formula = new FormulaRegistrada(idFormula(boa.nome()), normal, adversa);
                // Every recipe needs a matching entry in FormulaCatalog. A missing one aborts the
                // whole build with an exception and leaves both caches null, so every later query
                // rebuilds and throws again.
                if (!FormulaCatalog.existe(formula.formulaId())) {
                    throw new IllegalStateException("Receita sem fórmula catalogada: " + formula.formulaId());
                }
                // putIfAbsent returns the earlier mapping, so a non-null value means two recipes
                // produced the same id, for instance two good results that share a translation
                // key.
                if (porId.putIfAbsent(formula.formulaId(), formula) != null) {
                    throw new IllegalStateException("ID de fórmula duplicado no motor: " + formula.formulaId());
                }
                lista.add(formula);
            }
            // Immutable copies are assigned only after every recipe has passed validation. The
            // list is assigned before the map, and readers wait for both.
            formulasCache = List.copyOf(lista);
            formulasPorIdCache = Map.copyOf(porId);
        }
    }

    /** Todas as fórmulas registradas, com a variante adversa quando a receita tiver uma. */
    public static List<FormulaRegistrada> formulasRegistradas() {
        // The returned list is immutable and follows table order, because List.copyOf keeps the
        // order of the list it copies.
        garantirCatalogoFormulas();
        return formulasCache;
    }

    /**
     * Builds the catalogue on first use, then looks up one formula by its namespaced id.
     */
    public static Optional<FormulaRegistrada> formulaRegistrada(String formulaId) {
        garantirCatalogoFormulas();
        // An unknown id gives an empty Optional. A null id throws NullPointerException, because
        // the map built by Map.copyOf rejects null keys even on lookup.
        return Optional.ofNullable(formulasPorIdCache.get(formulaId));
    }

    public static boolean temVarianteAdversa(String formulaId) {
        // True only when the id is registered and its recipe kept a non-empty adverse result
        // during garantirCatalogoFormulas.
        return formulaRegistrada(formulaId).flatMap(FormulaRegistrada::adversa).isPresent();
    }

    /**
     * String.replace removes every occurrence of the prefix text, not only a leading one. Example:
     * item.nigredo.pocao_voo gives the path voo, which is renamed to voo_etereo, so the id is
     * nigredo:voo_etereo. A null key gives nigredo:formula.
     */
    private static String idFormula(String translationKey) {
        String path = translationKey == null ? "formula" : translationKey.replace("item.nigredo.pocao_", "");
        if (path.equals("voo")) path = "voo_etereo";
        return "nigredo:" + path;
    }

    /** Verdadeiro se o item aparece em alguma receita. */
    public static boolean ehIngredienteEspecial(ResourceLocation id) {
        // Compares the full namespace:path string with each part of each recipe key. Every call
        // scans the whole table and splits each key again.
        String item = id.toString();
        for (Receita r : RECEITAS) {
            for (String parte : r.ing().split(",")) {
                if (parte.equals(item)) return true;
            }
        }
        return false;
    }

    /** Aceita o ingrediente somente se o conjunto resultante ainda couber em alguma receita. */
    public static boolean podeAceitarIngrediente(List<ResourceLocation> atuais, ResourceLocation novo) {
        // A full cauldron rejects every item. desejado is the multiset of ids already inside plus
        // the new one, so counts matter, not just presence. With an empty cauldron, any item found
        // in any recipe is accepted.
        if (atuais.size() >= CaldeiraoNigredoBlockEntity.MAX_INGREDIENTES) return false;
        Map<String, Integer> desejado = new HashMap<>();
        for (ResourceLocation id : atuais) desejado.merge(id.toString(), 1, Integer::sum);
        desejado.merge(novo.toString(), 1, Integer::sum);
        // The multiset fits a recipe when that recipe holds at least as many copies of every id.
        // Example: with one sugar inside, a second sugar gives {sugar=2}, which fits
        // blaze_powder,sugar,sugar; a third gives {sugar=3} and fails every recipe. Heat mode and
        // catalyst are not considered here.
        for (Receita r : RECEITAS) {
            Map<String, Integer> receita = mapaIngredientes(r.ing());
            boolean cabe = true;
            for (Map.Entry<String, Integer> e : desejado.entrySet()) {
                if (receita.getOrDefault(e.getKey(), 0) < e.getValue()) { cabe = false; break; }
            }
            if (cabe) return true;
        }
        return false;
    }

    /** Uma receita existe quando os três ingredientes batem exatamente com alguma tabela. */
    public static boolean temReceitaComIngredientes(List<ResourceLocation> ingredientes) {
        // Only a set of exactly three ingredients qualifies. The key is built the same way
        // processar builds it, so ingredient order does not matter and duplicates keep their
        // count. Heat mode is ignored, so true does not mean processar will find a recipe.
        if (ingredientes.size() != 3) return false;
        String chave = ingredientes.stream().map(Object::toString).sorted().collect(Collectors.joining(","));
        for (Receita r : RECEITAS) if (r.ing().equals(chave)) return true;
        return false;
    }

    /** UI aceita catalisador somente quando ele pode virar "certo" ou "ma". */
    public static boolean podeAceitarCatalisador(List<ResourceLocation> ingredientes) {
        if (ingredientes.size() != 3) return false;
        String chave = ingredientes.stream().map(Object::toString).sorted().collect(Collectors.joining(","));
        // True only when the matching recipe names a correct catalyst. Recipes with an empty
        // catCerto brew without one, and especial finds nothing for them once a catalyst is
        // present. Heat mode is not checked.
        for (Receita r : RECEITAS) if (r.ing().equals(chave) && !r.catCerto().isEmpty()) return true;
        return false;
    }

    /**
     * Turns a recipe key into id counts. Example: blaze_powder,sugar,sugar becomes
     * {blaze_powder=1, sugar=2}.
     */
    private static Map<String, Integer> mapaIngredientes(String csv) {
        Map<String, Integer> mapa = new HashMap<>();
        for (String parte : csv.split(",")) mapa.merge(parte, 1, Integer::sum);
        return mapa;
    }

    /**
     * Finds the first table entry with this exact key and heat mode and applies its catalyst rule.
     * Example: iron_ingot,quartz,sugar heated QUENTE with no catalyst fails the correct-catalyst
     * check, and the adverse branch needs a non-empty catalyst, so the loop continues and the
     * method ends with null.
     */
    private static Especial especial(String ing, CaldeiraoNigredoBlockEntity.ModoCalor calor, ResourceLocation cat) {
        // A null catalyst becomes the empty string, the same value that marks a recipe needing no
        // catalyst.
        String c = cat == null ? "" : cat.toString();
        for (Receita r : RECEITAS) {
            if (r.ing().equals(ing) && r.calor() == calor) {
                // A recipe without a catalyst matches only when none is given. Otherwise the scan
                // moves on to later entries with the same key and heat mode.
                if (r.catCerto().isEmpty()) { if (c.isEmpty()) return r.boa().get(); continue; }
                if (c.equals(r.catCerto())) return r.boa().get();
                // Any other non-empty catalyst selects the adverse result. When the recipe has
                // none, the loop continues, and if no later entry matches, null follows.
                if (!c.isEmpty() && r.ma() != null) return r.ma().get();
            }
        }
        return null;
    }


    /**
     * Resolves a finished brew through especial and returns either a revised recipe result or
     * residue.
     */
    public static Resultado processar(List<ResourceLocation> ingredientes, CaldeiraoNigredoBlockEntity.ModoCalor calor,
                                      List<String> moduladores, ResourceLocation catalisador) {
        // Sorting makes the key independent of the order in which ingredients went in. A count
        // other than three simply matches no table key and ends as residue.
        String chaveExata = ingredientes.stream()
                .map(Object::toString)
                .sorted()
                .collect(Collectors.joining(","));

        // Receitas conhecidas passam pela revisão de poções; misturas fora de receita viram resíduo.
        Especial receitaEspecial = especial(chaveExata, calor, catalisador);
        if (receitaEspecial != null) {
            // Before revision, residuo is false and nome is the table's translation key.
            Resultado original = new Resultado(receitaEspecial.efeitos(), receitaEspecial.cor(), false, receitaEspecial.nome());
            return PocoesRevisadasAplicador.revisar(original);
        }

        // Fallback for any unmatched mix, wrong heat mode, or wrong catalyst on a recipe without
        // an adverse variant: no effects, a fixed colour, residuo true, and a null name from the
        // short constructor.
        return new Resultado(List.of(), 0x5B6C74, true);
    }

    /**
     * Computes the weighted mean of each essence's colour per RGB channel, with alpha fixed at
     * 255. Example: red 0xFF0000 at weight 1 and blue 0x0000FF at weight 3 give r = 255/4 = 63 and
     * b = 765/4 = 191 after truncation, so the result is 0xFF3F00BF. An empty profile returns a
     * fixed default colour instead of dividing by zero.
     */
    public static int corMistura(Map<Essencia, Double> perfil) {
        if (perfil.isEmpty()) return 0x3F76E4;
        double r = 0, g = 0, b = 0, peso = 0;
        for (var e : perfil.entrySet()) {
            int c = e.getKey().cor;
            double w = e.getValue();
            r += FastColor.ARGB32.red(c) * w;
            g += FastColor.ARGB32.green(c) * w;
            b += FastColor.ARGB32.blue(c) * w;
            peso += w;
        }
        // The int casts truncate. If all weights are zero, each division is 0.0/0.0, which is NaN,
        // and the cast turns NaN into 0, giving opaque black.
        return FastColor.ARGB32.color(255, (int) (r / peso), (int) (g / peso), (int) (b / peso));
    }

    /** Cor de pré-visualização do caldeirão a partir dos perfis de essência dos ingredientes. */
    public static int corDe(List<ResourceLocation> ingredientes) {
        // EnumMap keeps one accumulated weight per essence. rep counts how many copies of each id
        // have been seen so far.
        Map<Essencia, Double> perfil = new EnumMap<>(Essencia.class);
        Map<ResourceLocation, Integer> rep = new HashMap<>();
        for (ResourceLocation id : ingredientes) {
            PerfilIngrediente p = EssenciaManager.INSTANCE.perfil(id);
            // Items with no profile add nothing and are not counted in rep, so they do not weaken
            // later copies.
            if (p == null) continue;
            // merge returns the updated count, so the nth copy of an item contributes valor / n.
            // Example: three copies with value 6 add 6 + 3 + 2 = 11. The cast comes before the
            // division, so each share is fractional.
            int n = rep.merge(id, 1, Integer::sum);
            p.essencias().forEach((essencia, valor) -> perfil.merge(essencia, (double) valor / n, Double::sum));
        }
        return corMistura(perfil);
    }

    /**
     * Holds only static members; the private constructor prevents instances.
     */
    private MotorAlquimia() {}
}
