// Stand-in for Minecraft's Fluids: registered under their vanilla ids; fluids do not flow here (the game itself cannot be had here).
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Fluids {
    public static final Fluid EMPTY = register("empty");
    public static final Fluid FLOWING_WATER = register("flowing_water");
    public static final Fluid WATER = register("water");
    public static final Fluid FLOWING_LAVA = register("flowing_lava");
    public static final Fluid LAVA = register("lava");

    private static Fluid register(String id) {
        return Registry.register(BuiltInRegistries.FLUID, id, new Fluid());
    }

    private Fluids() {
    }
}
