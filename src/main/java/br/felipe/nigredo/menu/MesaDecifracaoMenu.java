/*
 * Drives the screen of the deciphering table block. It lays out eight block slots, then the
 * player's 27 main inventory slots and 9 hotbar slots, and mirrors four synced integers from the
 * block. When built from a network buffer, it reads the block position and looks up the block
 * entity in the local level. If none is there, it falls back to an empty eight-slot container and
 * zeroed data. Shift-clicks send fragments, scrolls, ink and quill to their own input slots and
 * move table items back to the player. The constructor opens the container and removed closes it,
 * so each menu pairs one startOpen with one stopOpen.
 */
package br.felipe.nigredo.menu;

import br.felipe.nigredo.block.MesaDecifracaoBlockEntity;
import br.felipe.nigredo.registry.ModBlocks;
import br.felipe.nigredo.registry.ModItems;
import br.felipe.nigredo.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class MesaDecifracaoMenu extends AbstractContainerMenu {
    /**
     * Number of block slots. Block slots take menu indices 0-7, so player slots begin at 8, and
     * quickMoveStack uses 8 as the dividing index.
     */
    public static final int SLOTS_MESA = 8;
    /**
     * Synced values in order: 0 progress, 1 maximum progress, 2 operation id, 3 flag for an
     * adverse variant on the base, as read by the getters below.
     */
    public static final int DATA_COUNT = 4;

    private final Container container;
    private final ContainerLevelAccess access;
    private final MesaDecifracaoBlockEntity blockEntity;
    private final ContainerData data;

    /**
     * Receiving side of the open-screen packet: the buffer must begin with the block position
     * written when the menu was opened.
     */
    public MesaDecifracaoMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        this(id, inv, buf.readBlockPos());
    }

    private MesaDecifracaoMenu(int id, Inventory inv, BlockPos pos) {
        this(id, inv, resolveContainer(inv, pos), ContainerLevelAccess.create(inv.player.level(), pos), resolveData(inv, pos));
    }

    public MesaDecifracaoMenu(int id, Inventory inv, Container container, ContainerLevelAccess access, ContainerData data) {
        super(ModMenus.MESA_DECIFRACAO.get(), id);
        this.container = container;
        this.access = access;
        this.blockEntity = container instanceof MesaDecifracaoBlockEntity be ? be : null;
        this.data = data;

        // Each check throws if the container has fewer than eight slots or the data fewer than
        // four values, so a size mismatch fails before any slot is indexed.
        checkContainerSize(container, SLOTS_MESA);
        checkContainerDataCount(data, DATA_COUNT);
        container.startOpen(inv.player);
        // Registering the data slots lets the menu send changed values to the client, which keeps
        // the progress getters current on the screen.
        addDataSlots(data);

        // Slots 0-7 do bloco.
        addInputSlot(0, 27, 39);
        addInputSlot(1, 58, 39);
        addInputSlot(2, 27, 68);
        addInputSlot(3, 58, 68);
        addInputSlot(4, 117, 54);
        addInputSlot(5, 160, 39);
        addInputSlot(6, 160, 68);
        // The output slot refuses every insertion and passes each take to the block entity before
        // the base handling; the null check covers the fallback container.
        addSlot(new Slot(container, MesaDecifracaoBlockEntity.RESULTADO, 217, 54) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                if (blockEntity != null) {
                    blockEntity.onResultTaken(player, stack);
                }

                super.onTake(player, stack);
            }
        });

        // Inventário principal.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main grid uses inventory indices 9-35. For example, row 1, column 2 maps to
                // inventory slot 20 and sits at x 80, y 156 with 19-pixel spacing.
                addSlot(new Slot(inv, col + row * 9 + 9, 42 + col * 19, 137 + row * 19));
            }
        }

        // Hotbar.
        for (int col = 0; col < 9; col++) {
            // Hotbar uses inventory indices 0-8 on a row below the grid, which makes them menu
            // indices 35-43.
            addSlot(new Slot(inv, col, 42 + col * 19, 199));
        }
    }

    /**
     * Placement is left to container.canPlaceItem, so the block entity's own per-slot rules decide
     * what each input accepts.
     */
    private void addInputSlot(int slot, int x, int y) {
        addSlot(new Slot(container, slot, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return container.canPlaceItem(slot, stack);
            }
        });
    }

    /**
     * Looked up in the player's own level; a missing or different block entity gives a plain
     * container so the screen still opens.
     */
    private static Container resolveContainer(Inventory inv, BlockPos pos) {
        if (inv.player.level().getBlockEntity(pos) instanceof MesaDecifracaoBlockEntity be) {
            return be;
        }

        return new SimpleContainer(SLOTS_MESA);
    }

    private static ContainerData resolveData(Inventory inv, BlockPos pos) {
        if (inv.player.level().getBlockEntity(pos) instanceof MesaDecifracaoBlockEntity be) {
            return be.getDataAccess();
        }

        return new SimpleContainerData(DATA_COUNT);
    }

    public Container getMesaContainer() {
        return container;
    }

    public int getProgress() {
        return data.get(0);
    }

    public int getMaxProgress() {
        return data.get(1);
    }

    public int getOperationId() {
        return data.get(2);
    }

    public boolean baseHasAdverseVariant() {
        return data.get(3) != 0;
    }

    /**
     * Needs both a nonzero operation and a positive maximum; a maximum of 0 means no work is
     * running.
     */
    public boolean isProcessing() {
        return getOperationId() != 0 && getMaxProgress() > 0;
    }

    /**
     * Scales progress to a pixel width. For example, progress 30 of 120 at width 24 gives
     * 30*24/120 = 6. The result is clamped to 0..width and is 0 when the maximum is not positive,
     * which avoids dividing by zero.
     */
    public int getScaledProgress(int width) {
        int max = getMaxProgress();
        if (max <= 0) return 0;
        return Math.min(width, Math.max(0, getProgress() * width / max));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= slots.size()) return ItemStack.EMPTY;

        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;

        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean resultadoPorShift = index == MesaDecifracaoBlockEntity.RESULTADO;

        if (resultadoPorShift) {
            // Output fills the player's slots starting from the last one, so the hotbar is tried
            // first. onQuickCraft then lets the slot account for the amount moved.
            if (!moveItemStackTo(stack, SLOTS_MESA, slots.size(), true)) {
                return ItemStack.EMPTY;
            }

            slot.onQuickCraft(stack, original);
        } else if (index >= SLOTS_MESA) {
            // Player items only go to their matching input slot; anything else stays where it is
            // and the click does nothing.
            if (!moverDoJogadorParaMesa(stack)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(stack, SLOTS_MESA, slots.size(), false)) {
            return ItemStack.EMPTY;
        }

        // Other block slots were sent to the player inventory front-first above. An emptied source
        // slot is cleared through setByPlayer; otherwise it is only marked changed.
        if (stack.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        // Returning EMPTY when nothing moved ends the transfer. Otherwise the pre-move copy is
        // returned to the caller.
        if (stack.getCount() == original.getCount()) {
            return ItemStack.EMPTY;
        }

        // For the output slot, onTake receives the full pre-move stack, so the block entity sees
        // the whole taken amount; other slots pass what remains in them.
        slot.onTake(player, resultadoPorShift ? original : stack);
        return original;
    }

    private boolean moverDoJogadorParaMesa(ItemStack stack) {
        // Each item type has one fixed target slot; for example, the upper-left fragment only
        // fills slot 0. Slot 4 takes either scroll kind, and slot 7 is never a target.
        if (stack.is(ModItems.FRAGMENTO_PERGAMINHO_SUPERIOR_ESQUERDO.get())) return moveItemStackTo(stack, 0, 1, false);
        if (stack.is(ModItems.FRAGMENTO_PERGAMINHO_SUPERIOR_DIREITO.get())) return moveItemStackTo(stack, 1, 2, false);
        if (stack.is(ModItems.FRAGMENTO_PERGAMINHO_INFERIOR_ESQUERDO.get())) return moveItemStackTo(stack, 2, 3, false);
        if (stack.is(ModItems.FRAGMENTO_PERGAMINHO_INFERIOR_DIREITO.get())) return moveItemStackTo(stack, 3, 4, false);
        if (stack.is(ModItems.PERGAMINHO_COMPLETO.get()) || stack.is(ModItems.PERGAMINHO_CORROMPIDO.get())) {
            return moveItemStackTo(stack, 4, 5, false);
        }
        if (stack.is(ModItems.TINTA_ALQUIMICA.get())) return moveItemStackTo(stack, 5, 6, false);
        if (stack.is(ModItems.PENA_ESCRIBA.get())) return moveItemStackTo(stack, 6, 7, false);
        return false;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the screen once the table block is gone from that position or the player is out
        // of reach.
        return stillValid(access, player, ModBlocks.MESA_DECIFRACAO.get());
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        container.stopOpen(player);
    }
}
