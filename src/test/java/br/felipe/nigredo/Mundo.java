/*
 * Test fixture that loads the mod through the launcher and builds a server level holding one
 * server player. It also builds a client level whose local player is installed in the Minecraft
 * instance. Helpers place blocks, advance only the server level, simulate right-clicks and dropped
 * items, and copy a block entity's update data to the client. Each test creates its own instance,
 * so state does not carry over between tests.
 */
package br.felipe.nigredo;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;

/**
 * Mundo de teste: o mod carregado como o NeoForge o carrega, um nível do servidor com um
 * jogador e o cliente ligado a ele.
 */
public final class Mundo {
    /**
     * The server level and the client level built in the constructor both use seed 7.
     */
    public final ServerLevel nivel = new ServerLevel(7L);
    public final ServerPlayer jogador;
    public final LocalPlayer jogadorCliente;

    public Mundo() {
        // The mod is loaded before any level, player or registry lookup is created.
        Launcher.load();
        Minecraft mc = Minecraft.getInstance();
        mc.setScreen(null);
        mc.level = new ClientLevel(7L);
        jogadorCliente = new LocalPlayer(mc.level, "Alquimista");
        mc.player = jogadorCliente;
        jogador = new ServerPlayer(nivel, "Alquimista");
        // The player stands at x 0.5, z 3.5, away from the origin column where the tests place
        // their blocks.
        jogador.setPos(0.5, 1.0, 3.5);
        nivel.addFreshEntity(jogador);
    }

    /**
     * Only the server level advances; the client level is changed only through enviarAoCliente.
     */
    public void ticks(int n) {
        for (int i = 0; i < n; i++) {
            nivel.tick();
        }
    }

    /**
     * It places the block with full update flags and returns the state read back from the level,
     * not the argument.
     */
    public BlockState colocar(BlockPos pos, BlockState estado) {
        nivel.setBlock(pos, estado, Block.UPDATE_ALL);
        return nivel.getBlockState(pos);
    }

    public BlockState colocar(BlockPos pos, Block bloco) {
        return colocar(pos, bloco.defaultBlockState());
    }

    /** Clique direito do jogador no bloco, com o item na mão principal. */
    public InteractionResult clicar(BlockPos pos, ItemStack item) {
        // The same stack object is put in the hand and passed to useItemOn, so tests see what the
        // click did to it through naMao. The hit is at the block's center on its top face.
        jogador.setItemInHand(InteractionHand.MAIN_HAND, item);
        return jogador.gameMode.useItemOn(nivel, item, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    public ItemStack naMao() {
        return jogador.getItemInHand(InteractionHand.MAIN_HAND);
    }

    /** Joga o item na boca do bloco. */
    public ItemEntity jogar(BlockPos pos, ItemStack item) {
        // The item entity spawns centered on the block, 0.8 above its base.
        ItemEntity entidade = new ItemEntity(nivel, pos.getX() + 0.5, pos.getY() + 0.8, pos.getZ() + 0.5, item);
        nivel.addFreshEntity(entidade);
        return entidade;
    }

    /** O servidor manda ao cliente o bloco e o pacote da sua entidade de bloco; devolve a entidade do cliente. */
    public BlockEntity enviarAoCliente(BlockPos pos) {
        // The client receives the server's block state first, so its block entity exists before
        // the update tag is loaded into it; the position must hold a block entity on the server.
        ClientLevel cliente = Minecraft.getInstance().level;
        cliente.setBlock(pos, nivel.getBlockState(pos), Block.UPDATE_ALL);
        BlockEntity entidade = cliente.getBlockEntity(pos);
        entidade.loadWithComponents(nivel.getBlockEntity(pos).getUpdatePacket().tag(), nivel.registryAccess());
        return entidade;
    }

    public static ItemStack item(String id) {
        return item(id, 1);
    }

    /**
     * The id is parsed in namespace:path form and the stack is built with the given count.
     */
    public static ItemStack item(String id, int quantidade) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)), quantidade);
    }
}
