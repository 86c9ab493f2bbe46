package br.felipe.nigredo.item;

import br.felipe.nigredo.registry.ModEffects;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

/**
 * Anel Azuth — anel impregnável com um efeito de poção.
 *
 * Usa DataComponents.POTION_CONTENTS pra "lembrar" um efeito específico:
 * efeito + amplificador. O anel sem conteúdo não aplica nada. Na mão
 * secundária, a cada duracaoPulso ticks (mínimo 20), gasta custoXp pontos
 * de XP do player e aplica o efeito impregnado (se o player não tem o efeito
 * ou tem por no máximo metade da duração do pulso).
 *
 * Limitador por tier: só aceita efeitos cuja classe caiba no tier.
 *   Tier 1 e 2: classe 1
 *   Tier 3:     classes 1+2
 *   Tier 4+:    classes 1+2+3
 */
public class AnelAzuthItem extends Item {

    /**
     * tier only sets the highest effect class aceita allows: 1 and 2 allow class 1, 3 allows class
     * 2, and any other value (including 0 or negative) allows class 3.
     */
    private final int tier;
    private final String material;
    private final int custoXp;
    private final int duracaoPulso;

    public AnelAzuthItem(Properties props, int tier, String material,
                         int custoXp, int duracaoPulso) {
        super(props);
        this.tier = tier;
        this.material = material;
        this.custoXp = custoXp;
        this.duracaoPulso = duracaoPulso;
    }

    public int tier() { return tier; }
    public int custoXp() { return custoXp; }
    public int duracaoPulso() { return duracaoPulso; }

    // ==================== TICK ====================

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs only on the server, so XP, effects and durability change once per pulse.
        if (level.isClientSide) return;
        if (!(entity instanceof Player player)) return;

        // Precisa estar na mão secundária pra ativar
        if (player.getOffhandItem() != stack) return;

        // Se não tem poção impregnada, não faz nada
        PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        if (!contents.hasEffects()) return;

        // Roda 1× a cada duracaoPulso ticks (mínimo 20)
        int intervalo = Math.max(20, this.duracaoPulso);
        // Pulses follow the world clock, not the moment the ring was equipped, so the first one
        // can come up to intervalo - 1 ticks late. With duracaoPulso 10 the interval is 20, but
        // effects still last only 10 ticks.
        if (level.getGameTime() % intervalo != 0) return;

        // Custa custoXp pontos de XP (não-criativo)
        if (!player.getAbilities().instabuild) {
            // Checks only that some XP exists, not that custoXp points are available. The cost is
            // charged before the loop, so it is paid even when no effect gets refreshed.
            boolean temXp = player.experienceLevel > 0 || player.experienceProgress > 0.001f;
            if (!temXp) return;
            player.giveExperiencePoints(-this.custoXp);
        }

        // Aplica efeitos
        for (MobEffectInstance ef : contents.getAllEffects()) {
            MobEffectInstance atual = player.getEffect(ef.getEffect());
            // Refreshes only a missing or nearly finished effect. For example, duracaoPulso 200
            // reapplies once 100 ticks or fewer remain.
            if (atual == null || atual.getDuration() <= this.duracaoPulso / 2) {
                player.addEffect(new MobEffectInstance(
                        ef.getEffect(),
                        this.duracaoPulso,
                        ef.getAmplifier(),
                        true,   // ambient (partículas mais sutis)
                        false,  // showParticles
                        true    // showIcon
                ));
            }
        }

