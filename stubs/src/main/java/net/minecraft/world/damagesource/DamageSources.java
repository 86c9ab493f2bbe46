// Stand-in for Minecraft's DamageSources: only what Nigredo and the stand-in call (the game itself cannot be had here).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import org.jetbrains.annotations.Nullable;

public class DamageSources {
    private final DamageSource magic = new DamageSource("magic");
    private final DamageSource onFire = new DamageSource("onFire");

    public DamageSource magic() {
        return magic;
    }

    public DamageSource onFire() {
        return onFire;
    }

    public DamageSource explosion(@Nullable Entity causingEntity, @Nullable Entity directEntity) {
        return new DamageSource(causingEntity != null && directEntity != null ? "explosion.player" : "explosion");
    }
}
