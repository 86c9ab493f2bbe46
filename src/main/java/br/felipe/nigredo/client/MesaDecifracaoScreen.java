/*
 * Draws the client screen for a deciphering table: the background texture, a progress or status
 * bar, a short status label, coloured borders around slots, and hover help text. Each frame,
 * resolveStatus turns the table container's contents and the menu's processing state into a
 * Status. It is called separately from renderBg, renderLabels and the help tooltip, and nothing is
 * cached between calls. Each Status supplies a full translation key, a short label key and a
 * colour. Slots 0 to 3 hold four fragments checked against FRAGMENT_POSITIONS by index; the other
 * slots are reached through the block entity's slot constants.
 */
package br.felipe.nigredo.client;

import br.felipe.nigredo.block.MesaDecifracaoBlockEntity;
import br.felipe.nigredo.item.FragmentoPergaminhoItem;
import br.felipe.nigredo.item.FragmentoPergaminhoItem.Posicao;
import br.felipe.nigredo.item.PergaminhoAlquimicoItem;
import br.felipe.nigredo.menu.MesaDecifracaoMenu;
import br.felipe.nigredo.registry.ModItems;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class MesaDecifracaoScreen extends AbstractContainerScreen<MesaDecifracaoMenu> {
    private static final ResourceLocation GUI_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("nigredo", "textures/gui/mesa_decifracao.png");
    /**
     * Size of the whole texture sheet, passed to blit so texture coordinates scale correctly; only
     * the top-left imageWidth by imageHeight region is drawn.
     */
    private static final int TEXTURE_WIDTH = 512;
    private static final int TEXTURE_HEIGHT = 256;

    private static final int COLOR_PURPLE = 0xFFB46AE3;
    private static final int COLOR_SUCCESS = 0xFF72C982;
    private static final int COLOR_WARNING = 0xFFE5B65C;
    private static final int COLOR_ERROR = 0xFFE0A667;
    private static final int COLOR_MUTED = 0xFF8D7A65;

    /**
     * Top-left corner of each slot in GUI-local pixels, indexed by container slot number. Both
     * arrays must have an entry for every slot index that drawSlotHighlight receives, including
     * the block entity's slot constants.
     */
    private static final int[] SLOT_X = {27, 58, 27, 58, 117, 160, 160, 217};
    private static final int[] SLOT_Y = {39, 39, 68, 68, 54, 39, 68, 54};
    /**
     * Order must match fragment slot indices 0 to 3, because validation pairs slot i with
     * FRAGMENT_POSITIONS[i].
     */
    private static final Posicao[] FRAGMENT_POSITIONS = {
            Posicao.SUPERIOR_ESQUERDO,
            Posicao.SUPERIOR_DIREITO,
            Posicao.INFERIOR_ESQUERDO,
            Posicao.INFERIOR_DIREITO
    };

    public MesaDecifracaoScreen(MesaDecifracaoMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = 260;
        this.imageHeight = 228;
        // Moves the inherited title and inventory labels far outside the visible area so they do
        // not show; renderLabels draws its own status text instead.
        this.titleLabelX = -1000;
        this.titleLabelY = -1000;
        this.inventoryLabelX = -1000;
        this.inventoryLabelY = -1000;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Help tooltips are drawn after super.render, so they sit above slots and labels; the item
        // tooltip is drawn last, after the help text.
        renderBackground(graphics, mouseX, mouseY, partialTick);
        super.render(graphics, mouseX, mouseY, partialTick);
        renderHelpTooltips(graphics, mouseX, mouseY);
        renderTooltip(graphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Uses texture coordinates 0,0 and the full sheet size, so the 260x228 panel is taken from
        // the sheet's top-left corner.
        graphics.blit(GUI_TEXTURE, leftPos, topPos, 0.0F, 0.0F, imageWidth, imageHeight, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        Container container = menu.getMesaContainer();
        Status status = resolveStatus(container);
        renderStatusBar(graphics, status);

        // The result border depends only on the output slot, so it shows alongside any status.
        if (!container.getItem(MesaDecifracaoBlockEntity.RESULTADO).isEmpty()) {
            drawSlotHighlight(graphics, MesaDecifracaoBlockEntity.RESULTADO, COLOR_SUCCESS);
        }
        drawValidationHighlights(graphics, container, status);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        Status status = resolveStatus(menu.getMesaContainer());
        // While processing, shows integer percent progress*100/max. Math.max(1, ...) prevents
        // division by zero when max is 0, and Math.min caps the value at 100. Example: progress
        // 30, max 200 gives 3000/200 = 15%.
        Component shortText = menu.isProcessing()
                ? Component.literal(Math.min(100, menu.getProgress() * 100 / Math.max(1, menu.getMaxProgress())) + "%")
                : Component.translatable(status.shortTranslationKey());
        // Coordinates are GUI-local because the inherited label pass draws with the pose already
        // translated to leftPos and topPos.
        graphics.drawCenteredString(font, shortText, 127, 115, status.color());
    }

    /**
     * Draws a 64 px wide, 2 px tall bar: first the dark track, then either the progress fill or a
     * small status-coloured stub.
     */
    private void renderStatusBar(GuiGraphics graphics, Status status) {
        int x = leftPos + 95;
        int y = topPos + 121;
        int width = 64;
        graphics.fill(x, y, x + width, y + 2, 0xFF241A25);
        if (menu.isProcessing()) {
            // The menu's scaled progress is used directly as the number of pixels filled from the
            // left edge; zero draws nothing over the track.
            int filled = menu.getScaledProgress(width);
            if (filled > 0) {
                graphics.fill(x, y, x + filled, y + 2,
                        menu.getOperationId() == MesaDecifracaoBlockEntity.Operacao.DECIFRANDO_CORROMPIDO.id() ? COLOR_ERROR : COLOR_PURPLE);
            }
        } else {
            // When idle, a 4 px stub in the status colour shows the current state next to the
            // label.
            graphics.fill(x, y, x + 4, y + 2, status.color());
        }
    }

    /**
     * No validation borders while output is waiting or work is running, so only the result border
     * appears then.
     */
    private void drawValidationHighlights(GuiGraphics graphics, Container container, Status status) {
        if (status == Status.OUTPUT_READY || status == Status.PROCESSING) {
            return;
        }

        // A fragment that does not suit its slot's position gets an error border, whether or not a
        // scroll is present.
        for (int slot = 0; slot < 4; slot++) {
            ItemStack stack = container.getItem(slot);
            if (!stack.isEmpty() && !FragmentoPergaminhoItem.isValidForPosition(stack, FRAGMENT_POSITIONS[slot])) {
                drawSlotHighlight(graphics, slot, COLOR_ERROR);
            }
        }

        // Scroll mode: fragments must be cleared, so every occupied fragment slot gets an error
        // border. The early return skips the fragment-mode warnings below.
        if (!container.getItem(MesaDecifracaoBlockEntity.PERGAMINHO_ENTRADA).isEmpty()) {
            if (!PergaminhoAlquimicoItem.hasValidFormula(container.getItem(MesaDecifracaoBlockEntity.PERGAMINHO_ENTRADA))) {
                drawSlotHighlight(graphics, MesaDecifracaoBlockEntity.PERGAMINHO_ENTRADA, COLOR_ERROR);
            }
            if (container.getItem(MesaDecifracaoBlockEntity.TINTA).isEmpty()) {
                drawSlotHighlight(graphics, MesaDecifracaoBlockEntity.TINTA, COLOR_WARNING);
            }
            if (container.getItem(MesaDecifracaoBlockEntity.PENA).isEmpty()) {
                drawSlotHighlight(graphics, MesaDecifracaoBlockEntity.PENA, COLOR_WARNING);
            }
            for (int i = 0; i < 4; i++) {
                if (!container.getItem(i).isEmpty()) {
                    drawSlotHighlight(graphics, i, COLOR_ERROR);
                }
            }
            return;
        }

        // Fragment mode: each empty fragment slot is marked as still needed, together with missing
        // ink or quill.
        if (hasAnyFragment(container)) {
            for (int i = 0; i < 4; i++) {
                if (container.getItem(i).isEmpty()) {
                    drawSlotHighlight(graphics, i, COLOR_WARNING);
                }
            }
            if (container.getItem(MesaDecifracaoBlockEntity.TINTA).isEmpty()) {
                drawSlotHighlight(graphics, MesaDecifracaoBlockEntity.TINTA, COLOR_WARNING);
            }
            if (container.getItem(MesaDecifracaoBlockEntity.PENA).isEmpty()) {
                drawSlotHighlight(graphics, MesaDecifracaoBlockEntity.PENA, COLOR_WARNING);
            }
        }
    }

    /**
     * Frames a slot with a 20x20 border 2 px thick, starting 2 px before the slot corner. The side
     * strips span y+2 to y+18 so they do not overdraw the top and bottom strips. Example: slot 0
     * at (27, 39) gives a frame from (leftPos+25, topPos+37) to (leftPos+45, topPos+57).
     */
    private void drawSlotHighlight(GuiGraphics graphics, int slot, int color) {
        int x = leftPos + SLOT_X[slot] - 2;
        int y = topPos + SLOT_Y[slot] - 2;
        graphics.fill(x, y, x + 20, y + 2, color);
        graphics.fill(x, y + 18, x + 20, y + 20, color);
        graphics.fill(x, y + 2, x + 2, y + 18, color);
        graphics.fill(x + 18, y + 2, x + 20, y + 18, color);
    }

    private void renderHelpTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        // Converts to GUI-local coordinates so the fixed regions below can be compared directly.
        int localX = mouseX - leftPos;
        int localY = mouseY - topPos;
        List<Component> tooltip = new ArrayList<>();

        // Regions are tested in order and the first match wins. This first one covers x 90 to 163
        // and y 109 to 125, around the status label and bar, and shows the full status text.
        if (inside(localX, localY, 90, 109, 74, 17)) {
            Status status = resolveStatus(menu.getMesaContainer());
            tooltip.add(Component.translatable(status.translationKey()));
        } else if (inside(localX, localY, 20, 33, 66, 57)) {
            tooltip.add(Component.translatable("gui.nigredo.mesa_decifracao.tooltip.fragmentos"));
            tooltip.add(Component.translatable("gui.nigredo.mesa_decifracao.tooltip.fragmentos.desc").withStyle(ChatFormatting.DARK_GRAY));
        } else if (inside(localX, localY, 109, 46, 29, 31)) {
            tooltip.add(Component.translatable("gui.nigredo.mesa_decifracao.tooltip.pergaminho"));
            tooltip.add(Component.translatable("gui.nigredo.mesa_decifracao.tooltip.pergaminho.desc").withStyle(ChatFormatting.DARK_GRAY));
        } else if (inside(localX, localY, 153, 33, 29, 59)) {
            tooltip.add(Component.translatable("gui.nigredo.mesa_decifracao.tooltip.ferramentas"));
            tooltip.add(Component.translatable("gui.nigredo.mesa_decifracao.tooltip.ferramentas.desc").withStyle(ChatFormatting.DARK_GRAY));
        } else if (inside(localX, localY, 210, 47, 29, 31)) {
            tooltip.add(Component.translatable("gui.nigredo.mesa_decifracao.tooltip.resultado"));
        }

        if (!tooltip.isEmpty()) {
            graphics.renderComponentTooltip(font, tooltip, mouseX, mouseY);
        }
    }

    /**
     * Half-open test: left and top are inclusive, left+width and top+height are exclusive.
     * Example: left 90 with width 74 accepts x from 90 to 163.
     */
    private boolean inside(int x, int y, int left, int top, int width, int height) {
        return x >= left && x < left + width && y >= top && y < top + height;
    }

    /**
     * Checks in strict priority: filled output, then processing, then the scroll path, then the
     * fragment path. An earlier match hides every later condition, so a reordering changes which
     * message players see.
     */
    private Status resolveStatus(Container container) {
        if (!container.getItem(MesaDecifracaoBlockEntity.RESULTADO).isEmpty()) {
            return Status.OUTPUT_READY;
        }
        if (menu.isProcessing()) {
            return Status.PROCESSING;
        }

        ItemStack scroll = container.getItem(MesaDecifracaoBlockEntity.PERGAMINHO_ENTRADA);
        if (!scroll.isEmpty()) {
            if (!PergaminhoAlquimicoItem.hasValidFormula(scroll)) {
                return Status.INVALID_SCROLL;
            }
            // Any fragment present alongside a scroll blocks it before the deciphered, ink and
            // quill checks run.
            if (!fragmentsEmpty(container)) {
                return Status.CLEAR_FRAGMENTS;
            }
            if (PergaminhoAlquimicoItem.isDecifrado(scroll)) {
                return Status.ALREADY_DECIPHERED;
            }
            if (container.getItem(MesaDecifracaoBlockEntity.TINTA).isEmpty()) {
                return Status.MISSING_INK;
            }
            if (container.getItem(MesaDecifracaoBlockEntity.PENA).isEmpty()) {
                return Status.MISSING_QUILL;
            }
            // Only the corrupted scroll item gives the corrupted-ready state; any other valid
            // scroll gives the normal one.
            return scroll.is(ModItems.PERGAMINHO_CORROMPIDO.get()) ? Status.READY_CORRUPTED : Status.READY_DECIPHER;
        }

        if (!hasAnyFragment(container)) {
            return Status.IDLE;
        }
        if (!allFragmentsPresent(container)) {
            return Status.MISSING_FRAGMENTS;
        }
        // Runs only after all four slots are confirmed non-empty, so every stack checked here is a
        // real fragment.
        if (!allFragmentDataValid(container)) {
            return Status.INVALID_FRAGMENT;
        }

        // Counts distinct formula ids. One id means all four fragments agree; four means all
        // differ. Two or three fall through to mismatched. Example: ids A, A, B, B give size 2,
        // which is MISMATCHED_FORMULAS.
        Set<String> formulas = formulas(container);
        if (formulas.size() == 1) {
            if (container.getItem(MesaDecifracaoBlockEntity.TINTA).isEmpty()) {
                return Status.MISSING_INK;
            }
            if (container.getItem(MesaDecifracaoBlockEntity.PENA).isEmpty()) {
                return Status.MISSING_QUILL;
            }
            // The menu flag picks between the plain rebuild state and the one shown with failure
            // risk.
            return menu.baseHasAdverseVariant() ? Status.READY_REBUILD : Status.READY_REBUILD_WITH_FAILURE;
        }
        if (formulas.size() == 4) {
            if (container.getItem(MesaDecifracaoBlockEntity.TINTA).isEmpty()) {
                return Status.MISSING_INK;
            }
            if (container.getItem(MesaDecifracaoBlockEntity.PENA).isEmpty()) {
                return Status.MISSING_QUILL;
            }
            return menu.baseHasAdverseVariant() ? Status.READY_MIXED : Status.READY_MIXED_FAILURE;
        }
        return Status.MISMATCHED_FORMULAS;
    }

    /**
     * Collects the formula id from each of the four fragment slots; the HashSet merges duplicates.
     */
    private Set<String> formulas(Container container) {
        Set<String> out = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            out.add(FragmentoPergaminhoItem.getFormulaId(container.getItem(i)));
        }
        return out;
    }

    private boolean allFragmentsPresent(Container container) {
        for (int i = 0; i < 4; i++) {
            if (container.getItem(i).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private boolean allFragmentDataValid(Container container) {
        for (int i = 0; i < 4; i++) {
            if (!FragmentoPergaminhoItem.isValidForPosition(container.getItem(i), FRAGMENT_POSITIONS[i])) {
                return false;
            }
        }
        return true;
    }

    private boolean hasAnyFragment(Container container) {
        for (int i = 0; i < 4; i++) {
            if (!container.getItem(i).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inverse of hasAnyFragment, used by the scroll path.
     */
    private boolean fragmentsEmpty(Container container) {
        return !hasAnyFragment(container);
    }

    /**
     * Each constant holds a full translation key for the tooltip, a short key for the label, and a
     * colour for the label and the idle bar stub. Several constants share a short key, for example
     * the two invalid states or the two corrupt states, so only the tooltip tells them apart.
     */
    private enum Status {
        IDLE("gui.nigredo.mesa_decifracao.status.idle", "gui.nigredo.mesa_decifracao.short.idle", COLOR_MUTED),
        MISSING_FRAGMENTS("gui.nigredo.mesa_decifracao.status.missing_fragments", "gui.nigredo.mesa_decifracao.short.incomplete", COLOR_WARNING),
        INVALID_FRAGMENT("gui.nigredo.mesa_decifracao.status.invalid_fragment", "gui.nigredo.mesa_decifracao.short.invalid", COLOR_ERROR),
        MISMATCHED_FORMULAS("gui.nigredo.mesa_decifracao.status.mismatched_formulas", "gui.nigredo.mesa_decifracao.short.incompatible", COLOR_ERROR),
        MISSING_INK("gui.nigredo.mesa_decifracao.status.missing_ink", "gui.nigredo.mesa_decifracao.short.ink", COLOR_WARNING),
        MISSING_QUILL("gui.nigredo.mesa_decifracao.status.missing_quill", "gui.nigredo.mesa_decifracao.short.quill", COLOR_WARNING),
        INVALID_SCROLL("gui.nigredo.mesa_decifracao.status.invalid_scroll", "gui.nigredo.mesa_decifracao.short.invalid", COLOR_ERROR),
        CLEAR_FRAGMENTS("gui.nigredo.mesa_decifracao.status.clear_fragments", "gui.nigredo.mesa_decifracao.short.clear", COLOR_ERROR),
        ALREADY_DECIPHERED("gui.nigredo.mesa_decifracao.status.already_deciphered", "gui.nigredo.mesa_decifracao.short.known", COLOR_WARNING),
        READY_REBUILD("gui.nigredo.mesa_decifracao.status.ready_rebuild", "gui.nigredo.mesa_decifracao.short.ready", COLOR_PURPLE),
        READY_REBUILD_WITH_FAILURE("gui.nigredo.mesa_decifracao.status.ready_rebuild_with_failure", "gui.nigredo.mesa_decifracao.short.risk", COLOR_WARNING),
        READY_MIXED("gui.nigredo.mesa_decifracao.status.ready_mixed", "gui.nigredo.mesa_decifracao.short.corrupt", COLOR_ERROR),
        READY_MIXED_FAILURE("gui.nigredo.mesa_decifracao.status.ready_mixed_failure", "gui.nigredo.mesa_decifracao.short.failure", COLOR_WARNING),
        READY_DECIPHER("gui.nigredo.mesa_decifracao.status.ready_decipher", "gui.nigredo.mesa_decifracao.short.ready", COLOR_PURPLE),
        READY_CORRUPTED("gui.nigredo.mesa_decifracao.status.ready_corrupted", "gui.nigredo.mesa_decifracao.short.corrupt", COLOR_ERROR),
        PROCESSING("gui.nigredo.mesa_decifracao.status.processing", "gui.nigredo.mesa_decifracao.short.processing", COLOR_PURPLE),
        OUTPUT_READY("gui.nigredo.mesa_decifracao.status.output_ready", "gui.nigredo.mesa_decifracao.short.done", COLOR_SUCCESS);

        private final String translationKey;
        private final String shortTranslationKey;
        private final int color;

        Status(String translationKey, String shortTranslationKey, int color) {
            this.translationKey = translationKey;
            this.shortTranslationKey = shortTranslationKey;
            this.color = color;
        }

        public String translationKey() {
            return translationKey;
        }

        public String shortTranslationKey() {
            return shortTranslationKey;
        }

        public int color() {
            return color;
        }
    }
}
