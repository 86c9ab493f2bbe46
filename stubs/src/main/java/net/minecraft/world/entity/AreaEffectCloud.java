// Stand-in for Minecraft's AreaEffectCloud: applies its potion effects to living entities inside its radius while it lasts (the game itself cannot be had here).
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private final Map<Entity, Integer> victims = new HashMap<>();
    private PotionContents potionContents = PotionContents.EMPTY;
    private float radius = 3.0F;
    private float radiusPerTick;
    private int duration = 600;
    private int waitTime = 20;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.AREA_EFFECT_CLOUD, level);
        setPos(x, y, z);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRadiusPerTick(float radiusPerTick) {
        this.radiusPerTick = radiusPerTick;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public void setPotionContents(PotionContents potionContents) {
        this.potionContents = potionContents;
    }

    @Override
    public float getBbWidth() {
        return radius * 2.0F;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide || tickCount < waitTime) {
            return;
        }
        if (tickCount >= waitTime + duration) {
            discard();
            return;
        }
        radius += radiusPerTick;
        if (radius < 0.5F) {
            discard();
            return;
        }
        if (tickCount % 5 != 0) {
            return;
        }
        victims.entrySet().removeIf(victim -> tickCount >= victim.getValue());
        if (!potionContents.hasEffects()) {
            victims.clear();
            return;
        }
        for (LivingEntity living : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox())) {
            double dx = living.getX() - getX();
            double dz = living.getZ() - getZ();
            if (victims.containsKey(living) || dx * dx + dz * dz > radius * radius) {
                continue;
            }
            // The 20-tick wait before the same entity can be hit again is fixed here, and a hit
            // never shrinks the radius or shortens the duration; in the game both the delay and
            // these per-use costs can be set.
            victims.put(living, tickCount + 20);
            for (MobEffectInstance instance : potionContents.getAllEffects()) {
                MobEffect effect = instance.getEffect().value();
                if (effect.isInstantenous()) {
                    effect.applyInstantenousEffect(this, null, living, instance.getAmplifier(), 0.5);
                } else {
                    // The cloud hands over the effect with its full duration, whereas the game's
                    // cloud gives each entity a quarter of the potion's duration.
                    living.addEffect(new MobEffectInstance(instance));
                }
            }
        }
    }
}
