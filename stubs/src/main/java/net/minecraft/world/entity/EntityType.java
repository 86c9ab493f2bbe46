// Stand-in for Minecraft's EntityType: the types Nigredo names (plus the ones its own entities need), with their vanilla sizes and base attributes (the game itself cannot be had here).
package net.minecraft.world.entity;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import static net.minecraft.world.entity.ai.attributes.Attributes.ARMOR;
import static net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE;
import static net.minecraft.world.entity.ai.attributes.Attributes.MAX_HEALTH;
import static net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED;

public class EntityType<T extends Entity> {
    public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD = register("area_effect_cloud", AreaEffectCloud::new, 6.0F, 0.5F, Map.of());
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", ArmorStand::new, 0.5F, 1.975F, living(20, 0.7));
    public static final EntityType<Chicken> CHICKEN = register("chicken", Chicken::new, 0.4F, 0.7F, living(4, 0.25));
    public static final EntityType<Creeper> CREEPER = register("creeper", Creeper::new, 0.6F, 1.7F, armed(20, 0.25, 2, 0));
    public static final EntityType<EnderMan> ENDERMAN = register("enderman", EnderMan::new, 0.6F, 2.9F, armed(40, 0.3, 7, 0));
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F, Map.of());
    public static final EntityType<Player> PLAYER = register("player", (type, level) -> null, 0.6F, 1.8F, armed(20, 0.1, 1, 0));
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, 0.6F, 1.99F, armed(20, 0.25, 2, 0));
    public static final EntityType<Slime> SLIME = register("slime", Slime::new, 0.52F, 0.52F, armed(20, 0.7, 2, 0));
    public static final EntityType<Spider> SPIDER = register("spider", Spider::new, 1.4F, 0.9F, armed(16, 0.3, 2, 0));
    public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, 0.6F, 0.85F, armed(8, 0.3, 4, 0));
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6F, 1.95F, armed(20, 0.23, 3, 2));

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final Map<Holder<Attribute>, Double> attributes;

    /**
     * Base attributes are kept on the type here, whereas the game keeps them in a separate
     * default-attribute table. Each type gets at most four of them, far fewer than the game gives.
     * For example, getAttribute on a zombie returns null for follow range or knockback resistance
     * here.
     */
    private EntityType(EntityFactory<T> factory, float width, float height, Map<Holder<Attribute>, Double> attributes) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.attributes = attributes;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Map<Holder<Attribute>, Double> getBaseAttributes() {
        return attributes;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float width, float height,
                                                             Map<Holder<Attribute>, Double> attributes) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, id, new EntityType<>(factory, width, height, attributes));
    }

    private static Map<Holder<Attribute>, Double> living(double maxHealth, double speed) {
        return Map.of(MAX_HEALTH, maxHealth, MOVEMENT_SPEED, speed, ARMOR, 0.0);
    }

    private static Map<Holder<Attribute>, Double> armed(double maxHealth, double speed, double attackDamage, double armor) {
        return Map.of(MAX_HEALTH, maxHealth, MOVEMENT_SPEED, speed, ATTACK_DAMAGE, attackDamage, ARMOR, armor);
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
