/*
 * Defines a non-advanced crop variant of PlantaAlquimicaBlock with fixed seed and harvest item
 * ids. It also exposes a codec that rebuilds the block from its properties.
 */
package br.felipe.nigredo.flora.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class EspiraliaBlock extends PlantaAlquimicaBlock {
   public static final MapCodec<EspiraliaBlock> CODEC = simpleCodec(EspiraliaBlock::new);

   public EspiraliaBlock(BlockBehaviour.Properties properties) {
      super(properties, "nigredo:semente_espiralia", "nigredo:seiva_fluxo", false);
   }

   public MapCodec<? extends EspiraliaBlock> codec() {
      return CODEC;
   }
}