        // Wears once per paid pulse, whether or not any effect was refreshed.
        consumirDurabilidade(stack, player);
    }

    /**
     * Creative players and undamageable stacks never wear. With getMaxDamage 100, damage climbs
     * 1..99 and the next pulse removes the ring instead of setting 100.
     */
    private static void consumirDurabilidade(ItemStack stack, Player player) {
        if (!stack.isDamageableItem() || player.getAbilities().instabuild) return;
        int dano = stack.getDamageValue() + 1;
        if (dano >= stack.getMaxDamage()) {
            stack.shrink(1);
            player.level().playSound(null, player.blockPosition(),
                    SoundEvents.ITEM_BREAK, SoundSource.PLAYERS, 0.8f, 1.0f);
        } else {
            stack.setDamageValue(dano);
        }
    }

    // ==================== IMPREGNAÇÃO ====================

    /** Anel está "imbuído" se tem POTION_CONTENTS com pelo menos 1 efeito. */
    public boolean estaImpregnado(ItemStack stack) {
        PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        return contents.hasEffects();
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Efeito de enchantment glow quando tem poção
        return estaImpregnado(stack);
    }

    /**
     * Cria uma cópia do anel com a poção impregnada.
     */
    public ItemStack impregnar(ItemStack base, MobEffectInstance efeito, int cor) {
        // Always a fresh single ring at damage 0, with nothing carried over from base. Only effect
        // type and amplifier matter: the stored duration of 1 is unused, because the tick applies
        // duracaoPulso.
        ItemStack out = new ItemStack(this);
        // Sem poção base, com cor customizada e o efeito impregnado.
        out.set(DataComponents.POTION_CONTENTS, new PotionContents(
                Optional.empty(),
                Optional.of(cor),
                List.of(new MobEffectInstance(efeito.getEffect(), 1, efeito.getAmplifier()))
        ));
        out.setDamageValue(0);
        return out;
    }

    /**
     * Verifica se o efeito é compatível com o tier deste anel.
     *
     * Exclusões duras:
     * - LEVITATION.
     * - Instantâneos.
     * - Invocação/Sem Noção/Sopa Suspeita.
     */
    public boolean aceita(MobEffectInstance efeito) {
        if (efeito == null) return false;
        if (efeito.getEffect() == MobEffects.LEVITATION) return false;
        // Instant effects are refused because a pulse only adds timed effects.
        if (efeito.getEffect().value().isInstantenous()) return false;
        if (efeitoRecusadoSempre(efeito)) return false;

        // The amplifier is checked first, so it can lower a strong effect's class. MAGNETISMO at
        // amp 0 is class 3 (tier 4+), but at amp 1 it is class 2 and fits tier 3.
        int classe = classeDoEfeito(efeito);

        // Tier 1 e 2 → só classe 1
        // Tier 3 → classes 1/2
        // Tier 4+ → classes 1/2/3
        int classeMaxima = switch (tier) {
            case 1 -> 1;
            case 2 -> 1;
            case 3 -> 2;
            default -> 3;
        };
        return classe <= classeMaxima;
    }

    private static boolean efeitoRecusadoSempre(MobEffectInstance efeito) {
        return efeito.getEffect().is(ModEffects.INVOCACAO)
                || efeito.getEffect().is(ModEffects.SEM_NOCAO)
                || efeito.getEffect().is(ModEffects.SEM_NOCAO_INSTAVEL)
                || efeito.getEffect().is(ModEffects.SOPA_SUSPEITA)
                || efeito.getEffect().is(ModEffects.SOPA_SUSPEITA_RUIM);
    }

    /**
     * Calcula a classe efetiva considerando o amplificador.
     * Amp 2+ é sempre classe 3, amp 1 é classe 2; com amp 0 vale a
     * classe base do efeito (1, 2 ou 3).
     */
    private static int classeDoEfeito(MobEffectInstance efeito) {
        int amp = efeito.getAmplifier();
        if (amp >= 2) return 3;
        if (amp >= 1) return 2;

        if (efeito.getEffect().is(ModEffects.MAGNETISMO)
                || efeito.getEffect().is(ModEffects.SANGUE_DE_MAGMA)
                || efeito.getEffect().is(ModEffects.ECO_VITAL)
                || efeito.getEffect().is(ModEffects.AURA_REPULSAO)
                || efeito.getEffect().is(ModEffects.VOO_ETEREO)) {
            return 3;
        }
        if (efeito.getEffect() == MobEffects.DAMAGE_BOOST
                || efeito.getEffect() == MobEffects.REGENERATION
                || efeito.getEffect() == MobEffects.DAMAGE_RESISTANCE
                || efeito.getEffect() == MobEffects.ABSORPTION
                || efeito.getEffect() == MobEffects.INVISIBILITY
                || efeito.getEffect() == MobEffects.SATURATION) {
            return 2;
        }
        return 1;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.nigredo.anel_azuth_tier", tier, material)
                .withStyle(ChatFormatting.AQUA));
        // Integer division: a 30-tick pulse shows as 1 second, and anything under 20 shows as 0.
        tooltip.add(Component.translatable(
                "tooltip.nigredo.anel_azuth_uso",
                custoXp, duracaoPulso / 20).withStyle(ChatFormatting.GRAY));

        PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        if (contents.hasEffects()) {
            tooltip.add(Component.translatable("tooltip.nigredo.anel_azuth_impregnado")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
            contents.addPotionTooltip(tooltip::add, 1.0f, ctx.tickRate());
            tooltip.add(Component.translatable("tooltip.nigredo.anel_azuth_sem_limpeza")
                    .withStyle(ChatFormatting.DARK_RED));
        } else {
            tooltip.add(Component.translatable("tooltip.nigredo.anel_azuth_vazio")
                    .withStyle(ChatFormatting.DARK_GRAY));
            // The key is built from tier, so every tier in use needs a translation such as
            // tooltip.nigredo.anel_azuth_limite_5.
            tooltip.add(Component.translatable("tooltip.nigredo.anel_azuth_limite_" + tier)
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
        super.appendHoverText(stack, ctx, tooltip, flag);
    }
}
