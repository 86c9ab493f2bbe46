/*
 * Menu for the fortification bench. It has three single-item input slots (0 to 2) and a take-only
 * result slot (3), followed by 27 main inventory slots and 9 hotbar slots. The server builds it
 * with the block entity as its container. The client builds it from the position sent when the
 * block opened the menu, using the block entity found there or else an empty four-slot container.
 * Shift-click moves stacks between the bench and the player, and the container is told when the
 * menu opens and closes.
 */
package br.felipe.nigredo.menu;

import br.felipe.nigredo.block.BancadaFortificacaoBlockEntity;
import br.felipe.nigredo.registry.ModBlocks;
import br.felipe.nigredo.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class BancadaFortificacaoMenu extends AbstractContainerMenu {
    /**
     * Number of bench slots, and also the menu index of the first player slot.
     */
    public static final int SLOTS_BANCADA = 4;
    /**
     * Index of the result slot, which is also the exclusive end of the input range.
     */
    public static final int SLOT_RESULTADO = 3;

    private final Container container;
    private final ContainerLevelAccess access;

    public BancadaFortificacaoMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // Reads the position that BancadaFortificacaoBlock writes in its openMenu callback; the
        // read must match that write.
        this(id, inv, buf.readBlockPos());
    }

    private BancadaFortificacaoMenu(int id, Inventory inv, BlockPos pos) {
        this(id, inv, resolveContainer(inv, pos), ContainerLevelAccess.create(inv.player.level(), pos));
    }

    public BancadaFortificacaoMenu(int id, Inventory inv, Container container, ContainerLevelAccess access) {
        super(ModMenus.BANCADA_FORTIFICACAO.get(), id);
        this.container = container;
        this.access = access;

        // Fails if the container has fewer than four slots, which the slot indexes below depend
        // on.
        checkContainerSize(container, SLOTS_BANCADA);
        container.startOpen(inv.player);

        // Entradas 0-2: um item cada, pois a bancada consome as entradas inteiras.
        addInputSlot(0, 18, 42);
        addInputSlot(1, 18, 72);
        addInputSlot(2, 18, 102);
        // Players can take from the result slot but can never put anything into it.
        addSlot(new Slot(container, SLOT_RESULTADO, 166, 72) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });

        // Inventário principal.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indexes 9 to 35 form the main grid. For example, row 1, column
                // 2 is index 2 + 9 + 9 = 20, drawn at x 71, y 169.
                addSlot(new Slot(inv, col + row * 9 + 9, 35 + col * 18, 151 + row * 18));
            }
        }

        // Hotbar.
        for (int col = 0; col < 9; col++) {
            // Hotbar uses inventory indexes 0 to 8, which are menu indexes 31 to 39.
            addSlot(new Slot(inv, col, 35 + col * 18, 207));
        }
    }

    private void addInputSlot(int slot, int x, int y) {
        addSlot(new Slot(container, slot, x, y) {
            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
    }

    private static Container resolveContainer(Inventory inv, BlockPos pos) {
        if (inv.player.level().getBlockEntity(pos) instanceof BancadaFortificacaoBlockEntity be) {
            return be;
        }

        // Used when the client finds no bench entity at that position, so the menu can still be
        // built.
        return new SimpleContainer(SLOTS_BANCADA);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= slots.size()) return ItemStack.EMPTY;

        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // A result taken by shift-click is moved into player slots starting from the last one, so
        // the hotbar fills first. onQuickCraft is then called with the moved stack and the
        // original.
        boolean resultadoPorShift = index == SLOT_RESULTADO;

        if (resultadoPorShift) {
            if (!moveItemStackTo(stack, SLOTS_BANCADA, slots.size(), true)) {
                return ItemStack.EMPTY;
            }

            slot.onQuickCraft(stack, original);
        } else if (index >= SLOTS_BANCADA) {
            // Player stacks go only to inputs 0 to 2, never to the result. Each input holds one
            // item, so a shift-clicked stack gives up at most one item per empty input.
            if (!moveItemStackTo(stack, 0, SLOT_RESULTADO, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, SLOTS_BANCADA, slots.size(), false)) {
            return ItemStack.EMPTY;
        }

        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // If nothing moved, returning EMPTY tells the caller to stop repeating the quick move.
        if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }

        // onTake receives the original stack for the result slot and the leftover stack for any
        // other slot.
        slot.onTake(player, resultadoPorShift ? original : stack);
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu once the block at the stored position is no longer the bench or the
        // player is out of reach.
        return stillValid(access, player, ModBlocks.BANCADA_FORTIFICACAO.get());
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Pairs with the startOpen call in the constructor.
        container.stopOpen(player);
    }
}
