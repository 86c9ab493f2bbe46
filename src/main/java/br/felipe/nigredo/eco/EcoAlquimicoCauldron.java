/*
 * Holds a static check, used on the cauldron side, that recognises a Nigredo cauldron whose
 * contents are the alchemical echo oil and nothing else.
 */
package br.felipe.nigredo.eco;

import br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class EcoAlquimicoCauldron {
    /**
     * This id matches the item that EcoAlquimicoItems registers as "oleo_eco_alquimico" in the
     * "nigredo" namespace.
     */
    private static final ResourceLocation OLEO_ID = ResourceLocation.parse("nigredo:oleo_eco_alquimico");

    private EcoAlquimicoCauldron() {}

    public static boolean tentarAplicar(Level level, BlockPos pos, BlockState state, Player player,
            InteractionHand hand, ItemStack held, CaldeiraoNigredoBlockEntity cauldron) {
        return false;
    }

    /**
     * True only when the cauldron has exactly one ingredient, that ingredient is the oil id, and
     * there are no modulators and no catalyst. Oil plus any second ingredient gives false, and so
     * does oil with a catalyst set.
     */
    private static boolean isMisturaDeOleo(CaldeiraoNigredoBlockEntity cauldron) {
        List<ResourceLocation> ing = cauldron.getIngredientes();
        return ing.size() == 1 && OLEO_ID.equals(ing.get(0)) && cauldron.getModuladores().isEmpty()
                && cauldron.getCatalisador() == null;
    }

}
