package br.felipe.nigredo.pocoes.revisao.effects;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Efeito especial das poções revisadas: uma mecânica por tipo.
 *
 * As mecânicas de movimento rodam nos dois lados (o cliente move o próprio jogador);
 * as demais só no servidor.
 */
public class MecanicaEspecialEffect extends MobEffect {

    public enum Tipo {
        TEMPESTADE(20),
        VIAJANTE(1),
        FOGUETE_HUMANO(1),
        DEFENSOR(100),
        PEDRA_AMBULANTE(5),
        ANCORA_VIVA(1),
        PURIFICANTE(60),
        CURANDEIRO(60),
        PROFUNDEZAS(40),
        MERGULHADOR_ABISSAL(1),
        ESCALADOR(1),
        GALINHA_COSMICA(1),
        PESCADOR(40),
        PESCARIA_PERFEITA(5);

        private final int intervalo;

        Tipo(int intervalo) {
            this.intervalo = intervalo;
        }
    }

    private final Tipo tipo;

    public MecanicaEspecialEffect(MobEffectCategory category, int color, Tipo tipo) {
        super(category, color);
        this.tipo = tipo;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        Level level = entity.level();
        Vec3 mov = entity.getDeltaMovement();
        switch (tipo) {
            case TEMPESTADE -> {
                // Rajada de vento: empurra para a frente quem está em movimento
                double horizontal = mov.horizontalDistance();
                if (horizontal > 0.05D) {
                    double escala = (0.35D + amplifier * 0.1D) / horizontal;
                    entity.setDeltaMovement(mov.add(mov.x * escala, 0.1D, mov.z * escala));
                    particulas(entity, ParticleTypes.ELECTRIC_SPARK, 8);
                }
            }
            case VIAJANTE -> {
                // Passo do viajante: sobe o bloco contra o qual anda
                if (entity.onGround() && entity.horizontalCollision) {
                    entity.setDeltaMovement(mov.x, 0.42D, mov.z);
                }
            }
            case FOGUETE_HUMANO -> {
                // Agachar no chão dispara o foguete; a queda não machuca enquanto durar
                entity.resetFallDistance();
                if (entity.onGround() && entity.isShiftKeyDown()) {
                    entity.setDeltaMovement(mov.add(0.0D, 1.0D + amplifier * 0.3D, 0.0D));
                    particulas(entity, ParticleTypes.FLAME, 16);
                }
            }
            case DEFENSOR -> {
                // Guarda: repõe o escudo de absorção quando ele acabaria antes do próximo pulso, com um segundo de folga
                MobEffectInstance escudo = entity.getEffect(MobEffects.ABSORPTION);
                if (!level.isClientSide && (escudo == null || escudo.getDuration() <= tipo.intervalo)) {
                    entity.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, tipo.intervalo + 20, amplifier));
                }
            }
            case PEDRA_AMBULANTE -> {
                // Pedra não queima
                if (!level.isClientSide && entity.getRemainingFireTicks() > 0) {
                    entity.setRemainingFireTicks(0);
                }
            }
            case ANCORA_VIVA -> {
                // Ancorado: golpes não empurram
                if (entity.hurtTime > 0) {
                    entity.setDeltaMovement(0.0D, Math.min(0.0D, mov.y), 0.0D);
                }
            }
            case PURIFICANTE -> {
                // Tira um efeito nocivo por pulso
                if (!level.isClientSide) {
                    entity.getActiveEffects().stream()
                            .filter(ef -> ef.getEffect().value().getCategory() == MobEffectCategory.HARMFUL)
                            .map(MobEffectInstance::getEffect)
                            .findFirst()
                            .ifPresent(entity::removeEffect);
                }
            }
            case CURANDEIRO -> {
                // Pulso que cura quem bebeu e os jogadores em volta
                if (!level.isClientSide) {
                    float cura = 2.0F + amplifier;
                    entity.heal(cura);
                    for (Player player : level.getEntitiesOfClass(Player.class, entity.getBoundingBox().inflate(4.0D))) {
                        if (player != entity) {
                            player.heal(cura);
                        }
                    }
                    particulas(entity, ParticleTypes.HAPPY_VILLAGER, 10);
                }
            }
            case PROFUNDEZAS -> {
                // Sonar: dentro d'água, revela as criaturas em volta
                if (!level.isClientSide && entity.isInWater()) {
                    double raio = 16.0D + amplifier * 8.0D;
                    for (LivingEntity alvo : level.getEntitiesOfClass(LivingEntity.class, entity.getBoundingBox().inflate(raio))) {
                        if (alvo != entity) {
                            alvo.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0));
                        }
                    }
                }
            }
            case MERGULHADOR_ABISSAL -> {
                // Nada e mergulha mais rápido
                if (entity.isInWater()) {
                    entity.setDeltaMovement(mov.scale(1.0D + 0.06D * (amplifier + 1)));
                }
            }
            case ESCALADOR -> {
                // Aderência: sobe paredes como aranha
                if (entity.horizontalCollision) {
                    entity.setDeltaMovement(mov.x, Math.max(mov.y, 0.2D), mov.z);
                    entity.resetFallDistance();
                }
            }
            case GALINHA_COSMICA -> {
                // Gravidade leve: sobe mais ao pular e a queda não machuca
                if (mov.y > 0.0D) {
                    entity.setDeltaMovement(mov.add(0.0D, 0.02D * (amplifier + 1), 0.0D));
                }
                entity.resetFallDistance();
            }
            case PESCADOR -> {
                // Instinto: os peixes em volta brilham
                if (!level.isClientSide) {
                    double raio = 12.0D + amplifier * 4.0D;
                    for (AbstractFish peixe : level.getEntitiesOfClass(AbstractFish.class, entity.getBoundingBox().inflate(raio))) {
                        peixe.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0));
                    }
                }
            }
            case PESCARIA_PERFEITA -> {
                // Os peixes em volta nadam até quem bebeu
                if (!level.isClientSide) {
                    for (AbstractFish peixe : level.getEntitiesOfClass(AbstractFish.class, entity.getBoundingBox().inflate(8.0D))) {
                        Vec3 puxa = entity.position().subtract(peixe.position());
                        if (puxa.length() > 1.0D) {
                            peixe.setDeltaMovement(peixe.getDeltaMovement().scale(0.5D).add(puxa.normalize().scale(0.15D)));
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return duration % tipo.intervalo == 0;
    }

    private static void particulas(LivingEntity entity, ParticleOptions particula, int quantidade) {
        if (entity.level() instanceof ServerLevel level) {
            level.sendParticles(particula, entity.getX(), entity.getY() + 0.7D, entity.getZ(), quantidade, 0.3D, 0.4D, 0.3D, 0.02D);
        }
    }
}
