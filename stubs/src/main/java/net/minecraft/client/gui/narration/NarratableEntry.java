// Stand-in for Minecraft's NarratableEntry: a marker here, as nothing is narrated without the game.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
