/*
 * Defines an advanced crop variant of PlantaAlquimicaBlock with fixed seed and harvest item ids.
 * It also exposes a codec that rebuilds the block from its properties.
 */
package br.felipe.nigredo.flora.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class FlorUmbralBlock extends PlantaAlquimicaBlock {
   public static final MapCodec<FlorUmbralBlock> CODEC = simpleCodec(FlorUmbralBlock::new);

   public FlorUmbralBlock(BlockBehaviour.Properties properties) {
      super(properties, "nigredo:semente_umbral", "nigredo:petala_umbral", true);
   }

   public MapCodec<? extends FlorUmbralBlock> codec() {
      return CODEC;
   }
}
