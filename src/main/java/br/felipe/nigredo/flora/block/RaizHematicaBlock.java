package br.felipe.nigredo.flora.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Defines a non-advanced crop variant of PlantaAlquimicaBlock with fixed seed and harvest item
 * ids, plus a codec that rebuilds it from block properties.
 */
public final class RaizHematicaBlock extends PlantaAlquimicaBlock {
   public static final MapCodec<RaizHematicaBlock> CODEC = simpleCodec(RaizHematicaBlock::new);

   public RaizHematicaBlock(BlockBehaviour.Properties properties) {
      super(properties, "nigredo:semente_hematica", "nigredo:raiz_hematica", false);
   }

   public MapCodec<? extends RaizHematicaBlock> codec() {
      return CODEC;
   }
}
