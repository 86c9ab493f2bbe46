// Stand-in for Minecraft's PotionContents: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FastColor;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(Optional<Holder<Potion>> potion, Optional<Integer> customColor, List<MobEffectInstance> customEffects) {
    public static final PotionContents EMPTY = new PotionContents(Optional.empty(), Optional.empty(), List.of());
    private static final int BASE_POTION_COLOR = -13083194;

    public Iterable<MobEffectInstance> getAllEffects() {
        if (potion.isEmpty()) return customEffects;
        if (customEffects.isEmpty()) return potion.get().value().getEffects();
        List<MobEffectInstance> all = new ArrayList<>(potion.get().value().getEffects());
        all.addAll(customEffects);
        return all;
    }

    public boolean hasEffects() {
        return !customEffects.isEmpty() || potion.isPresent() && !potion.get().value().getEffects().isEmpty();
    }

    public int getColor() {
        if (customColor.isPresent()) return customColor.get();
        int weight = 0;
        int red = 0;
        int green = 0;
        int blue = 0;
        for (MobEffectInstance effect : getAllEffects()) {
            if (effect.isVisible()) {
                int color = effect.getEffect().value().getColor();
                int amplifier = effect.getAmplifier() + 1;
                red += amplifier * FastColor.ARGB32.red(color);
                green += amplifier * FastColor.ARGB32.green(color);
                blue += amplifier * FastColor.ARGB32.blue(color);
                weight += amplifier;
            }
        }
        return weight == 0 ? BASE_POTION_COLOR : FastColor.ARGB32.color(255, red / weight, green / weight, blue / weight);
    }

    /**
     * Writes only the effect lines. Minecraft's version then also lists the effects' attribute
     * modifiers under a when-drunk heading, which this stub never adds.
     */
    public void addPotionTooltip(Consumer<Component> tooltipAdder, float durationFactor, float ticksPerSecond) {
        boolean none = true;
        for (MobEffectInstance effect : getAllEffects()) {
            none = false;
            MutableComponent line = Component.translatable(effect.getDescriptionId());
            if (effect.getAmplifier() > 0) {
                line = Component.translatable("potion.withAmplifier", line, Component.translatable("potion.potency." + effect.getAmplifier()));
            }
            if (effect.getDuration() == -1 || effect.getDuration() >= 20) {
                line = Component.translatable("potion.withDuration", line, formatDuration(effect, durationFactor, ticksPerSecond));
            }
            boolean harmful = effect.getEffect().value().getCategory() == MobEffectCategory.HARMFUL;
            tooltipAdder.accept(line.withStyle(harmful ? ChatFormatting.RED : ChatFormatting.BLUE));
        }
        if (none) tooltipAdder.accept(Component.translatable("effect.none").withStyle(ChatFormatting.GRAY));
    }

    private static Component formatDuration(MobEffectInstance effect, float durationFactor, float ticksPerSecond) {
        if (effect.getDuration() == -1) return Component.translatable("effect.duration.infinite");
        int seconds = (int) Math.floor((int) Math.floor(effect.getDuration() * durationFactor) / ticksPerSecond);
        int minutes = seconds / 60;
        int hours = minutes / 60;
        return Component.literal(hours > 0
                ? String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
                : String.format(Locale.ROOT, "%02d:%02d", minutes % 60, seconds % 60));
    }
}
