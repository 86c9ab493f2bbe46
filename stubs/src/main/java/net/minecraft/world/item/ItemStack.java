// Stand-in for Minecraft's ItemStack: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, new HashMap<>());

    @Nullable
    private final Item item;
    private final Map<DataComponentType<?>, Object> components;
    private int count;

    private ItemStack(@Nullable Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item.asItem(), count, new HashMap<>(item.asItem().components));
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.isInTag(tag, getItem());
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, new HashMap<>(components));
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && !isDamaged();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        return value == null ? (T) components.remove(type) : (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }

    /**
     * A custom name is never checked in this stub; in the game the custom name component comes
     * before the item name.
     */
    public Component getHoverName() {
        Component name = get(DataComponents.ITEM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    public boolean hasFoil() {
        Boolean glint = get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE);
        return glint != null ? glint : getItem().isFoil(this);
    }

    public boolean isEnchanted() {
        return !getOrDefault(DataComponents.ENCHANTMENTS, Map.of()).isEmpty();
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> enchantments = new LinkedHashMap<>(getOrDefault(DataComponents.ENCHANTMENTS, Map.of()));
        if (level > 0) enchantments.merge(enchantment, level, Math::max);
        set(DataComponents.ENCHANTMENTS, enchantments);
    }

    /**
     * The unbreakable component is not checked here, unlike the game, where it makes an item not
     * damageable.
     */
    public boolean isDamageableItem() {
        return get(DataComponents.MAX_DAMAGE) != null && get(DataComponents.DAMAGE) != null;
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getDamageValue() {
        return Math.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage());
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.clamp(damage, 0, getMaxDamage()));
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /**
     * No enchantment reduces the damage in this stub and no break effect is played; in the game
     * Unbreaking can cancel part of the damage.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!(entity.level() instanceof ServerLevel) || !isDamageableItem() || amount <= 0) return;
        if (entity instanceof Player player && player.getAbilities().instabuild) return;
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) shrink(1);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
        getItem().inventoryTick(this, level, entity, slot, selected);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    /**
     * Builds only the name line and the item's own lines before posting the event; the game also
     * adds enchantment, attribute and other lines.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.empty().append(getHoverName()).withStyle(getOrDefault(DataComponents.RARITY, Rarity.COMMON).color()));
        getItem().appendHoverText(this, context, lines, flag);
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, lines));
        return lines;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.is(b.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || a.components.equals(b.components);
    }

    public CompoundTag save(HolderLookup.Provider registries) {
        if (isEmpty()) throw new IllegalStateException("Cannot encode empty ItemStack");
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(item).toString());
        tag.putInt("count", count);
        CompoundTag patch = new CompoundTag();
        components.forEach((type, value) -> {
            ResourceLocation key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
            if (key != null && !value.equals(item.components.get(type))) writeComponent(patch, key.toString(), value, registries);
        });
        if (!patch.getAllKeys().isEmpty()) tag.put("components", patch);
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        if (!tag.contains("id")) return EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id"))),
                tag.contains("count") ? tag.getInt("count") : 1);
        CompoundTag patch = tag.getCompound("components");
        for (String key : patch.getAllKeys()) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
            if (type != null) stack.components.put(type, readComponent(type, patch, key, registries));
        }
        return stack.isEmpty() ? EMPTY : stack;
    }

    /**
     * Values of any type not listed here are left out of the saved tag, and on loading, any type
     * not matched in readComponent is read as an int; the game writes and reads every component
     * through its codec.
     */
    private static void writeComponent(CompoundTag out, String key, Object value, HolderLookup.Provider registries) {
        switch (value) {
            case Integer i -> out.putInt(key, i);
            case Boolean b -> out.putBoolean(key, b);
            case Rarity r -> out.putString(key, r.name());
            case CustomData d -> out.put(key, d.copyTag());
            case Component c -> out.putString(key, Component.Serializer.toJson(c, registries));
            case PotionContents p -> out.put(key, savePotion(p));
            default -> {
            }
        }
    }

    private static Object readComponent(DataComponentType<?> type, CompoundTag in, String key, HolderLookup.Provider registries) {
        if (type == DataComponents.CUSTOM_DATA) return CustomData.of(in.getCompound(key));
        if (type == DataComponents.POTION_CONTENTS) return loadPotion(in.getCompound(key));
        if (type == DataComponents.ITEM_NAME) return Component.Serializer.fromJson(in.getString(key), registries);
        if (type == DataComponents.RARITY) return Rarity.valueOf(in.getString(key));
        if (type == DataComponents.ENCHANTMENT_GLINT_OVERRIDE) return in.getBoolean(key);
        return in.getInt(key);
    }

    private static CompoundTag savePotion(PotionContents contents) {
        CompoundTag tag = new CompoundTag();
        contents.potion().ifPresent(p -> tag.putString("potion", BuiltInRegistries.POTION.getKey(p.value()).toString()));
        contents.customColor().ifPresent(c -> tag.putInt("custom_color", c));
        ListTag effects = new ListTag();
        for (MobEffectInstance effect : contents.customEffects()) {
            CompoundTag e = new CompoundTag();
            e.putString("id", BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value()).toString());
            e.putInt("duration", effect.getDuration());
            e.putInt("amplifier", effect.getAmplifier());
            e.putBoolean("ambient", effect.isAmbient());
            e.putBoolean("show_particles", effect.isVisible());
            e.putBoolean("show_icon", effect.showIcon());
            effects.add(e);
        }
        tag.put("custom_effects", effects);
        return tag;
    }

    private static PotionContents loadPotion(CompoundTag tag) {
        List<MobEffectInstance> effects = new ArrayList<>();
        ListTag list = tag.getList("custom_effects", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.getCompound(i);
            BuiltInRegistries.MOB_EFFECT.getOptional(ResourceLocation.parse(e.getString("id"))).ifPresent(effect -> effects.add(
                    new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), e.getInt("duration"), e.getInt("amplifier"),
                            e.getBoolean("ambient"), e.getBoolean("show_particles"), e.getBoolean("show_icon"))));
        }
        return new PotionContents(
                tag.contains("potion")
                        ? BuiltInRegistries.POTION.getOptional(ResourceLocation.parse(tag.getString("potion"))).map(BuiltInRegistries.POTION::wrapAsHolder)
                        : Optional.empty(),
                tag.contains("custom_color") ? Optional.of(tag.getInt("custom_color")) : Optional.empty(),
                effects);
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem());
    }
}
