package br.felipe.nigredo.eco;

import net.minecraft.world.item.Item;

/** Óleo do Eco Alquímico (recurso desligado por EcoAlquimicoTuning.ATIVO). */
public class OleoEcoAlquimicoItem extends Item {

    public OleoEcoAlquimicoItem(Properties properties) {
        super(properties);
    }
}
