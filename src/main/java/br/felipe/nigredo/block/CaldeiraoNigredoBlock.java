/*
 * Runs a three-dose alchemical cauldron. The water level (0–3 doses) and a boiling flag live in
 * the block state, and the ingredient mixture lives in a CaldeiraoNigredoBlockEntity. Right-clicks
 * drive everything: useItemOn fills the cauldron, empties it or extracts a product, and
 * useWithoutItem discards on sneak or shows status. Every extraction, preview and status check
 * re-runs MotorAlquimia.processar on the entity's ingredients, heat, modulators and catalyst, so
 * the result is recomputed from current contents and never stored. RiscoCaldeiraoManager is asked
 * before an extraction, told after extractions and discards, and supplies the comparator signal
 * through the entity's risk data.
 */
package br.felipe.nigredo.block;

import br.felipe.nigredo.alchemy.MotorAlquimia;
import br.felipe.nigredo.eco.EcoAlquimicoCauldron;
import br.felipe.nigredo.flora.mofo.MofoAzuthManager;
import br.felipe.nigredo.registry.ModBlockEntities;
import br.felipe.nigredo.risco.RiscoCaldeiraoData;
import br.felipe.nigredo.risco.RiscoCaldeiraoManager;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Caldeirão Nigredo: 3 estágios de água via DOSES, com mistura alquímica de
 * itens guardada no block entity.
 */
public class CaldeiraoNigredoBlock extends BaseEntityBlock {

    /**
     * Returned by codec(); simpleCodec builds it from the Properties-only constructor, so that
     * constructor signature must stay.
     */
    public static final MapCodec<CaldeiraoNigredoBlock> CODEC = simpleCodec(CaldeiraoNigredoBlock::new);
    /**
     * Zero means empty. A water bucket jumps straight to 3, and each successful extraction removes
     * exactly one.
     */
    public static final IntegerProperty DOSES = IntegerProperty.create("doses", 0, 3);
    /** true = a mistura está fervendo; só então é possível extrair. */
    public static final BooleanProperty FERVENDO = BooleanProperty.create("fervendo");

    /**
     * Full cube minus an inner box inset 2 pixels on each side and starting at y=4, which leaves
     * 2-pixel walls and a 4-pixel floor; ONLY_FIRST keeps the first shape minus the second.
     */
    private static final VoxelShape SHAPE = Shapes.join(
            Block.box(0, 0, 0, 16, 16, 16),
            Block.box(2, 4, 2, 14, 16, 14),
            BooleanOp.ONLY_FIRST);

    public CaldeiraoNigredoBlock(BlockBehaviour.Properties props) {
        super(props);
        // Both properties must already be added in createBlockStateDefinition, or setValue here
        // would reject them.
        registerDefaultState(stateDefinition.any().setValue(DOSES, 0).setValue(FERVENDO, false));
    }

    @Override
    protected MapCodec<CaldeiraoNigredoBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(DOSES, FERVENDO);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // Snapshot of the dose count taken from the incoming state; every branch below computes
        // the new state from this value, not from the world.
        int doses = state.getValue(DOSES);

