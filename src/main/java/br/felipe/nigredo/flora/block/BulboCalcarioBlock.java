/*
 * Defines a non-advanced crop variant of PlantaAlquimicaBlock with fixed seed and harvest item
 * ids. It also exposes a codec that rebuilds the block from its properties.
 */
package br.felipe.nigredo.flora.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class BulboCalcarioBlock extends PlantaAlquimicaBlock {
   public static final MapCodec<BulboCalcarioBlock> CODEC = simpleCodec(BulboCalcarioBlock::new);

   public BulboCalcarioBlock(BlockBehaviour.Properties properties) {
      super(properties, "nigredo:semente_calcaria", "nigredo:nodulo_calcificado", false);
   }

   public MapCodec<? extends BulboCalcarioBlock> codec() {
      return CODEC;
   }
}
