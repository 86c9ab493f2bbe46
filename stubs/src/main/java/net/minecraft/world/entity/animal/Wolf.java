// Stand-in for Minecraft's Wolf: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class Wolf extends Mob {
    @Nullable
    private UUID ownerUUID;

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    /**
     * Sets the owner and 40 health only; Minecraft's tame also flags the wolf as tamed.
     */
    public void tame(Player player) {
        ownerUUID = player.getUUID();
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(40.0);
        setHealth(40.0F);
    }

    @Override
    public boolean isAlliedTo(Entity entity) {
        return entity.getUUID().equals(ownerUUID) || super.isAlliedTo(entity);
    }
}
