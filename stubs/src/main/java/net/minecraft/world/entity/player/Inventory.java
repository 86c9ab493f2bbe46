// Stand-in for Minecraft's player Inventory: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return selected >= 0 && selected < 9 ? items.get(selected) : ItemStack.EMPTY;
    }

    /**
     * Minecraft also sets a pop time of 5 on each slot it fills, so the item bounces in the
     * hotbar; this stub never touches pop time.
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (stack.isDamaged()) {
            int free = getFreeSlot();
            if (free >= 0) {
                items.set(free, stack.copy());
                stack.setCount(0);
                return true;
            }
            if (player.getAbilities().instabuild) {
                stack.setCount(0);
                return true;
            }
            return false;
        }
        int before;
        do {
            before = stack.getCount();
            int slot = getSlotWithRemainingSpace(stack);
            if (slot < 0) slot = getFreeSlot();
            if (slot >= 0) addResource(slot, stack);
        } while (!stack.isEmpty() && stack.getCount() < before);
        if (stack.getCount() == before && player.getAbilities().instabuild) {
            stack.setCount(0);
            return true;
        }
        return stack.getCount() < before;
    }

    private void addResource(int slot, ItemStack stack) {
        ItemStack current = getItem(slot);
        int room = Math.min(getMaxStackSize(), stack.getMaxStackSize()) - (current.isEmpty() ? 0 : current.getCount());
        int amount = Math.min(stack.getCount(), room);
        if (amount <= 0) return;
        if (current.isEmpty()) {
            setItem(slot, stack.copyWithCount(amount));
        } else {
            current.grow(amount);
        }
        stack.shrink(amount);
    }

    private int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) {
            if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        }
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack destination, ItemStack origin) {
        return !destination.isEmpty() && ItemStack.isSameItemSameComponents(destination, origin) && destination.isStackable()
                && destination.getCount() < Math.min(getMaxStackSize(), destination.getMaxStackSize());
    }

    private int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) return i;
        }
        return -1;
    }

    public boolean contains(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack held : list) {
                if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) return true;
            }
        }
        return false;
    }

    public void tick() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).isEmpty()) list.get(i).inventoryTick(player.level(), player, i, selected == i);
            }
        }
    }

    private NonNullList<ItemStack> compartment(int slot) {
        return slot < 36 ? items : slot < 40 ? armor : offhand;
    }

    private static int indexIn(int slot) {
        return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40;
    }

    @Override
    public int getContainerSize() {
        return items.size() + armor.size() + offhand.size();
    }

    @Override
    public boolean isEmpty() {
        for (NonNullList<ItemStack> list : compartments) {
            for (ItemStack stack : list) {
                if (!stack.isEmpty()) return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < getContainerSize() ? compartment(slot).get(indexIn(slot)) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return ContainerHelper.removeItem(compartment(slot), indexIn(slot), amount);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(compartment(slot), indexIn(slot));
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        compartment(slot).set(indexIn(slot), stack);
    }

    /**
     * Empty in this stub; Minecraft's Inventory bumps a change counter here, which it exposes
     * through getTimesChanged.
     */
    @Override
    public void setChanged() {
    }

    /**
     * Ignores the player argument; Minecraft's version also fails once that player is too far from
     * this inventory's owner.
     */
    @Override
    public boolean stillValid(Player player) {
        return !this.player.isRemoved();
    }

    @Override
    public void clearContent() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.EMPTY);
        }
    }
}
