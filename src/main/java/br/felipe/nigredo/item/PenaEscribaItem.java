package br.felipe.nigredo.item;

import net.minecraft.world.item.Item;

/**
 * Pena do escriba, usada na mesa de decifração junto com a tinta.
 */
public class PenaEscribaItem extends Item {

    public PenaEscribaItem(Properties props) {
        super(props);
    }
}
