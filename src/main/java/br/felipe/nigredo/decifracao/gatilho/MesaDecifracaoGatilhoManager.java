/*
 * Runs the table's chance event for high-level formulas. A formula check and a random roll gate
 * it; after that, nearby lights are removed through LuzesExtintasSavedData, sounds, particles and
 * an action-bar message play, and a strengthened zombie that does not despawn is spawned near the
 * table. The corrompido flag lowers the sound pitch, adds more particles and gives the zombie more
 * health and damage. Finding a spawn spot, creating the zombie and adding it can each fail without
 * undoing the other effects.
 */
package br.felipe.nigredo.decifracao.gatilho;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public final class MesaDecifracaoGatilhoManager {
    private static final String TAG_ZUMBI_MESA = "NigredoMesaCorrompido";

    private MesaDecifracaoGatilhoManager() {
    }

    /**
     * Returns false only when the formula isn't listed or the roll fails; otherwise true, whether
     * or not the zombie spawned.
     */
    public static boolean tentarDisparar(ServerLevel level, BlockPos mesaPos, String formulaId, boolean corrompido) {
        if (!MesaGatilhoFormulas.isAltoNivel(formulaId)) {
            return false;
        }

        // nextFloat lies in [0,1), so with CHANCE_EVENTO 0.05 about one call in twenty gets past
        // this point.
        if (level.getRandom().nextFloat() >= MesaGatilhoTuning.CHANCE_EVENTO) {
            return false;
        }

        // Lights go out before the manifestation so that it can add smoke when none were removed.
        int luzes = LuzesExtintasSavedData.get(level).apagarAoRedor(level, mesaPos);
        emitirManifestacao(level, mesaPos, corrompido, luzes);
        spawnarZumbiCorrompido(level, mesaPos, corrompido);
        return true;
    }

    private static void emitirManifestacao(ServerLevel level, BlockPos mesaPos, boolean corrompido, int luzes) {
        // Particles start at the centre of the block, slightly above its top face.
        double x = mesaPos.getX() + 0.5;
        double y = mesaPos.getY() + 1.15;
        double z = mesaPos.getZ() + 0.5;

        level.playSound(null, mesaPos, SoundEvents.AMBIENT_CAVE.value(), SoundSource.BLOCKS, 1.15F, corrompido ? 0.55F : 0.7F);
        level.playSound(null, mesaPos, SoundEvents.SOUL_ESCAPE.value(), SoundSource.BLOCKS, 1.0F, corrompido ? 0.62F : 0.82F);

        level.sendParticles(ParticleTypes.SOUL, x, y, z, 22, 0.55D, 0.30D, 0.55D, 0.025D);
        level.sendParticles(ParticleTypes.WITCH, x, y + 0.15D, z, corrompido ? 32 : 22, 0.62D, 0.35D, 0.62D, 0.035D);
        if (luzes == 0) {
            level.sendParticles(ParticleTypes.SMOKE, x, y, z, 10, 0.35D, 0.20D, 0.35D, 0.01D);
        }

        // The message appears on the action bar of the nearest player within 16 blocks only.
        Player nearest = level.getNearestPlayer(x, y, z, 16.0D, false);
        if (nearest != null) {
            nearest.displayClientMessage(Component.translatable("message.nigredo.mesa_gatilho_manifestacao"), true);
        }
    }

    /**
     * Its boolean result is ignored by tentarDisparar.
     */
    private static boolean spawnarZumbiCorrompido(ServerLevel level, BlockPos mesaPos, boolean corrompido) {
        BlockPos spawnPos = encontrarSpawn(level, mesaPos, level.getRandom());
        if (spawnPos == null) {
            return false;
        }

        Zombie zombie = EntityType.ZOMBIE.create(level);
        if (zombie == null) {
            return false;
        }

        zombie.moveTo(
            spawnPos.getX() + 0.5D,
            spawnPos.getY(),
            spawnPos.getZ() + 0.5D,
            level.getRandom().nextFloat() * 360.0F,
            0.0F
        );
        zombie.setCustomName(Component.translatable("entity.nigredo.zumbi_corrompido_mesa"));
        zombie.setPersistenceRequired();
        zombie.getPersistentData().putBoolean(TAG_ZUMBI_MESA, true);

        // For example, a corrupted zombie gets 30 maximum health and 5 attack damage, a normal one
        // 26 and 4.
        ajustarAtributo(zombie, Attributes.MAX_HEALTH, MesaGatilhoTuning.ZUMBI_VIDA + (corrompido ? 4.0D : 0.0D));
        ajustarAtributo(zombie, Attributes.ATTACK_DAMAGE, MesaGatilhoTuning.ZUMBI_DANO + (corrompido ? 1.0D : 0.0D));
        ajustarAtributo(zombie, Attributes.ARMOR, MesaGatilhoTuning.ZUMBI_ARMADURA);
        ajustarAtributo(zombie, Attributes.MOVEMENT_SPEED, MesaGatilhoTuning.ZUMBI_VELOCIDADE);
        // Raising the maximum alone leaves current health at its spawn value, so health is
        // refilled to the new maximum.
        zombie.setHealth(zombie.getMaxHealth());

        // The target is the nearest player within 24 blocks of the spawn spot; with none in range
        // the zombie starts without a target.
        Player target = level.getNearestPlayer(spawnPos.getX() + 0.5D, spawnPos.getY() + 0.5D, spawnPos.getZ() + 0.5D, 24.0D, false);
        if (target != null) {
            zombie.setTarget(target);
        }

        boolean added = level.addFreshEntity(zombie);
        if (added) {
            level.sendParticles(
                ParticleTypes.REVERSE_PORTAL,
                zombie.getX(), zombie.getY() + 1.0D, zombie.getZ(),
                corrompido ? 36 : 24,
                0.42D,
                0.72D,
                0.42D,
                0.035D
            );
        }
        return added;
    }

    /**
     * An attribute the zombie lacks is silently skipped.
     */
    private static void ajustarAtributo(Zombie zombie, Holder<Attribute> attribute, double value) {
        AttributeInstance instance = zombie.getAttribute(attribute);
        if (instance != null) {
            instance.setBaseValue(value);
        }
    }

    /**
     * Tries up to 40 random columns; returns null when none has a standing spot.
     */
    private static BlockPos encontrarSpawn(ServerLevel level, BlockPos center, RandomSource random) {
        for (int attempt = 0; attempt < MesaGatilhoTuning.TENTATIVAS_SPAWN; attempt++) {
            // The spot lies in a square ring. For distance 5, dx and dz fall in [-5,5]; (2,-1) is
            // rejected because both are under 3, while (4,-1) is accepted.
            int distance = inteiroEntre(random, MesaGatilhoTuning.RAIO_MIN_SPAWN, MesaGatilhoTuning.RAIO_MAX_SPAWN);
            int dx = inteiroEntre(random, -distance, distance);
            int dz = inteiroEntre(random, -distance, distance);
            if (Math.abs(dx) < MesaGatilhoTuning.RAIO_MIN_SPAWN && Math.abs(dz) < MesaGatilhoTuning.RAIO_MIN_SPAWN) {
                continue;
            }

            // Heights are tried from -2 upward, so the lowest fitting spot in the column wins.
            for (int dy = -2; dy <= 2; dy++) {
                BlockPos feet = center.offset(dx, dy, dz);
                if (!level.hasChunkAt(feet)) {
                    continue;
                }
                BlockState floor = level.getBlockState(feet.below());
                BlockState body = level.getBlockState(feet);
                BlockState head = level.getBlockState(feet.above());
                // Solid floor with two free blocks above for the zombie
                if (
                    floor.isCollisionShapeFullBlock(level, feet.below())
                        && body.getCollisionShape(level, feet).isEmpty()
                        && head.getCollisionShape(level, feet.above()).isEmpty()
                ) {
                    return feet.immutable();
                }
            }
        }
        return null;
    }

    /**
     * Both bounds are inclusive: (3,7) gives 3 + nextInt(5), which is 3 to 7.
     */
    private static int inteiroEntre(RandomSource random, int min, int max) {
        return min + random.nextInt((max - min) + 1);
    }
}
