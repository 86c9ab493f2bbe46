/*
 * Draws up to four item models circling above a cauldron's liquid while its risk data reports
 * waiting for a catalyst, preparing or unstable. render reads the dose count from the block state
 * and the risk data from the entity, derives height, radius and speed from progress, and places
 * each item on a circle at evenly spaced angles. componentesVisiveis gathers ingredient ids first,
 * then the catalyst id. getRenderBoundingBox widens culling so these items are still drawn.
 */
package br.felipe.nigredo.client.renderer;

import br.felipe.nigredo.block.CaldeiraoNigredoBlock;
import br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity;
import br.felipe.nigredo.risco.RiscoCaldeiraoData;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Projeção visual da rotação de risco sem alterar a caixa de colisão do bloco.
 */
public final class CaldeiraoNigredoRenderer
        implements BlockEntityRenderer<CaldeiraoNigredoBlockEntity> {

    private final ItemRenderer itemRenderer;

    public CaldeiraoNigredoRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(CaldeiraoNigredoBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Level level = be.getLevel();
        if (level == null
                || !be.getBlockState().hasProperty(CaldeiraoNigredoBlock.DOSES)) {
            return;
        }

        int doses = be.getBlockState().getValue(CaldeiraoNigredoBlock.DOSES);
        if (doses <= 0) {
            return;
        }

        RiscoCaldeiraoData data = be.getRiscoData();
        if (!data.aguardandoCatalisador()
                && !data.preparando()
                && !data.instavel()) {
            return;
        }

        List<ItemStack> componentes = componentesVisiveis(be);
        if (componentes.isEmpty()) {
            return;
        }

        // While waiting for the catalyst, progress is pinned at 0.08. Otherwise the percentage is
        // scaled to 0..1, so 50 becomes 0.5. At 0.995 or above, nothing is drawn.
        float progresso = data.aguardandoCatalisador()
                ? 0.08F
                : data.progressoPercentual() / 100.0F;
        if (progresso >= 0.995F) {
            return;
        }

        // mergulho stays 0 until progress reaches 0.72, then eases to 1 at progress 1.0. For
        // example, progress 0.86 gives an input of 0.5, which smoothstep leaves at 0.5.
        float mergulho = suavizar(limitar((progresso - 0.72F) / 0.28F));
        // Surface height in block units: 1 dose gives 7/16 and 3 doses give 13/16.
        double superficie = (4.0 + doses * 3.0) / 16.0;
        // Items float 0.34 above the surface at progress 0 and 0.16 at progress 1, then sink up to
        // 0.19 further as mergulho reaches 1.
        double altura = superficie + interpolar(0.34, 0.16, progresso) - mergulho * 0.19;
        double raio = interpolar(0.23, 0.08, progresso) - mergulho * 0.035;
        double tempo = level.getGameTime() + partialTick;
        // Degrees per tick, rising from 2.4 at progress 0 to 6.0 at progress 1.
        double velocidade = 2.4 + progresso * 3.6;
        float escala = componentes.size() >= 4 ? 0.22F : 0.25F;

        for (int i = 0; i < componentes.size(); i++) {
            ItemStack stack = componentes.get(i);
            // The phase offset spreads items evenly: with four items they sit at 0, 90, 180 and
            // 270 degrees.
            double anguloGraus = tempo * velocidade + (i * (360.0 / componentes.size()));
            double angulo = Math.toRadians(anguloGraus);
            // The bob amplitude of 0.018 fades to zero as the items sink.
            double bob = Math.sin(tempo * 0.16 + i * 1.7) * 0.018 * (1.0 - mergulho);

            // Each item gets its own pushed pose, so its translate, rotations and scale do not
            // carry over to the next item.
            poseStack.pushPose();
            poseStack.translate(
                    0.5 + Math.cos(angulo) * raio,
                    altura + bob,
                    0.5 + Math.sin(angulo) * raio);
            poseStack.mulPose(Axis.YP.rotationDegrees((float) (anguloGraus * 1.35)));
            poseStack.mulPose(Axis.XP.rotationDegrees(-18.0F));
            poseStack.scale(escala, escala, escala);
            itemRenderer.renderStatic(
                    stack,
                    ItemDisplayContext.FIXED,
                    packedLight,
                    OverlayTexture.NO_OVERLAY,
                    poseStack,
                    bufferSource,
                    level,
                    i);
            poseStack.popPose();
        }
    }

    @Override
    public AABB getRenderBoundingBox(CaldeiraoNigredoBlockEntity be) {
        // Grows the box 0.35 sideways and 0.75 vertically, so items drawn beyond the block's own
        // cube are not culled.
        return new AABB(be.getBlockPos()).inflate(0.35, 0.75, 0.35);
    }

    private static List<ItemStack> componentesVisiveis(CaldeiraoNigredoBlockEntity be) {
        List<ItemStack> stacks = new ArrayList<>(4);
        for (ResourceLocation id : be.getIngredientes()) {
            adicionar(stacks, id);
        }
        adicionar(stacks, be.getCatalisador());
        return stacks;
    }

    private static void adicionar(List<ItemStack> stacks, ResourceLocation id) {
        // Null ids are dropped, and so is anything past four stacks. Because ingredients are added
        // first, the catalyst is left out when four ingredients are already present.
        if (id == null || stacks.size() >= 4) {
            return;
        }
        // The default item registry returns air for unknown ids, so those ids add nothing.
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item != Items.AIR) {
            stacks.add(new ItemStack(item));
        }
    }

    private static float limitar(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    private static float suavizar(float value) {
        // Smoothstep on 0..1: 0.25 maps to 0.15625 and 0.5 stays 0.5.
        return value * value * (3.0F - 2.0F * value);
    }

    private static double interpolar(double inicio, double fim, float progresso) {
        // Progress is clamped, so the result never leaves the range between inicio and fim.
        return inicio + (fim - inicio) * limitar(progresso);
    }
}
