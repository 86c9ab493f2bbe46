/*
 * Keeps a pickaxe's echo state in its custom data component: remaining charges, maximum charges
 * and the game time of the last pulse. A pickaxe is active while its charge count is positive.
 * aplicar loads charges, podePulsar and marcarPulso enforce the cooldown, and consumir spends
 * charges and removes all three keys when they reach zero.
 */
package br.felipe.nigredo.eco;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class EcoAlquimicoToolData {
    private static final String TAG_CARGAS = "nigredo_eco_alquimico_cargas";
    private static final String TAG_MAX_CARGAS = "nigredo_eco_alquimico_max_cargas";
    private static final String TAG_ULTIMO_PULSO = "nigredo_eco_alquimico_ultimo_pulso";

    private EcoAlquimicoToolData() {}

    public static boolean isPicareta(ItemStack stack) {
        return !stack.isEmpty() && stack.is(ItemTags.PICKAXES);
    }

    public static boolean estaAtiva(ItemStack stack) {
        return isPicareta(stack) && cargas(stack) > 0;
    }

    /**
     * A missing key reads as 0, so an untreated pickaxe has no charges; negative stored values
     * also clamp to 0.
     */
    public static int cargas(ItemStack stack) {
        CompoundTag tag = customTag(stack);
        return Math.max(0, tag.getInt(TAG_CARGAS));
    }

    /**
     * Falls back to MAX_CARGAS (64) when the key is missing or not positive.
     */
    public static int maxCargas(ItemStack stack) {
        CompoundTag tag = customTag(stack);
        int max = tag.getInt(TAG_MAX_CARGAS);
        return max > 0 ? max : EcoAlquimicoTuning.MAX_CARGAS;
    }

    public static void aplicar(ItemStack stack) {
        aplicar(stack, EcoAlquimicoTuning.MAX_CARGAS);
    }

    /**
     * Non-pickaxes are ignored, and at least 1 charge is written, so aplicar(stack, 0) stores 1.
     * Removing the last-pulse time lets a freshly loaded tool pulse at once.
     */
    public static void aplicar(ItemStack stack, int cargas) {
        if (!isPicareta(stack)) {
            return;
        }
        int value = Math.max(1, cargas);
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putInt(TAG_CARGAS, value);
            tag.putInt(TAG_MAX_CARGAS, value);
            tag.remove(TAG_ULTIMO_PULSO);
        });
    }

    /**
     * A missing timestamp reads as 0 and counts as never pulsed. With a cooldown of 10, a pulse at
     * tick 100 allows the next one at tick 110 or later.
     */
    public static boolean podePulsar(ItemStack stack, long gameTime) {
        if (!estaAtiva(stack)) {
            return false;
        }
        long ultimo = customTag(stack).getLong(TAG_ULTIMO_PULSO);
        return ultimo == 0L || gameTime - ultimo >= EcoAlquimicoTuning.COOLDOWN_PULSO_TICKS;
    }

    public static void marcarPulso(ItemStack stack, long gameTime) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putLong(TAG_ULTIMO_PULSO, gameTime));
    }

    /**
     * A negative amount is treated as 0. Spending 1 from 3 leaves 2; spending 1 from 1 removes
     * every key, so estaAtiva turns false and maxCargas returns the default.
     */
    public static int consumir(ItemStack stack, int amount) {
        int atual = cargas(stack);
        int restante = Math.max(0, atual - Math.max(0, amount));
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            if (restante <= 0) {
                tag.remove(TAG_CARGAS);
                tag.remove(TAG_MAX_CARGAS);
                tag.remove(TAG_ULTIMO_PULSO);
            } else {
                tag.putInt(TAG_CARGAS, restante);
            }
        });
        return restante;
    }

    /**
     * copyTag returns a copy, so changes to it never reach the stack; writes must go through
     * CustomData.update.
     */
    private static CompoundTag customTag(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }
}
