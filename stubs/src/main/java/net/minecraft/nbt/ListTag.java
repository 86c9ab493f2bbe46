// Stand-in for Minecraft's ListTag: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag getCompound(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public byte getElementType() {
        return isEmpty() ? 0 : get(0).getId();
    }

    @Override
    public ListTag copy() {
        ListTag out = new ListTag();
        forEach(tag -> out.add(tag.copy()));
        return out;
    }

    @Override
    public String getAsString() {
        return toString();
    }
}
