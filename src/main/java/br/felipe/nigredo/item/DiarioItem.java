/*
 * Item that opens the recipe book screen on the client through DiarioScreenHelper when used. The
 * server does nothing, and both sides return success with the held stack unchanged.
 */
package br.felipe.nigredo.item;

import br.felipe.nigredo.client.DiarioScreenHelper;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Diário do Alquimista: ao usar, abre o livro de receitas no cliente.
 */
public class DiarioItem extends Item {

    public DiarioItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Screens exist only on the client, so the server never reaches this call.
        if (level.isClientSide) {
            DiarioScreenHelper.abrir();
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
