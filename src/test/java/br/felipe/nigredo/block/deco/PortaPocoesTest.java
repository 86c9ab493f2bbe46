/*
 * Tests a potion rack that stores up to four potion-like items clicked into it and gives back the
 * last one stored when clicked with an empty hand. Its contents must match after a save-and-load
 * round trip and after a send to the client. Breaking the block drops the stored bottles.
 */
package br.felipe.nigredo.block.deco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.felipe.nigredo.Mundo;
import br.felipe.nigredo.registry.ModBlocks;
import br.felipe.nigredo.registry.ModItems;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class PortaPocoesTest {

    private static final BlockPos POS = new BlockPos(0, 1, 1);

    @Test
    void guardaAteQuatroPocoesEAMaoVaziaRetiraAUltima() {
        Mundo mundo = new Mundo();
        mundo.colocar(POS, ModBlocks.PORTA_POCOES.get());
        List<Item> pocoes = List.of(Items.POTION, Items.SPLASH_POTION, Items.LINGERING_POTION, ModItems.FRASCO_POCAO.get());
        for (int i = 0; i < 4; i++) {
            // Each potion gets a distinct color, 0x100000 times its position, so the removed one
            // and the remaining ones can be told apart.
            mundo.clicar(POS, pocao(pocoes.get(i), 0x100000 * (i + 1)));
            assertTrue(mundo.naMao().isEmpty());
        }
        // The rack is full at four, so the fifth potion is refused and stays in hand.
        mundo.clicar(POS, pocao(Items.POTION, 0x500000));
        assertEquals(1, mundo.naMao().getCount(), "a quinta fica na mão");

        // An empty hand takes the last one stored, the custom flask of color 0x400000.
        mundo.clicar(POS, ItemStack.EMPTY);
        assertTrue(mundo.naMao().is(ModItems.FRASCO_POCAO.get()));
        assertEquals(0x400000, mundo.naMao().get(DataComponents.POTION_CONTENTS).getColor());

        PortaPocoesBlockEntity porta = (PortaPocoesBlockEntity) mundo.nivel.getBlockEntity(POS);
        // A copy loaded from the saved data and a copy received by the client must both agree with
        // the server's rack.
        PortaPocoesBlockEntity carregada = new PortaPocoesBlockEntity(POS, porta.getBlockState());
        carregada.loadWithComponents(porta.saveWithoutMetadata(mundo.nivel.registryAccess()), mundo.nivel.registryAccess());
        PortaPocoesBlockEntity cliente = (PortaPocoesBlockEntity) mundo.enviarAoCliente(POS);
        for (PortaPocoesBlockEntity copia : List.of(carregada, cliente)) {
            assertEquals(3, copia.quantidade());
            assertTrue(copia.conteudo().get(2).is(Items.LINGERING_POTION));
            // Index 2 holds the lingering potion of color 0x300000, and the flask color adds full
            // alpha, giving 0xFF300000.
            assertEquals(0xFF300000, copia.corDoFrasco(2));
        }
    }

    // Outro item não entra nem tira frasco; mão vazia na estante vazia não ganha nada; quebrar solta os frascos.
    @Test
    void soPocaoEntraEQuebrarSoltaOsFrascos() {
        Mundo mundo = new Mundo();
        mundo.colocar(POS, ModBlocks.PORTA_POCOES.get());
        PortaPocoesBlockEntity porta = (PortaPocoesBlockEntity) mundo.nivel.getBlockEntity(POS);
        mundo.clicar(POS, ItemStack.EMPTY);
        assertTrue(mundo.naMao().isEmpty());

        mundo.clicar(POS, pocao(Items.POTION, 0x123456));
        mundo.clicar(POS, Mundo.item("minecraft:sugar"));
        assertEquals(1, mundo.naMao().getCount());
        assertEquals(1, porta.quantidade());

        mundo.clicar(POS, pocao(Items.POTION, 0x654321));
        mundo.jogador.gameMode.destroyBlock(POS);
        List<ItemEntity> soltos = mundo.nivel.getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(1));
        // Both stored potions drop; the sugar was never stored.
        assertEquals(2, soltos.stream().filter(e -> e.getItem().is(Items.POTION)).count());
    }

    private static ItemStack pocao(Item item, int cor) {
        ItemStack stack = new ItemStack(item);
        // No base potion and no effects, only a custom color, so the color the rack reports comes
        // from this value alone.
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.empty(), Optional.of(cor), List.of()));
        return stack;
    }
}
