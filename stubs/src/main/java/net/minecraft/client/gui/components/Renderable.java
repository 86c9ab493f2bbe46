// Stand-in for Minecraft's Renderable: only what Nigredo's screens need (the game itself cannot be had here).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
