/*
 * Draws the fortification bench container screen from filled rectangles and text, with no texture.
 * render dims the whole screen, then hands off to the base class, which calls renderBg for the
 * panel and renderLabels for the title, and finally draws tooltips on top. All panel, slot-frame
 * and caption positions are fixed pixel offsets from leftPos/topPos. The frames are only
 * decoration: moving them does not move the menu's slots.
 */
package br.felipe.nigredo.client;

import br.felipe.nigredo.menu.BancadaFortificacaoMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class FortificacaoScreen extends AbstractContainerScreen<BancadaFortificacaoMenu> {

    /**
     * The colors are ARGB; the alpha of 0xAA makes the overlay translucent rather than opaque
     * black.
     */
    private static final int FUNDO_ESCURO = 0xAA000000;
    private static final int PAINEL = 0xFFF0D6A2;
    private static final int PAINEL_2 = 0xFFE2BF7A;
    private static final int BORDA = 0xFF4A2510;
    private static final int BORDA_CLARA = 0xFFB87532;
    private static final int TEXTO = 0xFF2B160A;
    private static final int TEXTO_FRACO = 0xFF5C3A1F;
    private static final int DESTAQUE = 0xFF9A3F11;
    private static final int SLOT_BORDA = 0xFF3A2112;
    private static final int SLOT_FUNDO = 0xFFFFF2CF;
    private static final int SLOT_SAIDA = 0xFFE6F3CE;

    public FortificacaoScreen(BancadaFortificacaoMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // The base class centers the panel from these sizes when it initialises, so they must be
        // set here first; a 480-wide screen gives leftPos (480-230)/2 = 125.
        this.imageWidth = 230;
        this.imageHeight = 224;
        this.inventoryLabelY = 132;
        this.titleLabelX = 10;
        this.titleLabelY = 8;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // This is filled before super.render so the dimming sits underneath the panel.
        g.fill(0, 0, this.width, this.height, FUNDO_ESCURO);
        super.render(g, mouseX, mouseY, partialTick);
        // Drawn last so hovered-item tooltips appear above everything else.
        this.renderTooltip(g, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        int x = this.leftPos;
        int y = this.topPos;

        // The layers overdraw each other: an 8px dark frame, a 3px light ring (8-5) inside it,
        // then the panel itself.
        rect(g, x - 8, y - 8, this.imageWidth + 16, this.imageHeight + 16, BORDA);
        rect(g, x - 5, y - 5, this.imageWidth + 10, this.imageHeight + 10, BORDA_CLARA);
        rect(g, x, y, this.imageWidth, this.imageHeight, PAINEL);
        // The header strip is 24px tall, and the separator line sits right at its bottom edge.
        rect(g, x, y, this.imageWidth, 24, PAINEL_2);
        line(g, x + 8, y + 24, this.imageWidth - 16, BORDA);

        rect(g, x + 10, y + 31, 96, 91, 0xFFDDB16A);
        rect(g, x + 12, y + 33, 92, 87, 0xFFEAD09C);

        rect(g, x + 130, y + 48, 88, 62, 0xFFDDB16A);
        rect(g, x + 132, y + 50, 84, 58, 0xFFEAD09C);

        // Each input frame sits 30px below the previous one; the coordinates passed are the 16x16
        // item area's top-left.
        slot(g, x + 18, y + 42, false);
        slot(g, x + 18, y + 72, false);
        slot(g, x + 18, y + 102, false);
        // Passing true fills only this output frame with the greenish color.
        slot(g, x + 166, y + 72, true);

        g.drawString(this.font, Component.literal("\u279C"), x + 113, y + 76, DESTAQUE, false);
        g.drawString(this.font, Component.literal("\u279C"), x + 145, y + 76, DESTAQUE, false);

        g.drawString(this.font, Component.literal("Poção"), x + 42, y + 47, TEXTO, false);
        g.drawString(this.font, Component.literal("Par/Frasco"), x + 42, y + 77, TEXTO, false);
        g.drawString(this.font, Component.literal("Extra"), x + 42, y + 107, TEXTO, false);
        g.drawString(this.font, Component.literal("Resultado"), x + 152, y + 95, TEXTO, false);

        g.drawString(this.font, Component.literal("Fortificar"), x + 130, y + 34, DESTAQUE, false);
        g.drawString(this.font, Component.literal("2 iguais + extra"), x + 122, y + 118, TEXTO_FRACO, false);
        g.drawString(this.font, Component.literal("Diluir"), x + 130, y + 130, DESTAQUE, false);
        g.drawString(this.font, Component.literal("+ frasco + diluente"), x + 122, y + 142, TEXTO_FRACO, false);

        rect(g, x + 27, y + 149, 176, 70, 0xFFDDB16A);
        rect(g, x + 29, y + 151, 172, 66, 0xFFEAD09C);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // This ignores the title passed to the constructor. The coordinates are panel-relative,
        // not screen-relative.
        g.drawString(this.font, Component.literal("Bancada de Fortificação"), this.titleLabelX, this.titleLabelY, DESTAQUE, false);
        g.drawString(this.font, this.playerInventoryTitle, 35, this.inventoryLabelY, TEXTO, false);
    }

    /**
     * Draws three nested squares around the item cell: 22px dark, 18px brown, then the 16px fill.
     */
    private void slot(GuiGraphics g, int x, int y, boolean saida) {
        rect(g, x - 3, y - 3, 22, 22, SLOT_BORDA);
        rect(g, x - 1, y - 1, 18, 18, 0xFF8C5A2C);
        rect(g, x, y, 16, 16, saida ? SLOT_SAIDA : SLOT_FUNDO);
    }

    /**
     * Converts width and height into fill's corner-to-corner form.
     */
    private void rect(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.fill(x, y, x + w, y + h, color);
    }

    /**
     * A one-pixel-high rectangle.
     */
    private void line(GuiGraphics g, int x, int y, int w, int color) {
        g.fill(x, y, x + w, y + 1, color);
    }
}
