/*
 * Block with a four-valued CHAMA state that a right-click cycles. A plain click moves to the next
 * value in declaration order, and a sneaking click moves to the previous one, wrapping at both
 * ends. The server writes the new state and plays a click sound; the client only reports success
 * and gets the change through the block update.
 */
package br.felipe.nigredo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Base Alquímica: aquece o caldeirão de cima conforme a CHAMA. O clique passa
 * para a chama seguinte (agachado volta para a anterior).
 */
public class BaseAlquimicaBlock extends Block {

    public static final EnumProperty<Chama> CHAMA = EnumProperty.create("chama", Chama.class);

    public BaseAlquimicaBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // New blocks start at APAGADA.
        registerDefaultState(stateDefinition.any().setValue(CHAMA, Chama.APAGADA));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(CHAMA);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        Chama[] chamas = Chama.values();
        int atual = state.getValue(CHAMA).ordinal();
        // With four values, ALMA (3) plus a plain click gives (3 + 1) % 4 = 0, APAGADA. APAGADA
        // (0) plus a sneaking click gives floorMod(-1, 4) = 3, ALMA, where plain % would give -1.
        int proxima = player.isShiftKeyDown()
                ? Math.floorMod(atual - 1, chamas.length)
                : (atual + 1) % chamas.length;
        if (!level.isClientSide) {
            // UPDATE_ALL notifies neighbours and sends the new state to clients.
            level.setBlock(pos, state.setValue(CHAMA, chamas[proxima]), Block.UPDATE_ALL);
            // A null player sends the sound to everyone nearby, including the clicking player.
            level.playSound(null, pos, SoundEvents.WOODEN_BUTTON_CLICK_ON,
                    SoundSource.BLOCKS, 0.45f, 1.15f);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * The order of the constants is the cycle order, since useWithoutItem steps through ordinal().
     * getSerializedName supplies the lowercase name the property uses.
     */
    public enum Chama implements StringRepresentable {
        APAGADA("apagada"),
        FOGO("fogo"),
        LAVA("lava"),
        ALMA("alma");

        private final String nome;

        Chama(String nome) {
            this.nome = nome;
        }

        @Override
        public String getSerializedName() {
            return nome;
        }
    }
}
