/*
 * Implements the echo pulse. It scans a sphere of blocks around a position for ores, keeps the
 * nearest hit per ore family, and shows the player particles pointing toward each one. emitirPulso
 * drives the work: buscarSinais gathers the hits and emitirAnelInicial draws a ring at the origin.
 * If nothing is found it shows a smoke puff and plays a low chime; otherwise it draws one
 * directional trail per hit and plays a chime whose pitch rises with the hit count. Family
 * membership comes from block tags checked in OreFamily declaration order.
 */
package br.felipe.nigredo.eco;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class EcoAlquimicoManager {
    private EcoAlquimicoManager() {}

    /**
     * Returns the number of families signalled, from 0 to MAX_SINAIS_POR_PULSO. Particles are sent
     * only to the given player, while the sounds pass a null player and so play for everyone
     * nearby, that player included.
     */
    public static int emitirPulso(ServerLevel level, ServerPlayer player, BlockPos origin) {
        var sinais = buscarSinais(level, origin);
        emitirAnelInicial(level, player, origin);
        if (sinais.isEmpty()) {
            level.sendParticles(player, ParticleTypes.SMOKE, false,
                    origin.getX() + 0.5D, origin.getY() + 0.65D, origin.getZ() + 0.5D,
                    4, 0.18D, 0.08D, 0.18D, 0.01D);
            level.playSound(null, origin, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.35F, 0.55F);
            return 0;
        }

        for (OreHit sinal : sinais) {
            emitirRastroDirecional(level, player, origin, sinal);
        }
        // Pitch starts at 0.85 and rises 0.12 per hit: 1 hit gives 0.97 and 6 hits give 1.57. The
        // 1.75 cap only takes effect past 7 hits.
        float pitch = Math.min(1.75F, 0.85F + sinais.size() * 0.12F);
        level.playSound(null, origin, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.72F, pitch);
        return sinais.size();
    }

    /**
     * Returns the first family in enum order whose tag contains the block, or null when no family
     * tag has it. A block listed in both DIAMANTE and GENERICO therefore counts as DIAMANTE.
     */
    public static OreFamily familiaDe(BlockState state) {
        for (OreFamily family : OreFamily.values()) {
            if (state.is(family.tag())) {
                return family;
            }
        }
        return null;
    }

    /**
     * True for blocks in the eco_minerios_raros tag or in any family tag, so a family ore counts
     * even when it is missing from the rare tag.
     */
    public static boolean isMinerioRaro(BlockState state) {
        return state.is(EcoAlquimicoTags.MINERIOS_RAROS) || familiaDe(state) != null;
    }

    /**
     * Walks the cube of side 2*RAIO_BUSCA+1 (1331 positions at radius 5) but keeps only positions
     * inside the sphere of that radius. It skips the origin and any position whose chunk is not
     * loaded, so the scan does not pull chunks in.
     */
    private static List<OreHit> buscarSinais(ServerLevel level, BlockPos origin) {
        Map<OreFamily, OreHit> melhores = new EnumMap<>(OreFamily.class);
        int raio = EcoAlquimicoTuning.RAIO_BUSCA;
        // Distances are compared squared to avoid a square root per position; the root is taken
        // only for actual ore hits.
        int raioQuadrado = raio * raio;
        Iterable<BlockPos> area = BlockPos.betweenClosed(
                origin.offset(-raio, -raio, -raio),
                origin.offset(raio, raio, raio));

        for (BlockPos cursor : area) {
            if (cursor.equals(origin)) {
                continue;
            }
            int dx = cursor.getX() - origin.getX();
            int dy = cursor.getY() - origin.getY();
            int dz = cursor.getZ() - origin.getZ();
            int distanciaQuadrada = dx * dx + dy * dy + dz * dz;
            if (distanciaQuadrada > raioQuadrado || !level.hasChunkAt(cursor)) {
                continue;
            }
            BlockState state = level.getBlockState(cursor);
            OreFamily family = familiaDe(state);
            if (family == null) {
                continue;
            }
            // immutable() is required because betweenClosed reuses one mutable BlockPos for every
            // step. Without it, every stored hit would end at the last scanned position.
            OreHit candidate = new OreHit(cursor.immutable(), family, Math.sqrt(distanciaQuadrada));
            OreHit atual = melhores.get(family);
            // The comparison is strict, so on equal distance the hit found first in the scan is
            // kept.
            if (atual == null || candidate.distance() < atual.distance()) {
                melhores.put(family, candidate);
            }
        }

        // Hits are sorted nearest-first before truncation, so when there are more families than
        // the limit, the farthest are dropped. With 7 families and a limit of 6, only the farthest
        // one is lost.
        List<OreHit> result = new ArrayList<>(melhores.values());
        result.sort(Comparator.comparingDouble(OreHit::distance));
        if (result.size() > EcoAlquimicoTuning.MAX_SINAIS_POR_PULSO) {
            return List.copyOf(result.subList(0, EcoAlquimicoTuning.MAX_SINAIS_POR_PULSO));
        }
        return List.copyOf(result);
    }

    /**
     * Places 16 ENCHANT particles every 22.5 degrees on a circle of radius 0.62 around the block
     * centre, slightly above mid-height.
     */
    private static void emitirAnelInicial(ServerLevel level, ServerPlayer player, BlockPos origin) {
        double cx = origin.getX() + 0.5D;
        double cy = origin.getY() + 0.58D;
        double cz = origin.getZ() + 0.5D;
        for (int i = 0; i < 16; i++) {
            double angle = (Math.PI * 2.0D * i) / 16.0D;
            double x = cx + Math.cos(angle) * 0.62D;
            double z = cz + Math.sin(angle) * 0.62D;
            level.sendParticles(player, ParticleTypes.ENCHANT, false, x, cy, z, 1, 0.0D, 0.01D, 0.0D, 0.0D);
        }
    }

    /**
     * Draws a short dotted line that starts just above the origin's centre and heads toward the
     * ore's centre. It shows direction only and does not reach the ore.
     */
    private static void emitirRastroDirecional(ServerLevel level, ServerPlayer player, BlockPos origin, OreHit hit) {
        Vec3 start = Vec3.atCenterOf(origin).add(0.0D, 0.15D, 0.0D);
        Vec3 target = Vec3.atCenterOf(hit.pos());
        Vec3 direction = target.subtract(start).normalize();
        // The count is 2 + ceil(distance / 2), kept within 2 to 5. A hit at distance 1.0 gives 3
        // particles, and one at 4.5 gives 5.
        int particulas = Math.max(2, Math.min(5, 2 + (int) Math.ceil(hit.distance() / 2.0D)));
        ParticleOptions particula = hit.family().particle().get();

        for (int i = 0; i < particulas; i++) {
            // Points start 0.36 blocks out and step 0.28, so five particles span 0.36 to 1.48
            // blocks whatever the ore's distance.
            double t = 0.36D + (i * 0.28D);
            Vec3 point = start.add(direction.scale(t));
            level.sendParticles(player, particula, false,
                    point.x, point.y, point.z, 1, 0.015D, 0.015D, 0.015D, 0.0D);
        }
    }

    /**
     * A found ore: its immutable position, its family, and its Euclidean distance in blocks from
     * the pulse origin.
     */
    private record OreHit(BlockPos pos, OreFamily family, double distance) {}

    /**
     * Pairs each family's block tag with its particle holder. The particle is kept as a Supplier
     * and resolved only when a trail is drawn, which happens after registration.
     */
    public enum OreFamily {
        DIAMANTE(EcoAlquimicoTags.DIAMANTE, EcoAlquimicoParticles.ECO_DIAMANTE),
        ESMERALDA(EcoAlquimicoTags.ESMERALDA, EcoAlquimicoParticles.ECO_ESMERALDA),
        OURO(EcoAlquimicoTags.OURO, EcoAlquimicoParticles.ECO_OURO),
        REDSTONE(EcoAlquimicoTags.REDSTONE, EcoAlquimicoParticles.ECO_REDSTONE),
        LAPIS(EcoAlquimicoTags.LAPIS, EcoAlquimicoParticles.ECO_LAPIS),
        ANCESTRAL(EcoAlquimicoTags.ANCESTRAL, EcoAlquimicoParticles.ECO_ANCESTRAL),
        GENERICO(EcoAlquimicoTags.GENERICO, EcoAlquimicoParticles.ECO_GENERICO);

        private final TagKey<net.minecraft.world.level.block.Block> tag;
        private final java.util.function.Supplier<net.minecraft.core.particles.SimpleParticleType> particle;

        OreFamily(TagKey<net.minecraft.world.level.block.Block> tag,
                java.util.function.Supplier<net.minecraft.core.particles.SimpleParticleType> particle) {
            this.tag = tag;
            this.particle = particle;
        }

        public TagKey<net.minecraft.world.level.block.Block> tag() {
            return tag;
        }

        public java.util.function.Supplier<net.minecraft.core.particles.SimpleParticleType> particle() {
            return particle;
        }
    }
}
