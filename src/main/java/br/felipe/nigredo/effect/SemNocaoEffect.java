/*
 * Runs one random outcome when the effect starts on an entity in a server level; the constructor
 * flag picks between a normal table of ten outcomes and an unstable table of nine. A single roll
 * from 0 to 99 is matched against cumulative thresholds, and the chosen helper spawns mobs or
 * items, teleports or swaps the target, stacks status effects, or plays particles and sounds
 * around it. Most spawners share posicionarAoRedor, which puts each new entity on a random ring
 * around the target at the target's height.
 */
package br.felipe.nigredo.effect;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SemNocaoEffect extends MobEffect {

    /**
     * Chooses which outcome table onEffectStarted uses and which of the two display colours the
     * effect gets.
     */
    private final boolean instavel;

    public SemNocaoEffect(boolean instavel) {
        super(MobEffectCategory.NEUTRAL, instavel ? 0x8A2FA0 : 0xD05CE3);
        this.instavel = instavel;
    }

    @Override
    public void onEffectStarted(LivingEntity entity, int amplifier) {
        // The pattern binding both stops client-side calls and yields the ServerLevel that
        // spawning and sendParticles need, so world changes happen only on the server.
        if (!(entity.level() instanceof ServerLevel level)) {
            return;
        }

        RandomSource rand = entity.level().getRandom();
        // Value is in 0..99, so the width of each threshold band below is its chance in percent.
        int sorte = rand.nextInt(100);

        if (instavel) {
            executarInstavel(level, entity, rand, sorte);
        } else {
            executarNormal(level, entity, rand, sorte);
        }
    }

    /**
     * Bands here are 15, 13, 12, 12, 11, 10, 9, 8, 7 and 3 wide, summing to 100; for example a
     * roll of 97, 98 or 99 gives the diamond armour stand, a 3% chance.
     */
    private static void executarNormal(ServerLevel level, LivingEntity alvo, RandomSource rand, int sorte) {
        if (sorte < 15) {
            invocarGalinhas(level, alvo, rand, 20, 35);
        } else if (sorte < 28) {
            // Spawns 3 to 5 invisible mobs, since nextInt(3) yields 0..2.
            invocarMobsInvisiveis(level, alvo, rand, 3 + rand.nextInt(3));
        } else if (sorte < 40) {
            teleporteAleatorio(level, alvo, rand, true);
        } else if (sorte < 52) {
            lanternaHumana(alvo);
        } else if (sorte < 63) {
            chuvaDeOvos(level, alvo, rand);
        } else if (sorte < 73) {
            slimeParty(level, alvo, rand, 5, 9);
        } else if (sorte < 82) {
            trocaTroca(level, alvo, rand, false);
        } else if (sorte < 90) {
            falsoPoderSupremo(alvo);
        } else if (sorte < 97) {
            explosaoDeConfete(level, alvo);
        } else {
            milagreDoDiamante(level, alvo, rand);
        }
    }

    /**
     * Bands here are 18, 16, 15, 14, 12, 10, 8, 6 and 1 wide; only a roll of exactly 99 reaches
     * the charged creepers.
     */
    private static void executarInstavel(ServerLevel level, LivingEntity alvo, RandomSource rand, int sorte) {
        if (sorte < 18) {
            // Spawns 4 to 7 invisible mobs.
            invocarMobsInvisiveis(level, alvo, rand, 4 + rand.nextInt(4));
        } else if (sorte < 34) {
            teleporteAleatorio(level, alvo, rand, false);
        } else if (sorte < 49) {
            panicoQuimico(alvo);
        } else if (sorte < 63) {
            slimeParty(level, alvo, rand, 10, 16);
        } else if (sorte < 75) {
            invocarGalinhas(level, alvo, rand, 35, 55);
        } else if (sorte < 85) {
            trocaTroca(level, alvo, rand, true);
        } else if (sorte < 93) {
            falsoDeus(alvo);
        } else if (sorte < 99) {
            marcaDoAlvo(level, alvo, rand);
        } else {
            fimDoMundoVerde(level, alvo, rand);
        }
    }

    private static void invocarGalinhas(ServerLevel level, LivingEntity alvo, RandomSource rand, int min, int max) {
        // The +1 makes max inclusive: with 20 and 35 this is 20 + nextInt(16), giving 20..35
        // chickens.
        int total = min + rand.nextInt(max - min + 1);
        for (int i = 0; i < total; i++) {
            Chicken galinha = EntityType.CHICKEN.create(level);
            // A null result from create just skips that slot, so fewer than total entities can
            // appear.
            if (galinha == null) {
                continue;
            }

            posicionarAoRedor(galinha, alvo, rand, 2.5D, 5.5D);
            level.addFreshEntity(galinha);
        }

        // A null player argument means every nearby player hears the sound, the target included.
        level.playSound(
                null,
                alvo.blockPosition(),
                SoundEvents.CHICKEN_AMBIENT,
                SoundSource.PLAYERS,
                1.4F,
                0.9F
        );
    }

    private static void invocarMobsInvisiveis(ServerLevel level, LivingEntity alvo, RandomSource rand, int total) {
        for (int i = 0; i < total; i++) {
            Mob mob = criarMobHostil(level, rand);
            if (mob == null) {
                continue;
            }

            posicionarAoRedor(mob, alvo, rand, 4D, 8D);
            // 20 * 40 ticks is 40 seconds; the two false flags make the invisibility non-ambient
            // and hide its particles, so the mob gives no visual hint.
            mob.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 20 * 40, 0, false, false));
            level.addFreshEntity(mob);
        }

        level.playSound(
                null,
                alvo.blockPosition(),
                SoundEvents.WARDEN_AMBIENT,
                SoundSource.HOSTILE,
                0.8F,
                1.4F
        );
    }

    /**
     * Weights are 35% zombie, 25% skeleton, 20% spider, 15% creeper and 5% enderman; may return
     * null when create does.
     */
    private static Mob criarMobHostil(ServerLevel level, RandomSource rand) {
        int r = rand.nextInt(100);
        if (r < 35) {
            return EntityType.ZOMBIE.create(level);
        }
        if (r < 60) {
            return EntityType.SKELETON.create(level);
        }
        if (r < 80) {
            return EntityType.SPIDER.create(level);
        }
        if (r < 95) {
            return EntityType.CREEPER.create(level);
        }
        return EntityType.ENDERMAN.create(level);
    }

    private static void teleporteAleatorio(ServerLevel level, LivingEntity alvo, RandomSource rand, boolean maisSeguro) {
        // Picks a point 20 to 100 blocks away in a uniformly random direction from the target.
        double distancia = 20D + rand.nextDouble() * 80D;
        double angulo = rand.nextDouble() * Math.PI * 2D;

        int x = (int) Math.floor(alvo.getX() + Math.cos(angulo) * distancia);
        int z = (int) Math.floor(alvo.getZ() + Math.sin(angulo) * distancia);
        BlockPos base = BlockPos.containing(x, alvo.getY(), z);

        // The heightmap gives the surface height of the chosen column, ignoring leaves, so the
        // destination is above the top solid block rather than inside terrain.
        BlockPos destino = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, base);
        double y = destino.getY() + 1.0D;

        // Only the unstable path, one time in four, adds 0 to 7 extra blocks of height, so the
        // target can land with a drop.
        if (!maisSeguro && rand.nextInt(4) == 0) {
            y += rand.nextInt(8);
        }

        // Adding 0.5 centres the target in the block column.
        alvo.teleportTo(destino.getX() + 0.5D, y, destino.getZ() + 0.5D);

        // The sound and particles read the target's position after teleportTo, so they play at the
        // destination.
        level.playSound(
                null,
                alvo.blockPosition(),
                SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );
        level.sendParticles(
                ParticleTypes.PORTAL,
                alvo.getX(),
                alvo.getY() + 0.6D,
                alvo.getZ(),
                64,
                0.5D,
                0.7D,
                0.5D,
                0.4D
        );
    }

    private static void lanternaHumana(LivingEntity alvo) {
        // 20 * 30 ticks is 30 seconds of Glowing; nausea and Speed II (amplifier 1) last 15
        // seconds.
        alvo.addEffect(new MobEffectInstance(MobEffects.GLOWING, 20 * 30, 0));
        alvo.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 20 * 15, 0));
        alvo.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 20 * 15, 1));
    }

    private static void chuvaDeOvos(ServerLevel level, LivingEntity alvo, RandomSource rand) {
        // Drops 18 egg items scattered over an 8 by 8 area centred on the target, starting 7 to 11
        // blocks above it.
        for (int i = 0; i < 18; i++) {
            double x = alvo.getX() + (rand.nextDouble() - 0.5D) * 8.0D;
            double z = alvo.getZ() + (rand.nextDouble() - 0.5D) * 8.0D;

            ItemEntity ovo = new ItemEntity(
                    level,
                    x,
                    alvo.getY() + 7.0D + rand.nextDouble() * 4.0D,
                    z,
                    new ItemStack(Items.EGG)
            );

            // The downward start speed makes the eggs fall at once instead of drifting from rest.
            ovo.setDeltaMovement(0.0D, -0.45D, 0.0D);
            level.addFreshEntity(ovo);
        }

        level.playSound(
                null,
                alvo.blockPosition(),
                SoundEvents.EGG_THROW,
                SoundSource.PLAYERS,
                1.0F,
                0.8F
        );
    }

    private static void slimeParty(ServerLevel level, LivingEntity alvo, RandomSource rand, int min, int max) {
        int total = min + rand.nextInt(max - min + 1);
        for (int i = 0; i < total; i++) {
            Slime slime = EntityType.SLIME.create(level);
            if (slime == null) {
                continue;
            }

            // Size 1 is the smallest slime; the true flag also resets its health to match that
            // size.
            slime.setSize(1, true);
            posicionarAoRedor(slime, alvo, rand, 2.5D, 6.0D);
            level.addFreshEntity(slime);
        }

        level.playSound(
                null,
                alvo.blockPosition(),
                SoundEvents.SLIME_SQUISH,
                SoundSource.HOSTILE,
                1.0F,
                0.8F
        );
    }

    private static void trocaTroca(ServerLevel level, LivingEntity alvo, RandomSource rand, boolean soMobHostil) {
        // Searches 16 blocks out in every direction. The unstable path keeps only Mob instances,
        // which excludes players and armour stands; the normal path accepts any living entity.
        AABB area = alvo.getBoundingBox().inflate(16.0D);
        List<LivingEntity> entidades = level.getEntitiesOfClass(
                LivingEntity.class,
                area,
                e -> e != alvo && e.isAlive() && (!soMobHostil || e instanceof Mob)
        );

        // With nobody to swap with, falls back to the gentler random teleport.
        if (entidades.isEmpty()) {
            teleporteAleatorio(level, alvo, rand, true);
            return;
        }

        LivingEntity outro = entidades.get(rand.nextInt(entidades.size()));

        // The target's position and rotation are saved first because the first teleportTo
        // overwrites them before the other entity is moved.
        double ax = alvo.getX();
        double ay = alvo.getY();
        double az = alvo.getZ();
        float ayRot = alvo.getYRot();
        float axRot = alvo.getXRot();

        alvo.teleportTo(outro.getX(), outro.getY(), outro.getZ());
        outro.teleportTo(ax, ay, az);
        // Teleporting does not change rotation, so the other entity still reports its own angles
        // here even after it has moved.
        alvo.setYRot(outro.getYRot());
        alvo.setXRot(outro.getXRot());
        outro.setYRot(ayRot);
        outro.setXRot(axRot);

        level.playSound(
                null,
                alvo.blockPosition(),
                SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.PLAYERS,
                1.0F,
                0.7F
        );
    }

    private static void falsoPoderSupremo(LivingEntity alvo) {
        // Gives Strength III and Speed III (amplifier 2) for 10 seconds, while Weakness, Hunger
        // and Slowness last 35 seconds and outlast the boost.
        alvo.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 20 * 10, 2));
        alvo.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 20 * 10, 2));
        alvo.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 20 * 35, 0));
        alvo.addEffect(new MobEffectInstance(MobEffects.HUNGER, 20 * 35, 0));
        alvo.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 20 * 35, 0));
    }

    private static void explosaoDeConfete(ServerLevel level, LivingEntity alvo) {
        level.sendParticles(
                ParticleTypes.POOF,
                alvo.getX(),
                alvo.getY() + 0.8D,
                alvo.getZ(),
                80,
                1.2D,
                0.8D,
                1.2D,
                0.08D
        );
        level.sendParticles(
                ParticleTypes.HAPPY_VILLAGER,
                alvo.getX(),
                alvo.getY() + 1.0D,
                alvo.getZ(),
                40,
                1.0D,
                0.7D,
                1.0D,
                0.05D
        );
        level.playSound(
                null,
                alvo.blockPosition(),
                SoundEvents.FIREWORK_ROCKET_BLAST,
                SoundSource.PLAYERS,
                1.2F,
                1.2F
        );

        // Every other living entity within 4 blocks is pushed away from the target.
        for (LivingEntity e : level.getEntitiesOfClass(
                LivingEntity.class,
                alvo.getBoundingBox().inflate(4.0D),
                e -> e != alvo
        )) {
            Vec3 v = e.position().subtract(alvo.position());
            // The 0.1 floor avoids dividing by zero when an entity stands straight above the
            // target. Example: an entity 2 blocks due east gives v = (2, y, 0) and d = 2, so the
            // push is (0.9, 0.35, 0).
            double d = Math.max(0.1D, v.horizontalDistance());
            e.push(v.x / d * 0.9D, 0.35D, v.z / d * 0.9D);
        }
    }

    private static void milagreDoDiamante(ServerLevel level, LivingEntity alvo, RandomSource rand) {
        // A null stand skips the whole outcome, sound and particles included.
        ArmorStand stand = EntityType.ARMOR_STAND.create(level);
        if (stand == null) {
            return;
        }

        // Stands one block along +X and +Z from the target and takes the target's yaw.
        stand.moveTo(alvo.getX() + 1.0D, alvo.getY(), alvo.getZ() + 1.0D, alvo.getYRot(), 0.0F);
        stand.setShowArms(true);

        stand.setItemSlot(EquipmentSlot.HEAD, itemDiamanteAmaldicoado(level, rand, Items.DIAMOND_HELMET));
        stand.setItemSlot(EquipmentSlot.CHEST, itemDiamanteAmaldicoado(level, rand, Items.DIAMOND_CHESTPLATE));
        stand.setItemSlot(EquipmentSlot.LEGS, itemDiamanteAmaldicoado(level, rand, Items.DIAMOND_LEGGINGS));
        stand.setItemSlot(EquipmentSlot.FEET, itemDiamanteAmaldicoado(level, rand, Items.DIAMOND_BOOTS));
        stand.setItemSlot(EquipmentSlot.MAINHAND, itemDiamanteAmaldicoado(level, rand, Items.DIAMOND_SWORD));

        level.addFreshEntity(stand);

        level.sendParticles(
                ParticleTypes.END_ROD,
                stand.getX(),
                stand.getY() + 1.0D,
                stand.getZ(),
                40,
                0.5D,
                0.8D,
                0.5D,
                0.05D
        );
        level.playSound(
                null,
                stand.blockPosition(),
                SoundEvents.PLAYER_LEVELUP,
                SoundSource.PLAYERS,
                0.8F,
                1.4F
        );
    }

    private static ItemStack itemDiamanteAmaldicoado(ServerLevel level, RandomSource rand, Item item) {
        ItemStack stack = new ItemStack(item);
        if (stack.isDamageableItem()) {
            int max = stack.getMaxDamage();
            // Leaves 10% to 30% of full durability, at least 1. Example: a max of 1561 with
            // nextDouble 0.5 gives 0.20 * 1561 = 312 remaining, so the damage value is 1249.
            int durabilidadeRestante = Math.max(1, (int) (max * (0.10D + rand.nextDouble() * 0.20D)));
            stack.setDamageValue(Math.max(0, max - durabilidadeRestante));
        }

        // Curse of Binding is looked up as a holder in the level's enchantment registry; both
        // lookups throw if the entry is missing.
        Registry<Enchantment> enchantments = level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
        stack.enchant(enchantments.getHolderOrThrow(Enchantments.BINDING_CURSE), 1);
        return stack;
    }

    private static void panicoQuimico(LivingEntity alvo) {
        // Nausea lasts 35 seconds, blindness 15 seconds, and Speed III 25 seconds.
        alvo.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 20 * 35, 0));
        alvo.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 20 * 15, 0));
        alvo.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 20 * 25, 2));
    }

    private static void falsoDeus(LivingEntity alvo) {
        // Strength IV lasts only 8 seconds, followed by Weakness II and Hunger II for 45 seconds
        // and Slowness for 30 seconds.
        alvo.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 20 * 8, 3));
        alvo.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 20 * 45, 1));
        alvo.addEffect(new MobEffectInstance(MobEffects.HUNGER, 20 * 45, 1));
        alvo.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 20 * 30, 0));
    }

    private static void marcaDoAlvo(ServerLevel level, LivingEntity alvo, RandomSource rand) {
        alvo.addEffect(new MobEffectInstance(MobEffects.GLOWING, 20 * 30, 0));
        alvo.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 20 * 30, 0));
        // Adds 2 or 3 invisible hostile mobs to the glow and slowness, so the marked target is
        // easy for them to find.
        invocarMobsInvisiveis(level, alvo, rand, 2 + rand.nextInt(2));
    }

    private static void fimDoMundoVerde(ServerLevel level, LivingEntity alvo, RandomSource rand) {
        // The true flag shows the translated message in the action bar; entities that are not
        // players get no message.
        if (alvo instanceof Player player) {
            player.displayClientMessage(
                    Component.translatable("msg.nigredo.sem_nocao_fim_do_mundo"),
                    true
            );
        }

        for (int i = 0; i < 10; i++) {
            Creeper creeper = EntityType.CREEPER.create(level);
            if (creeper == null) {
                continue;
            }

            // creeper carregado via NBT
            CompoundTag tag = new CompoundTag();
            // The creeper's full state is saved first, so reloading it changes only the powered
            // flag and leaves the other fields as created.
            creeper.saveWithoutId(tag);
            tag.putBoolean("powered", true);
            creeper.load(tag);

            posicionarAoRedor(creeper, alvo, rand, 5D, 9D);
            level.addFreshEntity(creeper);
        }

        level.playSound(
                null,
                alvo.blockPosition(),
                SoundEvents.LIGHTNING_BOLT_THUNDER,
                SoundSource.HOSTILE,
                1.5F,
                0.8F
        );
    }

    /**
     * Distance is uniform in [min, max) and the angle covers the full circle. The entity keeps the
     * centre's Y with no terrain check and gets a random yaw.
     */
    private static void posicionarAoRedor(LivingEntity entidade, LivingEntity centro, RandomSource rand, double min, double max) {
        double distancia = min + rand.nextDouble() * (max - min);
        double angulo = rand.nextDouble() * Math.PI * 2.0D;
        double x = centro.getX() + Math.cos(angulo) * distancia;
        double z = centro.getZ() + Math.sin(angulo) * distancia;
        entidade.moveTo(x, centro.getY(), z, rand.nextFloat() * 360.0F, 0.0F);
    }
}
