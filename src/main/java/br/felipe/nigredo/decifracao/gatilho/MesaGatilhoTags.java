/*
 * Declares the block tag that decides which blocks apagarAoRedor may remove; which blocks belong
 * to it comes from tag data, not from code.
 */
package br.felipe.nigredo.decifracao.gatilho;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class MesaGatilhoTags {
    public static final TagKey<Block> LUZES_APAGAVEIS = TagKey.create(
        Registries.BLOCK,
        ResourceLocation.parse("nigredo:luzes_apagaveis_mesa")
    );

    private MesaGatilhoTags() {
    }
}
