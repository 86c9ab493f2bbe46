// Stand-in for Minecraft's LivingEntity: health, attributes, equipment, item use and real mob effects (the game itself cannot be had here).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    public int hurtTime;
    private int deathTime;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;
    @Nullable
    private InteractionHand usedHand;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        type.getBaseAttributes().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        health = getMaxHealth();
    }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        if (isDeadOrDying() && ++deathTime >= 20 && !level().isClientSide) {
            discard();
        }
    }

    @Override
    protected void baseTick() {
        super.baseTick();
        if (hurtTime > 0) {
            hurtTime--;
        }
        tickEffects();
    }

    private void tickEffects() {
        for (Holder<MobEffect> effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance instance = activeEffects.get(effect);
            if (instance == null || instance.tick(this) || activeEffects.get(effect) != instance) {
                continue;
            }
            if (!level().isClientSide) {
                NeoForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, instance));
            }
            if (activeEffects.get(effect) == instance) {
                activeEffects.remove(effect);
            }
        }
    }

    public boolean addEffect(MobEffectInstance instance) {
        // Unlike the game, no applicable or added event is posted here, and an entity is never
        // refused an effect.
        MobEffectInstance current = activeEffects.get(instance.getEffect());
        if (current != null) {
            return current.update(instance);
        }
        activeEffects.put(instance.getEffect(), instance);
        if (!level().isClientSide) {
            instance.getEffect().value().onEffectStarted(this, instance.getAmplifier());
        }
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        if (NeoForge.EVENT_BUS.post(new MobEffectEvent.Remove(this, effect)).isCanceled()) {
            return false;
        }
        return activeEffects.remove(effect) != null;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return activeEffects.values();
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) attributes.get(Attributes.MAX_HEALTH).getValue();
    }

    /**
     * Healing posts no heal event here, unlike the game under NeoForge.
     */
    public void heal(float amount) {
        if (health > 0.0F) {
            setHealth(health + amount);
        }
    }

    public boolean isDeadOrDying() {
        return health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isDeadOrDying()) {
            return false;
        }
        if (source == damageSources().onFire() && hasEffect(MobEffects.FIRE_RESISTANCE)) {
            return false;
        }
        // Damage is taken in full here. Armor is ignored, and there is no invulnerability window
        // after a hit. Fire resistance blocks only the on-fire source, not lava or other fire
        // damage as it does in the game.
        setHealth(health - amount);
        hurtTime = 10;
        return true;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) {
            return;
        }
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedHand = hand;
    }

    public boolean isUsingItem() {
        return usedHand != null;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
        usedHand = null;
    }

    private void updatingUsingItem() {
        if (usedHand == null) {
            return;
        }
        InteractionHand hand = usedHand;
        // Use stops whenever the hand holds a different stack object. The game instead keeps using
        // an item while the held item is the same item type.
        if (getItemInHand(hand) != useItem) {
            stopUsingItem();
        } else if (--useItemRemaining == 0 && !level().isClientSide) {
            ItemStack used = useItem;
            ItemStack result = used.finishUsingItem(level(), this);
            stopUsingItem();
            if (result != used) {
                setItemInHand(hand, result);
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Only health is saved. The game also saves active effects, attributes and more, so
        // effects are lost on reload here.
        tag.putFloat("Health", health);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) {
            health = tag.getFloat("Health");
        }
    }
}
