/*
 * Defines an advanced crop variant of PlantaAlquimicaBlock with fixed seed and harvest item ids.
 * It also exposes a codec that rebuilds the block from its properties.
 */
package br.felipe.nigredo.flora.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class EterlirioBlock extends PlantaAlquimicaBlock {
   public static final MapCodec<EterlirioBlock> CODEC = simpleCodec(EterlirioBlock::new);

   public EterlirioBlock(BlockBehaviour.Properties properties) {
      super(properties, "nigredo:semente_eterea", "nigredo:polen_etereo", true);
   }

   public MapCodec<? extends EterlirioBlock> codec() {
      return CODEC;
   }
}
