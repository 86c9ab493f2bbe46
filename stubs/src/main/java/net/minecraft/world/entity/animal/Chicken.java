// Stand-in for Minecraft's Chicken: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Chicken extends Mob {
    public Chicken(EntityType<? extends Chicken> type, Level level) {
        super(type, level);
    }
}
