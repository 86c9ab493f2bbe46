/*
 * Runs the cauldron's risk state machine and its side effects. On each server tick it checks for
 * water and a mixture, compares a sorted signature of ingredients, catalyst and modulators against
 * the stored one, and dispatches on the stored state (VAZIO, AGUARDANDO_CATALISADOR, PREPARANDO,
 * PRONTA, INSTAVEL). Extraction, absorbed items and discards call in through the public hooks to
 * raise, lower or reset the accumulated risk. When an instability countdown ends, resolverFalha
 * either explodes or picks one of four failures, then empties the cauldron and stops it boiling.
 * The client tick only draws particles from riscoVisual, and server changes reach clients through
 * sincronizar.
 */
package br.felipe.nigredo.risco;

import br.felipe.nigredo.alchemy.MotorAlquimia;
import br.felipe.nigredo.block.CaldeiraoNigredoBlock;
import br.felipe.nigredo.block.CaldeiraoNigredoBlockEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class RiscoCaldeiraoManager {
    private RiscoCaldeiraoManager() {}

    /**
     * The checks run in order: missing water or mixture, then signature change, then not boiling,
     * then the state switch, then warnings and a sync every 10 ticks.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, CaldeiraoNigredoBlockEntity be) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        RiscoCaldeiraoData data = be.getRiscoData();

        boolean temAgua = state.getValue(CaldeiraoNigredoBlock.DOSES) > 0;
        if (!temAgua || !be.temMistura()) {
            if (data.estado() != RiscoCaldeiraoData.Estado.VAZIO) {
                data.resetReacao();
                sincronizar(serverLevel, pos, be);
            } else if (data.riscoAcumulado() > 0 && serverLevel.getGameTime() % 40L == 0L) {
                data.reduzirRisco(1);
                sincronizar(serverLevel, pos, be);
            }
            return;
        }

        String assinatura = assinatura(be);
        // An empty stored signature means nothing was recorded yet, so there is no penalty.
        // Changing the mixture while a batch is preparing or ready adds 12 risk before the
        // reaction is reset.
        if (!data.assinatura().isEmpty() && !data.assinatura().equals(assinatura)) {
            if (data.preparando() || data.pronta()) {
                data.adicionarRisco(12);
            }
            data.resetReacao();
        }

        // When the cauldron is not boiling, only the VAZIO state is re-evaluated, and the other
        // states keep their counters without advancing.
        if (!state.getValue(CaldeiraoNigredoBlock.FERVENDO)) {
            if (data.estado() == RiscoCaldeiraoData.Estado.VAZIO) {
                reavaliarMistura(be);
                sincronizar(serverLevel, pos, be);
            }
            return;
        }

        switch (data.estado()) {
            case VAZIO -> reavaliarMistura(be);
            case AGUARDANDO_CATALISADOR -> {
                // A catalyst that arrives restarts evaluation from scratch. Without one, the
                // window counts down each tick, and when it is used up the mixture turns unstable.
                if (be.getCatalisador() != null) {
                    data.resetReacao();
                    reavaliarMistura(be);
                } else {
                    data.avancarUmTick();
                    if (data.janelaCatalisador() <= 0) {
                        data.iniciarInstabilidade(assinatura(be));
                    }
                }
            }
            case PREPARANDO -> processarPreparo(serverLevel, pos, be);
            case PRONTA -> validarFormulaPronta(be);
            case INSTAVEL -> processarInstabilidade(serverLevel, pos, state, be);
        }

        // Warnings run on every boiling tick whatever the state, but the full sync is throttled to
        // every 10 game ticks.
        emitirAvisos(serverLevel, pos, state, be);
        if (serverLevel.getGameTime() % 10L == 0L) sincronizar(serverLevel, pos, be);
    }

    /**
     * Purely cosmetic and driven by the risk value the server synced. Below 40 it does nothing. At
     * 75 or more, half the ticks spawn a spark; between 40 and 74, one tick in five spawns smoke.
     */
    public static void clientTick(Level level, BlockPos pos, BlockState state, CaldeiraoNigredoBlockEntity be) {
        RiscoCaldeiraoData data = be.getRiscoData();
        int risco = data.riscoVisual();
        if (risco < RiscoCaldeiraoTuning.ALERTA_INSTAVEL_INICIAL) return;

        int divisor = risco >= RiscoCaldeiraoTuning.ALERTA_CRITICO ? 2 : 5;
        if (level.random.nextInt(divisor) != 0) return;

        // Particles appear over the middle half of the block in x and z, and between 0.88 and 1.13
        // above its base.
        double x = pos.getX() + 0.25 + level.random.nextDouble() * 0.5;
        double y = pos.getY() + 0.88 + level.random.nextDouble() * 0.25;
        double z = pos.getZ() + 0.25 + level.random.nextDouble() * 0.5;
        level.addParticle(
                risco >= RiscoCaldeiraoTuning.ALERTA_CRITICO ? ParticleTypes.ELECTRIC_SPARK : ParticleTypes.SMOKE,
                x,
                y,
                z,
                (level.random.nextDouble() - 0.5) * 0.035,
                0.025,
                (level.random.nextDouble() - 0.5) * 0.035
        );

        // From risk 90 up, a third of the ticks that passed the divisor also emit a fragment of
        // the cauldron's own block state.
        if (risco >= 90 && level.random.nextInt(3) == 0) {
            level.addParticle(
                    new BlockParticleOption(ParticleTypes.BLOCK, state),
                    pos.getX() + 0.5,
                    pos.getY() + 0.65,
                    pos.getZ() + 0.5,
                    (level.random.nextDouble() - 0.5) * 0.1,
                    0.08,
                    (level.random.nextDouble() - 0.5) * 0.1
            );
        }
    }

    /**
     * A prepared or ready batch costs 12 risk when an item goes in, and the reaction is always
     * reset. Re-evaluation and sync happen only on the server, so the client only sees the reset.
     */
    public static void onItemAbsorvido(Level level, BlockPos pos, CaldeiraoNigredoBlockEntity be) {
        RiscoCaldeiraoData data = be.getRiscoData();
        if (data.preparando() || data.pronta()) {
            data.adicionarRisco(12);
        }
        data.resetReacao();
        if (level instanceof ServerLevel serverLevel) {
            reavaliarMistura(be);
            sincronizar(serverLevel, pos, be);
        }
    }

    public static EstadoExtracao avaliarExtracao(Level level, BlockPos pos, Player player, CaldeiraoNigredoBlockEntity be) {
        RiscoCaldeiraoData data = be.getRiscoData();
        // A cauldron still in VAZIO is classified first, so a mixture that is already complete can
        // be judged in the same call.
        if (data.estado() == RiscoCaldeiraoData.Estado.VAZIO) reavaliarMistura(be);
        if (data.pronta()) return EstadoExtracao.PERMITIR;

        // Pulling from an unstable mixture adds 10 risk and shortens the countdown by
        // ACELERACAO_FALHA_EXTRACAO (20). Any other state that is not ready adds
        // AUMENTO_EXTRACAO_PRECOCE (8). Risk and messages change only on the server, while the
        // returned verdict is the same on both sides.
        if (data.instavel()) {
            if (!level.isClientSide) {
                data.adicionarRisco(10);
                data.acelerarInstabilidade(RiscoCaldeiraoTuning.ACELERACAO_FALHA_EXTRACAO);
                player.displayClientMessage(Component.translatable("msg.nigredo.risco_extracao_instavel"), true);
                if (level instanceof ServerLevel serverLevel) sincronizar(serverLevel, pos, be);
            }
            return EstadoExtracao.INSTAVEL;
        }

        if (!level.isClientSide) {
            data.adicionarRisco(RiscoCaldeiraoTuning.AUMENTO_EXTRACAO_PRECOCE);
            // Remaining ticks become whole seconds, rounded up with a minimum of 1. For example,
            // 41 ticks gives ceil(2.05) = 3, and 0 ticks gives 1.
            int segundos = Math.max(1, (int) Math.ceil(data.tempoRestanteTicks() / 20.0));
            Component mensagem = data.aguardandoCatalisador()
                    ? Component.translatable("msg.nigredo.risco_aguarda_catalisador")
                    : Component.translatable("msg.nigredo.risco_preparo_restante", segundos);
            player.displayClientMessage(mensagem, true);
            if (level instanceof ServerLevel serverLevel) sincronizar(serverLevel, pos, be);
        }
        return EstadoExtracao.AGUARDAR;
    }

    /**
     * Each successful extraction removes 18 risk. The batch stays ready while doses remain and is
     * reset on the last one.
     */
    public static void onExtracaoConcluida(CaldeiraoNigredoBlockEntity be, int dosesRestantes) {
        RiscoCaldeiraoData data = be.getRiscoData();
        data.reduzirRisco(RiscoCaldeiraoTuning.REDUCAO_RISCO_SUCESSO);
        if (dosesRestantes > 0) {
            data.manterLotePronto();
        } else {
            data.resetReacao();
        }
    }

    public static void onDescarteSeguro(CaldeiraoNigredoBlockEntity be) {
        be.getRiscoData().resetCompleto();
    }

    /**
     * The switch covers every state, and the seconds use the same round-up-to-at-least-1
     * conversion as avaliarExtracao.
     */
    public static Component resumoEstado(CaldeiraoNigredoBlockEntity be) {
        RiscoCaldeiraoData data = be.getRiscoData();
        return switch (data.estado()) {
            case VAZIO -> Component.translatable("msg.nigredo.risco_estado_analisando");
            case AGUARDANDO_CATALISADOR -> Component.translatable(
                    "msg.nigredo.risco_estado_catalisador",
                    Math.max(1, (int) Math.ceil(data.janelaCatalisador() / 20.0))
            );
            case PREPARANDO -> Component.translatable(
                    "msg.nigredo.risco_estado_preparando_lote",
                    data.estadoVisual().name(),
                    data.progressoPercentual(),
                    Math.max(1, (int) Math.ceil(data.tempoRestanteTicks() / 20.0))
            );
            case PRONTA -> Component.translatable("msg.nigredo.risco_estado_pronta");
            case INSTAVEL -> Component.translatable(
                    "msg.nigredo.risco_estado_instavel",
                    Math.max(1, (int) Math.ceil(data.tempoRestanteTicks() / 20.0))
            );
        };
    }

    /**
     * Checks run in priority order. A residue result goes unstable. A changed result name restarts
     * preparation with the new profile. Heat different from the value recorded at the start goes
     * unstable. Risk at or above 100 goes unstable with 80 ticks taken off the countdown. Only
     * after all of these does the countdown advance.
     */
    private static void processarPreparo(ServerLevel level, BlockPos pos, CaldeiraoNigredoBlockEntity be) {
        RiscoCaldeiraoData data = be.getRiscoData();
        MotorAlquimia.Resultado resultado = resultadoAtual(be);
        if (resultado.residuo()) {
            data.iniciarInstabilidade(assinatura(be));
            return;
        }
        // A null result name is compared as an empty string, so a stored empty name still matches.
        if (!data.resultadoNome().equals(resultado.nome() == null ? "" : resultado.nome())) {
            iniciarFormulaValida(be, resultado);
            return;
        }
        if (data.calorRegistrado() != be.getCalor()) {
            data.iniciarInstabilidade(assinatura(be));
            return;
        }
        if (data.riscoAcumulado() >= RiscoCaldeiraoTuning.ALERTA_COLAPSO) {
            data.iniciarInstabilidade(assinatura(be));
            data.acelerarInstabilidade(80);
            return;
        }

        data.avancarUmTick();
        // Reaching zero marks the batch ready and syncs at once rather than waiting for the
        // 10-tick sync, so clients see the ready state without delay.
        if (data.tempoRestanteTicks() <= 0) {
            data.marcarPronta();
            level.playSound(null, pos, SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, 0.85F, 1.35F);
            level.sendParticles(
                    ParticleTypes.ENCHANT,
                    pos.getX() + 0.5,
                    pos.getY() + 1.02,
                    pos.getZ() + 0.5,
                    18,
                    0.28,
                    0.18,
                    0.28,
                    0.025
            );
            sincronizar(level, pos, be);
        }
    }

    /**
     * A ready batch turns unstable if the current mixture gives residue, no name, or a different
     * name. Heat is not checked here, unlike in processarPreparo.
     */
    private static void validarFormulaPronta(CaldeiraoNigredoBlockEntity be) {
        MotorAlquimia.Resultado resultado = resultadoAtual(be);
        if (resultado.residuo() || resultado.nome() == null || !resultado.nome().equals(be.getRiscoData().resultadoNome())) {
            be.getRiscoData().iniciarInstabilidade(assinatura(be));
        }
    }

    private static void processarInstabilidade(
            ServerLevel level,
            BlockPos pos,
            BlockState state,
            CaldeiraoNigredoBlockEntity be
    ) {
        RiscoCaldeiraoData data = be.getRiscoData();
        MotorAlquimia.Resultado resultado = resultadoAtual(be);
        // An unstable mixture recovers into a fresh preparation only if it no longer gives residue
        // and the risk is below 100. Otherwise the countdown runs and ends in resolverFalha.
        if (!resultado.residuo() && data.riscoAcumulado() < RiscoCaldeiraoTuning.ALERTA_COLAPSO) {
            iniciarFormulaValida(be, resultado);
            level.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 0.55F, 1.55F);
            return;
        }

        data.avancarUmTick();
        if (data.tempoRestanteTicks() <= 0) resolverFalha(level, pos, state, be);
    }

    private static void reavaliarMistura(CaldeiraoNigredoBlockEntity be) {
        RiscoCaldeiraoData data = be.getRiscoData();
        // At least 3 ingredients are needed before any outcome is judged, and fewer resets the
        // reaction.
        if (be.getIngredientes().size() < 3) {
            data.resetReacao();
            return;
        }
        // Waiting for a catalyst takes priority over computing a result, but only when
        // MotorAlquimia says this ingredient set accepts one.
        if (be.getCatalisador() == null && MotorAlquimia.podeAceitarCatalisador(be.getIngredientes())) {
            data.iniciarAguardandoCatalisador(assinatura(be));
            return;
        }
        MotorAlquimia.Resultado resultado = resultadoAtual(be);
        if (resultado.residuo()) data.iniciarInstabilidade(assinatura(be));
        else iniciarFormulaValida(be, resultado);
    }

    /**
     * The heat stored here is what processarPreparo later compares against, so any heat change
     * during preparation counts as instability.
     */
    private static void iniciarFormulaValida(CaldeiraoNigredoBlockEntity be, MotorAlquimia.Resultado resultado) {
        RiscoFormulaCatalog.Perfil perfil = RiscoFormulaCatalog.perfil(resultado);
        be.getRiscoData().iniciarPreparo(assinatura(be), resultado.nome(), perfil, be.getCalor());
    }

    /**
     * Nothing is cached, so the result is recomputed from the entity's current contents on every
     * call.
     */
    private static MotorAlquimia.Resultado resultadoAtual(CaldeiraoNigredoBlockEntity be) {
        return MotorAlquimia.processar(
                be.getIngredientes(),
                be.getCalor(),
                be.getModuladores(),
                be.getCatalisador()
        );
    }

    /**
     * Sorting makes the signature independent of insertion order. For example, ingredients
     * minecraft:b then minecraft:a, with no catalyst or modulators, give
     * "minecraft:a,minecraft:b|cat=|mod=".
     */
    private static String assinatura(CaldeiraoNigredoBlockEntity be) {
        List<String> ingredientes = be.getIngredientes().stream()
                .map(ResourceLocation::toString)
                .sorted()
                .collect(Collectors.toCollection(ArrayList::new));
        // Sorting a new ArrayList leaves the entity's own modulator collection untouched.
        List<String> moduladores = new ArrayList<>(be.getModuladores());
        moduladores.sort(Comparator.naturalOrder());
        return String.join(",", ingredientes)
                + "|cat=" + (be.getCatalisador() == null ? "" : be.getCatalisador())
                + "|mod=" + String.join(",", moduladores);
    }

    private static void emitirAvisos(ServerLevel level, BlockPos pos, BlockState state, CaldeiraoNigredoBlockEntity be) {
        int risco = be.getRiscoData().riscoVisual();
        if (risco < RiscoCaldeiraoTuning.ALERTA_INSTAVEL_INICIAL) return;

        int interval;
        // Warning cadence rises with risk: every 6 ticks from 90, every 14 from 75, and every 28
        // from 40.
        if (risco >= 90) interval = 6;
        else if (risco >= RiscoCaldeiraoTuning.ALERTA_CRITICO) interval = 14;
        else interval = 28;
        if (level.getGameTime() % interval != 0L) return;

        level.playSound(
                null,
                pos,
                risco >= 90 ? SoundEvents.TNT_PRIMED : SoundEvents.CHAIN_PLACE,
                SoundSource.BLOCKS,
                risco >= 90 ? 0.5F : 0.3F,
                0.65F + risco / 180.0F
        );
        level.sendParticles(
                risco >= RiscoCaldeiraoTuning.ALERTA_CRITICO ? ParticleTypes.ELECTRIC_SPARK : ParticleTypes.SMOKE,
                pos.getX() + 0.5,
                pos.getY() + 0.92,
                pos.getZ() + 0.5,
                risco >= 90 ? 8 : 3,
                0.28,
                0.12,
                0.28,
                0.025
        );
        if (risco >= 90) {
            level.sendParticles(
                    new BlockParticleOption(ParticleTypes.BLOCK, state),
                    pos.getX() + 0.5,
                    pos.getY() + 0.55,
                    pos.getZ() + 0.5,
                    5,
                    0.2,
                    0.16,
                    0.2,
                    0.08
            );
        }
    }

    private static void resolverFalha(ServerLevel level, BlockPos pos, BlockState state, CaldeiraoNigredoBlockEntity be) {
        // CHANCE_EXPLOSAO of 0.5 gives an even split between the explosion and the failure pool.
        // Within the pool, each of the four failures is equally likely.
        if (level.getRandom().nextFloat() < RiscoCaldeiraoTuning.CHANCE_EXPLOSAO) {
            explosaoAlquimica(level, pos);
        } else {
            FalhaPool[] valores = FalhaPool.values();
            FalhaPool falha = valores[level.getRandom().nextInt(valores.length)];
            switch (falha) {
                case NECROSE -> falhaNecrose(level, pos);
                case PRODUTO_CORROMPIDO -> soltarItem(level, pos, new ItemStack(RiscoCaldeiraoItems.PRODUTO_CORROMPIDO.get()));
                case LODO_VIVO -> falhaLodoVivo(level, pos);
                case ECO_PUTREFACAO -> falhaEcoPutrefacao(level, pos);
            }
        }

        // The effects fire before the mixture is cleared. Then doses go to 0 and boiling is turned
        // off, so the next serverTick takes the no-water branch.
        be.limparMistura();
        be.getRiscoData().resetCompleto();
        BlockState atualizado = state.setValue(CaldeiraoNigredoBlock.DOSES, 0)
                .setValue(CaldeiraoNigredoBlock.FERVENDO, false);
        level.setBlock(pos, atualizado, Block.UPDATE_ALL);

        Player nearest = level.getNearestPlayer(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 16.0, false);
        if (nearest != null) {
            nearest.displayClientMessage(
                    Component.translatable("msg.nigredo.risco_falha_finalizada"),
                    true
            );
        }
        sincronizar(level, pos, be);
    }

    /**
     * With ExplosionInteraction.NONE the blast itself breaks no blocks. Afterwards, only blocks
     * carrying the fragile tag are destroyed, with drops, in a box 2 blocks out horizontally, from
     * 1 below to 2 above.
     */
    private static void explosaoAlquimica(ServerLevel level, BlockPos pos) {
        level.explode(
                null,
                pos.getX() + 0.5,
                pos.getY() + 0.85,
                pos.getZ() + 0.5,
                RiscoCaldeiraoTuning.FORCA_EXPLOSAO,
                Level.ExplosionInteraction.NONE
        );
        int raio = RiscoCaldeiraoTuning.RAIO_BLOCOS_FRAGEIS;
        for (BlockPos ponto : BlockPos.betweenClosed(
                pos.offset(-raio, -1, -raio),
                pos.offset(raio, 2, raio)
        )) {
            // Positions in unloaded chunks are skipped instead of being read.
            if (!level.hasChunkAt(ponto)) continue;
            BlockState estado = level.getBlockState(ponto);
            if (estado.is(RiscoCaldeiraoTags.BLOCOS_FRAGEIS)) {
                level.destroyBlock(ponto, true);
            }
        }
        level.sendParticles(
                ParticleTypes.EXPLOSION,
                pos.getX() + 0.5,
                pos.getY() + 0.9,
                pos.getZ() + 0.5,
                4,
                0.45,
                0.35,
                0.45,
                0.02
        );
    }

    private static void falhaNecrose(ServerLevel level, BlockPos pos) {
        AreaEffectCloud nuvem = new AreaEffectCloud(level, pos.getX() + 0.5, pos.getY() + 0.9, pos.getZ() + 0.5);
        // The cloud shrinks by 0.006 per tick, so over its 220 ticks the radius goes from 2.7 to
        // about 1.38. Each application gives 180 ticks of the effect at amplifier 0.
        nuvem.setRadius(2.7F);
        nuvem.setDuration(220);
        nuvem.setWaitTime(0);
        nuvem.setRadiusPerTick(-0.006F);
        nuvem.setPotionContents(new PotionContents(
                Optional.empty(),
                Optional.of(0x403742),
                List.of(new MobEffectInstance(RiscoCaldeiraoEffects.NECROSE_ALQUIMICA, 180, 0))
        ));
        level.addFreshEntity(nuvem);
        level.playSound(null, pos, SoundEvents.WITHER_AMBIENT, SoundSource.BLOCKS, 0.65F, 1.4F);
    }

    private static void falhaLodoVivo(ServerLevel level, BlockPos pos) {
        Slime slime = EntityType.SLIME.create(level);
        // If the entity cannot be created, this failure produces nothing, while the cauldron is
        // still cleared afterwards.
        if (slime == null) return;
        slime.setSize(2, true);
        slime.moveTo(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, level.getRandom().nextFloat() * 360.0F, 0.0F);
        slime.setCustomName(Component.translatable("entity.nigredo.lodo_vivo"));
        slime.setPersistenceRequired();
        // Persistence keeps the slime from despawning, and the flag is stored in its persistent
        // data under "NigredoLodoVivo".
        slime.getPersistentData().putBoolean("NigredoLodoVivo", true);
        level.addFreshEntity(slime);
        level.sendParticles(
                ParticleTypes.ITEM_SLIME,
                slime.getX(),
                slime.getY() + 0.6,
                slime.getZ(),
                24,
                0.45,
                0.45,
                0.45,
                0.08
        );
    }

    private static void falhaEcoPutrefacao(ServerLevel level, BlockPos pos) {
        int raio = RiscoCaldeiraoTuning.RAIO_ECO_PUTREFACAO;
        int raioQuadrado = raio * raio;
        for (BlockPos ponto : BlockPos.betweenClosed(
                pos.offset(-raio, -1, -raio),
                pos.offset(raio, 1, raio)
        )) {
            int dx = ponto.getX() - pos.getX();
            int dy = ponto.getY() - pos.getY();
            int dz = ponto.getZ() - pos.getZ();
            // This keeps only positions inside a sphere of radius 3. For example, dx=2, dy=1, dz=2
            // gives 9 and is kept, while dx=3, dz=1 gives 10 and is skipped.
            if (dx * dx + dy * dy + dz * dz > raioQuadrado) continue;

            BlockState estado = level.getBlockState(ponto);
            if (estado.is(net.minecraft.world.level.block.Blocks.GRASS_BLOCK)
                    || estado.is(net.minecraft.world.level.block.Blocks.MYCELIUM)
                    || estado.is(net.minecraft.world.level.block.Blocks.PODZOL)) {
                // Grass, mycelium and podzol decay to dirt. Blocks with the putrefiable tag are
                // destroyed without drops.
                level.setBlock(ponto, net.minecraft.world.level.block.Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
            } else if (estado.is(RiscoCaldeiraoTags.BLOCOS_PUTREFAVEIS)) {
                level.destroyBlock(ponto, false);
            }
        }

        // The entity box is a full rectangle rather than the sphere. Its upper bounds are +1 in x
        // and z so the outermost block columns are included, and it reaches y+2 while the block
        // scan stops at y+1.
        AABB area = new AABB(
                pos.getX() - raio,
                pos.getY() - 1,
                pos.getZ() - raio,
                pos.getX() + raio + 1,
                pos.getY() + 2,
                pos.getZ() + raio + 1
        );
        for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class, area)) {
            entity.addEffect(new MobEffectInstance(MobEffects.POISON, 160, 0));
        }
        level.sendParticles(
                ParticleTypes.MYCELIUM,
                pos.getX() + 0.5,
                pos.getY() + 0.45,
                pos.getZ() + 0.5,
                48,
                raio * 0.55,
                0.18,
                raio * 0.55,
                0.025
        );
    }

    private static void soltarItem(ServerLevel level, BlockPos pos, ItemStack stack) {
        // The item is dropped from the block above the cauldron.
        Block.popResource(level, pos.above(), stack);
        level.playSound(null, pos, SoundEvents.AMETHYST_CLUSTER_BREAK, SoundSource.BLOCKS, 0.75F, 0.72F);
        level.sendParticles(
                ParticleTypes.WITCH,
                pos.getX() + 0.5,
                pos.getY() + 0.95,
                pos.getZ() + 0.5,
                16,
                0.32,
                0.24,
                0.32,
                0.025
        );
    }

    /**
     * The same state is passed as both old and new, so only clients are told to refresh, along
     * with the block entity data marked changed.
     */
    private static void sincronizar(ServerLevel level, BlockPos pos, CaldeiraoNigredoBlockEntity be) {
        be.setChanged();
        level.sendBlockUpdated(pos, be.getBlockState(), be.getBlockState(), Block.UPDATE_CLIENTS);
    }

    /**
     * Verdict the block uses to allow a pour, make the player wait, or report an unstable mixture.
     */
    public enum EstadoExtracao { PERMITIR, AGUARDAR, INSTAVEL }
    /**
     * Picked by index from values(), so each constant has equal weight. The switch in
     * resolverFalha has no default, so a new constant needs its own case or it does nothing.
     */
    private enum FalhaPool { NECROSE, PRODUTO_CORROMPIDO, LODO_VIVO, ECO_PUTREFACAO }
}
