package br.felipe.nigredo.registry;

import br.felipe.nigredo.block.deco.CirculoTransmutacaoBlock;
import br.felipe.nigredo.block.deco.DecoracaoBlock;
import br.felipe.nigredo.block.deco.DecoracaoDirecionalBlock;
import br.felipe.nigredo.block.deco.DecoracaoParedeDirecionalBlock;
import br.felipe.nigredo.block.deco.DecoracaoVarianteBlock;
import br.felipe.nigredo.block.deco.DecoracaoVarianteEfeitoBlock;
import br.felipe.nigredo.block.deco.GradeColetoraBlock;
import br.felipe.nigredo.block.deco.LampadaAzuthBlock;
import br.felipe.nigredo.block.deco.LustreAlquimicoBlock;
import br.felipe.nigredo.block.deco.RodapeConectavelBlock;
import br.felipe.nigredo.block.deco.VigaConectavelBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class DecoracoesExperimentaisBlocks {
    /**
     * Every block in this class gets its id in this namespace, because every field goes through
     * registrar. The DeferredBlock handles exist as soon as the class loads, but they only resolve
     * once the register's entries have been created.
     */
    public static final DeferredRegister.Blocks REGISTER = DeferredRegister.createBlocks("nigredo");
    /**
     * This is declared above every block field because static initializers run top to bottom. If
     * it came later, registrar would call add on a null list while the first block field
     * initializes.
     */
    private static final List<DeferredBlock<? extends Block>> MUTABLE_BLOCKS = new ArrayList<>();

    /**
     * Shapes use pixel units, 0 to 16 on each axis, in the order minX, minY, minZ, maxX, maxY,
     * maxZ. They sit above the block fields because each field passes its shape as an argument
     * during initialization, so a shape declared below would still be null.
     */
    private static final VoxelShape FULL = Shapes.block();
    /**
     * Covers the lower 8 of 16 pixels, a bottom half-slab.
     */
    private static final VoxelShape HALF = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D);
    /**
     * A floor layer 3 pixels high.
     */
    private static final VoxelShape LOW = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 3.0D, 16.0D);
    /**
     * The full face, 4 pixels deep, against the z=0 side. PANEL_BACK below is the same slab
     * against the z=16 side (z 12 to 16).
     */
    private static final VoxelShape PANEL = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 4.0D);
    private static final VoxelShape PANEL_BACK = Block.box(0.0D, 0.0D, 12.0D, 16.0D, 16.0D, 16.0D);
    /**
     * The top 5 pixels of the cell (y 11 to 16), for beam-like blocks that hang from above.
     */
    private static final VoxelShape BEAM = Block.box(0.0D, 11.0D, 0.0D, 16.0D, 16.0D, 16.0D);
    /**
     * Full height but inset by 1 pixel on all four horizontal sides, so the box is 14 by 14.
     */
    private static final VoxelShape HANGING = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 16.0D, 15.0D);
    /**
     * Four stacked centred tiers narrowing upward. The widths are 16, 12, 10 and 8 pixels, ending
     * at y 5, 10, 12 and 16.
     */
    private static final VoxelShape PILLAR_BASE = Shapes.or(
            Block.box(0.0D, 0.0D, 0.0D, 16.0D, 5.0D, 16.0D),
            Block.box(2.0D, 5.0D, 2.0D, 14.0D, 10.0D, 14.0D),
            Block.box(3.0D, 10.0D, 3.0D, 13.0D, 12.0D, 13.0D),
            Block.box(4.0D, 12.0D, 4.0D, 12.0D, 16.0D, 12.0D));
    /**
     * A centred column 10 pixels square (3 to 13) over the full height.
     */
    private static final VoxelShape PILLAR_SHAFT = Block.box(3.0D, 0.0D, 3.0D, 13.0D, 16.0D, 13.0D);
    /**
     * The base tiers mirrored: widths 8, 10, 12 and 16 going up, so the wide plate sits on top (y
     * 11 to 16).
     */
    private static final VoxelShape PILLAR_CAPITAL = Shapes.or(
            Block.box(4.0D, 0.0D, 4.0D, 12.0D, 4.0D, 12.0D),
            Block.box(3.0D, 4.0D, 3.0D, 13.0D, 6.0D, 13.0D),
            Block.box(2.0D, 6.0D, 2.0D, 14.0D, 11.0D, 14.0D),
            Block.box(0.0D, 11.0D, 0.0D, 16.0D, 16.0D, 16.0D));
    private static final VoxelShape BEAM_HORIZONTAL = Block.box(0.0D, 2.5D, 2.5D, 16.0D, 13.5D, 13.5D);
    /**
     * A centred post 11 pixels square (13.5 minus 2.5) over the full height.
     */
    private static final VoxelShape BEAM_VERTICAL = Block.box(2.5D, 0.0D, 2.5D, 13.5D, 16.0D, 13.5D);
    private static final VoxelShape SKIRTING = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 5.0D, 5.0D);
    /**
     * An L made of a 5 by 5 strip along x at z 0 to 5 plus a strip along z at x 0 to 5. The two
     * strips meet at the x=0, z=0 corner.
     */
    private static final VoxelShape SKIRTING_INNER_CORNER = Shapes.or(
            Block.box(0.0D, 0.0D, 0.0D, 16.0D, 5.0D, 5.0D),
            Block.box(0.0D, 0.0D, 5.0D, 5.0D, 5.0D, 16.0D));
    /**
     * The same x strip, but the second arm runs along z at x 11 to 16. The L therefore turns at
     * the x=16 end.
     */
    private static final VoxelShape SKIRTING_OUTER_CORNER = Shapes.or(
            Block.box(0.0D, 0.0D, 0.0D, 16.0D, 5.0D, 5.0D),
            Block.box(11.0D, 0.0D, 5.0D, 16.0D, 5.0D, 16.0D));

    /**
     * Both calls run now, in field order: madeira() builds a new Properties and FULL is read. Only
     * the DecoracaoDirecionalBlock construction waits inside the supplier.
     */
    public static final DeferredBlock<DecoracaoDirecionalBlock> ESTANTE_SUPERIOR_MODULAR = direcional(
            "estante_superior_modular", madeira(), FULL);
    public static final DeferredBlock<DecoracaoDirecionalBlock> ARMARIO_INFERIOR_MODULAR = direcional(
            "armario_inferior_modular", madeira(), FULL);
    /**
     * The last argument goes to the block constructor as totalVariantes, here 8. How the count is
     * used is decided in DecoracaoVarianteBlock.
     */
    public static final DeferredBlock<DecoracaoVarianteBlock> QUADRO_EXPOSITOR_ALQUIMICO = variante(
            "quadro_expositor_alquimico", madeira(), PANEL_BACK, 8);
    public static final DeferredBlock<DecoracaoVarianteBlock> SUPORTE_ANEIS = variante(
            "suporte_aneis", madeira(), PANEL_BACK, 2);
    public static final DeferredBlock<DecoracaoDirecionalBlock> PULPITO_FORMULA_ALQUIMICA = direcional(
            "pulpito_formula_alquimica", madeira(), FULL);
    public static final DeferredBlock<DecoracaoVarianteBlock> CAIXOTE_RESIDUOS = variante(
            "caixote_residuos", madeira(), FULL, 2);
    public static final DeferredBlock<DecoracaoVarianteBlock> PLANTAS_PENDENTES = variante(
            "plantas_pendentes", plantas(), PANEL, 6);
    public static final DeferredBlock<CirculoTransmutacaoBlock> CIRCULO_TRANSMUTACAO = circulo(
            "circulo_transmutacao", pedra(), LOW, 5);
    /**
     * This goes straight to registrar because the constructor takes only properties. Since luz(9)
     * is inside the lambda, its Properties is built when the supplier runs, not at class load.
     */
    public static final DeferredBlock<LampadaAzuthBlock> LAMPADA_AZUTH = registrar(
            "lampada_azuth", () -> new LampadaAzuthBlock(luz(9)));
    public static final DeferredBlock<DecoracaoVarianteBlock> MODULO_DESTILACAO = variante(
            "modulo_destilacao", madeira(), FULL, 1);
    public static final DeferredBlock<DecoracaoVarianteBlock> NICHO_ALQUIMICO = variante(
            "nicho_alquimico", pedra(), PANEL, 5);
    public static final DeferredBlock<DecoracaoVarianteBlock> COIFA_COBRE = variante(
            "coifa_cobre", cobre(), HANGING, 1);
    public static final DeferredBlock<DecoracaoVarianteBlock> CHAMINE_ALQUIMICA = variante(
            "chamine_alquimica", cobre(), FULL, 2);
    /**
     * The shape is inline: a full-width plate 6 pixels high.
     */
    public static final DeferredBlock<GradeColetoraBlock> GRADE_COLETORA = grade(
            "grade_coletora", cobre(), Block.box(0.0D, 0.0D, 0.0D, 16.0D, 6.0D, 16.0D), 2);
    public static final DeferredBlock<DecoracaoVarianteBlock> MESA_EXPERIMENTOS = variante(
            "mesa_experimentos", madeira(), FULL, 1);
    public static final DeferredBlock<DecoracaoVarianteBlock> BALANCA_ALQUIMICA = variante(
            "balanca_alquimica", metal(), HALF, 2);
    /**
     * The lightLevel override changes only the new Properties that this vidro() call returned, so
     * other glass blocks keep their own light. The lambda ignores the state, so every state emits
     * 4.
     */
    public static final DeferredBlock<DecoracaoVarianteEfeitoBlock> RECIPIENTE_ESPECIMES = varianteEfeito(
            "recipiente_especimes", vidro().lightLevel(state -> 4), HALF, 3,
            DecoracaoVarianteEfeitoBlock.Efeito.ESPECIME);
    public static final DeferredBlock<DecoracaoVarianteEfeitoBlock> TERRARIO_ALQUIMICO = varianteEfeito(
            "terrario_alquimico", vidro().lightLevel(state -> 2), HALF, 2,
            DecoracaoVarianteEfeitoBlock.Efeito.TERRARIO);
    public static final DeferredBlock<DecoracaoBlock> BASE_PILAR_ALQUIMICO = simples(
            "base_pilar_alquimico", pedra(), PILLAR_BASE);
    public static final DeferredBlock<DecoracaoBlock> CORPO_PILAR_MADEIRA = simples(
            "corpo_pilar_madeira", madeira(), FULL);
    public static final DeferredBlock<DecoracaoBlock> CORPO_PILAR_PEDRA = simples(
            "corpo_pilar_pedra", pedra(), PILLAR_SHAFT);
    public static final DeferredBlock<DecoracaoBlock> REFORCO_PILAR_COBRE = simples(
            "reforco_pilar_cobre", cobre(), FULL);
    public static final DeferredBlock<DecoracaoBlock> CAPITEL_PILAR_ALQUIMICO = simples(
            "capitel_pilar_alquimico", pedra(), PILLAR_CAPITAL);
    public static final DeferredBlock<DecoracaoBlock> PILAR_RUNICO = simples(
            "pilar_runico", pedra(), FULL);
    /**
     * This is the only field that uses the three-argument DecoracaoBlock constructor, passing
     * Ambiente.CRISTAL. Every other simples block uses the two-argument form.
     */
    public static final DeferredBlock<DecoracaoBlock> PILAR_CRISTAL_AZUTH = simplesComAmbiente(
            "pilar_cristal_azuth", pedra(), FULL, DecoracaoBlock.Ambiente.CRISTAL);
    public static final DeferredBlock<DecoracaoDirecionalBlock> CANTO_PILAR_INTERNO = direcional(
            "canto_pilar_interno", pedra(), FULL);
    public static final DeferredBlock<DecoracaoDirecionalBlock> CANTO_PILAR_EXTERNO = direcional(
            "canto_pilar_externo", pedra(), FULL);
    /**
     * Connectable beams and skirtings get no shape from here, so their constructors take
     * properties alone.
     */
    public static final DeferredBlock<VigaConectavelBlock> VIGA_HORIZONTAL = vigaConectavel(
            "viga_horizontal", madeira());
    public static final DeferredBlock<DecoracaoDirecionalBlock> VIGA_VERTICAL = direcional(
            "viga_vertical", madeira(), BEAM_VERTICAL);
    public static final DeferredBlock<DecoracaoDirecionalBlock> VIGA_CRUZAMENTO = direcional(
            "viga_cruzamento", madeira(), FULL);
    public static final DeferredBlock<DecoracaoDirecionalBlock> SUPORTE_TRIANGULAR = direcional(
            "suporte_triangular", madeira(), PANEL);
    public static final DeferredBlock<DecoracaoDirecionalBlock> VIGA_CORRENTES = direcional(
            "viga_correntes", metal(), BEAM);
    /**
     * This uses the lantern-based luz properties with a constant level of 7 instead of a material
     * preset.
     */
    public static final DeferredBlock<DecoracaoDirecionalBlock> VIGA_VELAS = direcional(
            "viga_velas", luz(7), BEAM);
    public static final DeferredBlock<DecoracaoDirecionalBlock> VIGA_ERVAS = direcional(
            "viga_ervas", plantas(), BEAM);
    public static final DeferredBlock<DecoracaoDirecionalBlock> VIGA_FRASCOS = direcional(
            "viga_frascos", vidro(), BEAM);
    public static final DeferredBlock<DecoracaoDirecionalBlock> ARCO_ALQUIMICO_ESQUERDO = direcional(
            "arco_alquimico_esquerdo", pedra(), FULL);
    public static final DeferredBlock<DecoracaoDirecionalBlock> ARCO_ALQUIMICO_CENTRAL = direcional(
            "arco_alquimico_central", pedra(), BEAM);
    public static final DeferredBlock<DecoracaoDirecionalBlock> ARCO_ALQUIMICO_DIREITO = direcional(
            "arco_alquimico_direito", pedra(), FULL);
    public static final DeferredBlock<RodapeConectavelBlock> RODAPE_MADEIRA = rodapeConectavel(
            "rodape_madeira", madeira());
    public static final DeferredBlock<RodapeConectavelBlock> RODAPE_COBRE = rodapeConectavel(
            "rodape_cobre", cobre());
    /**
     * The inline shape is a 5-pixel-deep strip along the top edge (y 11 to 16) against the z=0
     * side.
     */
    public static final DeferredBlock<DecoracaoParedeDirecionalBlock> CORNIJA_ALQUIMICA = parede(
            "cornija_alquimica", pedra(), Block.box(0.0D, 11.0D, 0.0D, 16.0D, 16.0D, 5.0D));
    public static final DeferredBlock<DecoracaoParedeDirecionalBlock> RODAPE_CANTO_INTERNO = parede(
            "rodape_canto_interno", madeira(), SKIRTING_INNER_CORNER);
    public static final DeferredBlock<DecoracaoParedeDirecionalBlock> RODAPE_CANTO_EXTERNO = parede(
            "rodape_canto_externo", madeira(), SKIRTING_OUTER_CORNER);
    public static final DeferredBlock<RodapeConectavelBlock> RODAPE_RUNICO = rodapeConectavel(
            "rodape_runico", pedra());
    public static final DeferredBlock<RodapeConectavelBlock> RODAPE_DETERIORADO = rodapeConectavel(
            "rodape_deteriorado", pedra());
    /**
     * pedraLuminosa, unlike the other presets, does not call noOcclusion, so the copied occlusion
     * stays.
     */
    public static final DeferredBlock<DecoracaoBlock> MATERIAL_A1_TIJOLOS_NIGREDO = simples(
            "material_a1_tijolos_nigredo", pedraLuminosa(), FULL);
    public static final DeferredBlock<DecoracaoBlock> MATERIAL_A2_LADRILHO_ALQUIMICO = simples(
            "material_a2_ladrilho_alquimico", pedra(), Block.box(0.0D, 0.0D, 0.0D, 16.0D, 4.0D, 16.0D));
    public static final DeferredBlock<DecoracaoBlock> MATERIAL_A3_MADEIRA_ALQUIMICA = simples(
            "material_a3_madeira_alquimica", madeira(), FULL);
    public static final DeferredBlock<DecoracaoBlock> MATERIAL_A4_COBRE_ALQUIMICO = simples(
            "material_a4_cobre_alquimico", cobre(), FULL);
    /**
     * A pane 2 pixels thick against the z=0 side.
     */
    public static final DeferredBlock<DecoracaoDirecionalBlock> MATERIAL_A5_VIDRO_ALQUIMICO = direcional(
            "material_a5_vidro_alquimico", vidro(), Block.box(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 2.0D));
    public static final DeferredBlock<DecoracaoBlock> CIRCULO_RUNICO_NORTE = simples(
            "circulo_runico_norte", pedra(), LOW);
    public static final DeferredBlock<DecoracaoBlock> CIRCULO_RUNICO_LESTE = simples(
            "circulo_runico_leste", pedra(), LOW);
    public static final DeferredBlock<DecoracaoBlock> CIRCULO_RUNICO_SUL = simples(
            "circulo_runico_sul", pedra(), LOW);
    public static final DeferredBlock<DecoracaoBlock> CIRCULO_RUNICO_OESTE = simples(
            "circulo_runico_oeste", pedra(), LOW);
    public static final DeferredBlock<LustreAlquimicoBlock> LUSTRE_ALQUIMICO_TESTE = registrar(
            "lustre_alquimico_teste", () -> new LustreAlquimicoBlock(luz(10)));

    /**
     * Returns a read-only view of MUTABLE_BLOCKS, not a copy. Calling it forces this class to
     * initialize, so by the time the caller sees the list, every field above has already added its
     * entry.
     */
    public static List<DeferredBlock<? extends Block>> todos() { return Collections.unmodifiableList(MUTABLE_BLOCKS); }

    private static DeferredBlock<DecoracaoVarianteBlock> variante(String id, BlockBehaviour.Properties properties, VoxelShape shape, int totalVariantes) {
        return registrar(id, () -> new DecoracaoVarianteBlock(properties, shape, totalVariantes));
    }

    private static DeferredBlock<CirculoTransmutacaoBlock> circulo(String id, BlockBehaviour.Properties properties, VoxelShape shape, int totalVariantes) {
        return registrar(id, () -> new CirculoTransmutacaoBlock(properties, shape, totalVariantes));
    }

    private static DeferredBlock<GradeColetoraBlock> grade(String id, BlockBehaviour.Properties properties, VoxelShape shape, int totalVariantes) {
        return registrar(id, () -> new GradeColetoraBlock(properties, shape, totalVariantes));
    }

    private static DeferredBlock<DecoracaoVarianteEfeitoBlock> varianteEfeito(String id, BlockBehaviour.Properties properties, VoxelShape shape, int totalVariantes, DecoracaoVarianteEfeitoBlock.Efeito efeito) {
        return registrar(id, () -> new DecoracaoVarianteEfeitoBlock(properties, shape, totalVariantes, efeito));
    }

    private static DeferredBlock<DecoracaoDirecionalBlock> direcional(String id, BlockBehaviour.Properties properties, VoxelShape shape) {
        return registrar(id, () -> new DecoracaoDirecionalBlock(properties, shape));
    }

    private static DeferredBlock<DecoracaoParedeDirecionalBlock> parede(String id, BlockBehaviour.Properties properties, VoxelShape shape) {
        return registrar(id, () -> new DecoracaoParedeDirecionalBlock(properties, shape));
    }

    private static DeferredBlock<RodapeConectavelBlock> rodapeConectavel(String id, BlockBehaviour.Properties properties) {
        return registrar(id, () -> new RodapeConectavelBlock(properties));
    }

    private static DeferredBlock<VigaConectavelBlock> vigaConectavel(String id, BlockBehaviour.Properties properties) {
        return registrar(id, () -> new VigaConectavelBlock(properties));
    }

    private static DeferredBlock<DecoracaoBlock> simples(String id, BlockBehaviour.Properties properties, VoxelShape shape) {
        return registrar(id, () -> new DecoracaoBlock(properties, shape));
    }

    private static DeferredBlock<DecoracaoBlock> simplesComAmbiente(
            String id, BlockBehaviour.Properties properties, VoxelShape shape, DecoracaoBlock.Ambiente ambiente) {
        return registrar(id, () -> new DecoracaoBlock(properties, shape, ambiente));
    }

    private static <T extends Block> DeferredBlock<T> registrar(String id, Supplier<? extends T> supplier) {
        DeferredBlock<T> block = REGISTER.register(id, supplier);
        MUTABLE_BLOCKS.add(block);
        return block;
    }

    /**
     * Each preset returns a fresh Properties copied from a vanilla block, so callers such as
     * vidro().lightLevel(...) change only their own copy. strength with one float sets both
     * hardness and blast resistance to that value.
     */
    private static BlockBehaviour.Properties madeira() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_PLANKS).strength(1.8F).sound(SoundType.WOOD).noOcclusion();
    }
    private static BlockBehaviour.Properties pedra() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.POLISHED_BLACKSTONE_BRICKS).strength(2.5F).noOcclusion();
    }
    /**
     * The two-argument strength sets hardness 4 and blast resistance 10 separately. Every state
     * emits light level 2.
     */
    private static BlockBehaviour.Properties pedraLuminosa() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.CRYING_OBSIDIAN)
                .strength(4.0F, 10.0F)
                .lightLevel(state -> 2);
    }
    private static BlockBehaviour.Properties cobre() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.CUT_COPPER).strength(2.0F).sound(SoundType.COPPER).noOcclusion();
    }
    private static BlockBehaviour.Properties metal() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BARS).strength(2.0F).sound(SoundType.METAL).noOcclusion();
    }
    private static BlockBehaviour.Properties vidro() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.TINTED_GLASS).strength(0.8F).sound(SoundType.GLASS).noOcclusion();
    }
    private static BlockBehaviour.Properties plantas() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.VINE).strength(0.4F).sound(SoundType.VINE).noOcclusion();
    }
    /**
     * The lambda captures nivel and ignores the state, so the light is constant, for example 7 for
     * luz(7) in every state.
     */
    private static BlockBehaviour.Properties luz(int nivel) {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.LANTERN).strength(1.3F).noOcclusion().lightLevel(state -> nivel);
    }

    /**
     * The private constructor means the class is only a static holder.
     */
    private DecoracoesExperimentaisBlocks() {}
}
