// Stand-in for Minecraft's GuiEventListener: only the mouse click a screen hands to its widgets.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }
}
