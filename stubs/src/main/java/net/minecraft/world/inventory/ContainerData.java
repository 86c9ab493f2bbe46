// Stand-in for Minecraft's ContainerData: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
