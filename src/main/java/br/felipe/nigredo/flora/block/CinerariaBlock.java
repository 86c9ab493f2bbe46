/*
 * Defines an advanced crop variant of PlantaAlquimicaBlock with fixed seed and harvest item ids.
 * It also exposes a codec that rebuilds the block from its properties.
 */
package br.felipe.nigredo.flora.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class CinerariaBlock extends PlantaAlquimicaBlock {
   public static final MapCodec<CinerariaBlock> CODEC = simpleCodec(CinerariaBlock::new);

   public CinerariaBlock(BlockBehaviour.Properties properties) {
      super(properties, "nigredo:semente_cinerea", "nigredo:petala_brasa", true);
   }

   public MapCodec<? extends CinerariaBlock> codec() {
      return CODEC;
   }
}