        // Balde d'água vanilla: enche o caldeirão
        if (stack.is(net.minecraft.world.item.Items.WATER_BUCKET) && doses == 0) {
            // All mutation happens on the server; the client only returns success so the hand
            // swings. createFilledResult handles the returned empty bucket given the player and
            // stack.
            if (!level.isClientSide) {
                player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player,
                        new ItemStack(net.minecraft.world.item.Items.BUCKET)));
                level.setBlock(pos, state.setValue(DOSES, 3), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1, 1);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        // Balde vazio esvazia o caldeirão; só devolve balde d'água se ele
        // estiver cheio de água limpa.
        if (stack.is(net.minecraft.world.item.Items.BUCKET) && doses > 0) {
            if (!level.isClientSide) {
                // Water comes back only when the cauldron is full and holds no mixture. For
                // example, 3 doses with a mixture or 2 clean doses both give false; the contents
                // are then lost and the player keeps the empty bucket.
                boolean aguaLimpa = doses == 3
                        && !(level.getBlockEntity(pos) instanceof CaldeiraoNigredoBlockEntity be
                        && be.temMistura());
                if (aguaLimpa) {
                    player.setItemInHand(hand, ItemUtils.createFilledResult(stack, player,
                            new ItemStack(net.minecraft.world.item.Items.WATER_BUCKET)));
                    level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1, 1);
                } else {
                    level.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1, 0.8f);
                }
                // The risk manager is called before limparMistura, so it still sees the entity's
                // contents at the moment of discarding.
                if (level.getBlockEntity(pos) instanceof CaldeiraoNigredoBlockEntity be) {
                    RiscoCaldeiraoManager.onDescarteSeguro(be);
                    be.limparMistura();
                }
                // Emptying always clears boiling as well, so a refilled cauldron starts cold.
                level.setBlock(pos, state.setValue(DOSES, 0).setValue(FERVENDO, false), Block.UPDATE_ALL);
            }
            return ItemInteractionResult.sidedSuccess(level.isClientSide);
        }

        // Extração: só com o caldeirão fervendo e com mistura.
        if (doses > 0 && state.getValue(FERVENDO)
                && level.getBlockEntity(pos) instanceof CaldeiraoNigredoBlockEntity be && be.temMistura()) {
            // O eco alquímico tem prioridade sobre as extrações abaixo.
            if (EcoAlquimicoCauldron.tentarAplicar(level, pos, state, player, hand, stack, be)) {
                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }
            // Recipientes de extração passam antes pela avaliação de risco.
            boolean tentativaExtracao = stack.is(net.minecraft.world.item.Items.GLASS_BOTTLE)
                    || stack.is(br.felipe.nigredo.registry.ModItems.FRASCO_VAZIO.get())
                    || stack.is(br.felipe.nigredo.registry.ModItems.AMPOLA_VOLATIL.get())
                    || stack.is(br.felipe.nigredo.registry.ModItems.AMPOLA_NEBULOSA.get())
                    || stack.getItem() instanceof br.felipe.nigredo.item.AnelAzuthItem
                    || stack.is(net.minecraft.world.item.Items.ARROW);
            if (tentativaExtracao) {
                RiscoCaldeiraoManager.EstadoExtracao estadoExtracao =
                        RiscoCaldeiraoManager.avaliarExtracao(level, pos, player, be);
                // Any verdict other than PERMITIR stops here but still reports success, so the
                // held item does not fall back to its own use.
                if (estadoExtracao != RiscoCaldeiraoManager.EstadoExtracao.PERMITIR) {
                    // Extração negada: o caldeirão fica como está.
                    return ItemInteractionResult.sidedSuccess(level.isClientSide);
                }
                // This preview lets a residue result through; only a non-residue result with no
                // effects is stopped, without using a dose or the container.
                MotorAlquimia.Resultado resultadoPrevisto = MotorAlquimia.processar(
                        be.getIngredientes(), be.getCalor(), be.getModuladores(),
                        be.getCatalisador());
                // Mistura sem efeito nenhum: avisa e não extrai nada.
                if (!resultadoPrevisto.residuo()
                        && (resultadoPrevisto.efeitos() == null
                        || resultadoPrevisto.efeitos().isEmpty())) {
                    if (!level.isClientSide) {
                        player.displayClientMessage(
                                Component.translatable(
                                        "msg.nigredo.pocao_sem_efeito"), true);
                    }
                    return ItemInteractionResult.sidedSuccess(level.isClientSide);
                }
            }
            // Produto conforme o recipiente:
            //  - vidro comum → poção com duração plena
            //  - frasco      → Frasco de Poção com 75 % da duração
            //  - ampolas     → poção arremessável ou persistente
            ItemStack produto = null;
            // Number of held items consumed. It is 1 for bottles, flasks, ampoules and the ring,
            // and the arrow branch overrides it.
            int custoRecipiente = 1;
            if (stack.is(net.minecraft.world.item.Items.GLASS_BOTTLE)) {
                // comPocao returns EMPTY for residue or effectless mixtures, and then the product
                // block below is skipped and nothing is consumed.
                produto = comPocao(be, net.minecraft.world.item.Items.POTION, 1.0F);
            } else if (stack.is(br.felipe.nigredo.registry.ModItems.FRASCO_VAZIO.get())) {
                produto = comPocao(be, net.minecraft.world.item.Items.POTION, 0.75F);
                // Only a real potion is rewrapped; an empty result stays empty and is handled by
                // the check below.
                if (produto != null && !produto.isEmpty() && !ehResiduo(produto)) {
                    // o frasco leva o mesmo conteúdo e o mesmo nome da poção gerada
                    ItemStack frasco = new ItemStack(
                            br.felipe.nigredo.registry.ModItems.FRASCO_POCAO.get());
                    // The flask takes the components of the 75 % potion just built, so its
                    // duration is already scaled.
                    frasco.set(DataComponents.POTION_CONTENTS,
                            produto.get(DataComponents.POTION_CONTENTS));
                    frasco.set(DataComponents.ITEM_NAME,
                            produto.get(DataComponents.ITEM_NAME));
                    produto = frasco;
                }
            } else if (stack.is(br.felipe.nigredo.registry.ModItems.AMPOLA_VOLATIL.get())) {
                produto = comPocao(be, net.minecraft.world.item.Items.SPLASH_POTION, 1.0F);
            } else if (stack.is(br.felipe.nigredo.registry.ModItems.AMPOLA_NEBULOSA.get())) {
                produto = comPocao(be, net.minecraft.world.item.Items.LINGERING_POTION, 1.0F);
            } else if (stack.getItem()
                    instanceof br.felipe.nigredo.item.AnelAzuthItem anelAzuth) {
                // Anel Azuth: absorve o efeito principal da mistura, se o anel o aceitar.
                MotorAlquimia.Resultado rAnel = MotorAlquimia.processar(
                        be.getIngredientes(), be.getCalor(), be.getModuladores(),
                        be.getCatalisador());
                // An already impregnated ring gets a message and is not consumed, and no dose is
                // used.
                if (anelAzuth.estaImpregnado(stack)) {
                    // anel já impregnado não absorve de novo
                    if (!level.isClientSide) {
                        player.displayClientMessage(
                                Component.translatable(
                                        "msg.nigredo.anel_azuth_ja_impregnado"), true);
                    }
                    return ItemInteractionResult.sidedSuccess(level.isClientSide);
                }
                // A residue result gives EMPTY, which skips extraction and falls through to PASS.
                if (rAnel.residuo()) {
                    produto = ItemStack.EMPTY;
                } else {
                    // The main effect is the first entry of the effect list; the ring only ever
                    // receives this one.
                    MobEffectInstance principal = rAnel.efeitos().isEmpty()
                            ? null : rAnel.efeitos().get(0);
                    if (principal == null || !anelAzuth.aceita(principal)) {
                        // efeito ausente ou não aceito por este anel
                        if (!level.isClientSide) {
                            player.displayClientMessage(
                                    Component.translatable(
                                            "msg.nigredo.anel_azuth_tier_baixo"), true);
                        }
                        return ItemInteractionResult.sidedSuccess(level.isClientSide);
                    }
                    // The ring's return value becomes the product, and custoRecipiente stays 1, so
                    // one ring leaves the hand stack and the returned stack goes to the inventory.
                    produto = anelAzuth.impregnar(stack, principal, rAnel.cor());
                }
            } else if (stack.is(net.minecraft.world.item.Items.ARROW)) {
                // Flecha tipada: até 8 flechas por dose extraída.
                MotorAlquimia.Resultado r = MotorAlquimia.processar(
                        be.getIngredientes(), be.getCalor(), be.getModuladores(),
                        be.getCatalisador());
                // Arrow counts depend on the server stack, so the client stops before building
                // anything.
                if (level.isClientSide) {
                    // no cliente nada é alterado
                    return ItemInteractionResult.sidedSuccess(true);
                }
                if (!r.residuo() && r.efeitos() != null && !r.efeitos().isEmpty()) {
                    // Up to 8 arrows per dose. For example, 5 held arrows become 5 tipped arrows
                    // and all are consumed, while 20 held give 8 and leave 12, and either way only
                    // one dose is used.
                    int n = Math.min(8, stack.getCount());
                    produto = new ItemStack(net.minecraft.world.item.Items.TIPPED_ARROW, n);
                    produto.set(DataComponents.POTION_CONTENTS,
                            new PotionContents(Optional.empty(), Optional.of(r.cor()), r.efeitos()));
                    custoRecipiente = n;
                } else {
                    // nada tipável: nenhuma flecha é consumida
                    produto = ItemStack.EMPTY;
                    // With an EMPTY product the consumption block is skipped anyway, so zero cost
                    // only records that nothing is taken.
                    custoRecipiente = 0;
                }
            }
            // Only a non-empty product spends the container and a dose; null or EMPTY products
            // fall to PASS below.
            if (produto != null && !produto.isEmpty()) {
                if (!level.isClientSide) {
                    // The residue flag picks the muffled extinguish sound and keeps the Mofo Azuth
                    // hook from running.
                    boolean residuo = ehResiduo(produto) || produto.isEmpty();
                    // Covers the three vanilla potion items and the mod flask; tipped arrows and
                    // the ring are excluded, so they never trigger the Mofo Azuth reaction.
                    boolean retirouPocao =
                            produto.is(net.minecraft.world.item.Items.POTION)
                                    || produto.is(net.minecraft.world.item.Items.SPLASH_POTION)
                                    || produto.is(net.minecraft.world.item.Items.LINGERING_POTION)
                                    || produto.is(
                                    br.felipe.nigredo.registry.ModItems.FRASCO_POCAO.get());
                    // resíduo tem som abafado; o resto, som de enchimento
                    level.playSound(null, pos,
                            residuo ? SoundEvents.FIRE_EXTINGUISH
                                    : SoundEvents.BOTTLE_FILL,
                            SoundSource.BLOCKS, residuo ? 0.7f : 1f,
                            residuo ? 0.5f : 1f);
                    // The container is consumed before the product is given, so the slot is
                    // already reduced when the inventory is filled.
                    stack.shrink(custoRecipiente);
                    // vai para o inventário; sem espaço, é dropado pelo jogador
                    if (!produto.isEmpty() && !player.getInventory().add(produto)) {
                        player.drop(produto, false);
                    }
                    // For example, 3 doses become 2; from 1 the count reaches 0 and the branch
                    // below ends the mixture.
                    int novasDoses = doses - 1;
                    // The manager receives the new count before the block state is written.
                    RiscoCaldeiraoManager.onExtracaoConcluida(be, novasDoses);
                    BlockState novoEstado = state.setValue(DOSES, novasDoses);
                    // Without this, an empty cauldron would keep boiling with a stale mixture.
                    if (novasDoses == 0) {
                        // última dose: a mistura acaba e o caldeirão para de ferver
                        be.limparMistura();
                        novoEstado = novoEstado.setValue(FERVENDO, false);
                    }
                    level.setBlock(pos, novoEstado, Block.UPDATE_ALL);
                    // Runs after the state update, so the hook sees the cauldron with the dose
                    // already removed.
                    if (!residuo && retirouPocao) {
                        // a Mofo Azuth reage a cada poção extraída
                        MofoAzuthManager.onPotionExtracted(level, pos, be);
                    }
                }
                return ItemInteractionResult.sidedSuccess(level.isClientSide);
            }
        }

        // Passing on lets useWithoutItem below handle the click.
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /** true = o item é um dos resíduos alquímicos. */
    private static boolean ehResiduo(ItemStack s) {
        // Only the two residue items count; comPocao never produces them, so for potions this is
        // false.
        return s.is(br.felipe.nigredo.registry.ModItems.RESIDUO_NIGREDO.get())
                || s.is(br.felipe.nigredo.registry.ModItems.RESIDUO_AZUTH.get());
    }

    /**
     * Builds a potion of the given item type from a fresh processar result, or returns EMPTY when
     * the result is residue or has no effects.
     */
    private ItemStack comPocao(CaldeiraoNigredoBlockEntity be, net.minecraft.world.item.Item tipo,
                               float fatorDuracao) {
        // Poção do tipo pedido com os efeitos da mistura; fatorDuracao ajusta a
        // duração, exceto em efeitos de 1 tick ou menos.
        MotorAlquimia.Resultado r = MotorAlquimia.processar(
                be.getIngredientes(), be.getCalor(), be.getModuladores(), be.getCatalisador());
        if (r.residuo() || r.efeitos() == null || r.efeitos().isEmpty()) return ItemStack.EMPTY;
        // Durations of 1 tick or less are kept; others are multiplied and truncated, e.g. 3601 ×
        // 0.75 = 2700.75, which becomes 2700. Amplifiers are kept.
        List<MobEffectInstance> efeitos = r.efeitos().stream()
                .map(e -> new MobEffectInstance(e.getEffect(),
                        e.getDuration() <= 1 ? e.getDuration() : (int) (e.getDuration() * fatorDuracao),
                        e.getAmplifier()))
                .toList();
        // Custom color and effect list only, with no base potion, so the name has to be set
        // explicitly below.
        ItemStack p = new ItemStack(tipo);
        p.set(DataComponents.POTION_CONTENTS,
                new PotionContents(Optional.empty(), Optional.of(r.cor()), efeitos));
        // nome da poção a partir do resultado
        p.set(DataComponents.ITEM_NAME, nomeDe(r));
        return p;
    }

    /** Nome da poção: o (des)encanto canônico quando há, senão o primeiro efeito
     *  como título ("Poção de Resistência" etc.). */
    private static Component nomeDe(MotorAlquimia.Resultado r) {
        // A result name is used as a translation key and wins over the effect-based name.
        if (r.nome() != null) return Component.translatable(r.nome());
        if (!r.efeitos().isEmpty()) {
            MobEffectInstance ef = r.efeitos().get(0);
            Component nomeEfeito = Component.translatable(ef.getDescriptionId());
            // Any amplifier above 0 adds the literal " II", so amplifier 1 and amplifier 2 both
            // show " II"; the suffix is appended untranslated.
            String sufixo = ef.getAmplifier() > 0 ? " II" : "";
            return Component.translatable("item.nigredo.pocao_de", nomeEfeito).copy().append(sufixo);
        }
        // Reached only when there is no name and no effects, e.g. for residue previews that skip
        // the earlier checks.
        return Component.translatable("item.nigredo.pocao_nigredo");
    }

    /** Nome traduzido do item registrado com este id. */
    private static Component nomeItem(ResourceLocation id) {
        return Component.translatable(net.minecraft.core.registries.BuiltInRegistries.ITEM.get(id).getDescriptionId());
    }

    private static String nomeItemString(ResourceLocation id) {
        // Flattens the translated name to plain text so ingredient names can be joined with commas
        // in the status message.
        return nomeItem(id).getString();
    }


    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        int doses = state.getValue(DOSES);
        // Caldeirão vazio: nada a fazer.
        if (doses == 0) return InteractionResult.PASS;

        // Agachado: descarta a água e a mistura.
        if (player.isShiftKeyDown()) {
            if (!level.isClientSide) {
                if (level.getBlockEntity(pos) instanceof CaldeiraoNigredoBlockEntity be) {
                    RiscoCaldeiraoManager.onDescarteSeguro(be);
                    be.limparMistura();
                }
                level.setBlock(pos, state.setValue(DOSES, 0).setValue(FERVENDO, false), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.BUCKET_EMPTY_FISH, SoundSource.BLOCKS, 0.8f, 0.9f);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        // Sem item: mostra o estado do caldeirão na action bar.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof CaldeiraoNigredoBlockEntity be) {
            if (!be.temMistura()) {
                // só água: mostra o nível
                player.displayClientMessage(Component.translatable(
                        "msg.nigredo.agua_limpa", doses), true);
            } else if (be.getRiscoData().estado() != RiscoCaldeiraoData.Estado.VAZIO) {
                // risco ativo: mostra só o resumo do risco
                player.displayClientMessage(
                        RiscoCaldeiraoManager.resumoEstado(be), true);
            } else {
                // ingredientes, calor, catalisador e prévia do resultado
                String itens = be.getIngredientes().stream()
                        .map(CaldeiraoNigredoBlock::nomeItemString)
                        .collect(java.util.stream.Collectors.joining(", "));
                Component catalisador = be.getCatalisador() == null
                        ? Component.translatable("msg.nigredo.sem_catalisador")
                        : nomeItem(be.getCatalisador());
                // Any heat value other than the three named cases shows the "no heat" label.
                Component calor = switch (be.getCalor()) {
                    case QUENTE -> Component.translatable("msg.nigredo.calor_quente");
                    case FRIO -> Component.translatable("msg.nigredo.calor_frio");
                    case LAVA -> Component.translatable("msg.nigredo.calor_lava");
                    default -> Component.translatable("msg.nigredo.calor_nenhum");
                };
                MotorAlquimia.Resultado previa = MotorAlquimia.processar(
                        be.getIngredientes(), be.getCalor(), be.getModuladores(),
                        be.getCatalisador());
                // Every residue preview is labelled with the Azuth residue name, whatever residue
                // processar would yield.
                Component resultado = previa.residuo()
                        ? Component.translatable("item.nigredo.residuo_azuth")
                        : nomeDe(previa);
                player.displayClientMessage(Component.translatable(
                        "msg.nigredo.caldo_detalhado", doses, Component.literal(itens),
                        calor, catalisador, resultado), true);
            }
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        // Enables comparators; the value comes from getAnalogOutputSignal.
        return true;
    }

    /** O comparador lê o progresso do preparo. */
    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // Reads the risk data's comparator value, and gives 0 if the block entity is missing or of
        // another type.
        return level.getBlockEntity(pos) instanceof CaldeiraoNigredoBlockEntity be
                ? be.getRiscoData().sinalComparador() : 0;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Each placed cauldron gets its own entity holding the mixture, heat and risk data that
        // the handlers above read.
        return new CaldeiraoNigredoBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // createTickerHelper gives a ticker only when the type matches the registered cauldron
        // entity type, choosing the client or server tick by side.
        return createTickerHelper(type, ModBlockEntities.CALDEIRAO_NIGREDO.get(),
                level.isClientSide ? CaldeiraoNigredoBlockEntity::clientTick : CaldeiraoNigredoBlockEntity::serverTick);
    }
}
