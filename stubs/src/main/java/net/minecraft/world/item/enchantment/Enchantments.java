// Stand-in for Minecraft's Enchantments: only the ones Nigredo names (the game itself cannot be had here).
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final ResourceKey<Enchantment> BINDING_CURSE = register("binding_curse");

    private static ResourceKey<Enchantment> register(String id) {
        ResourceLocation location = ResourceLocation.withDefaultNamespace(id);
        Registry.register(BuiltInRegistries.ENCHANTMENT, location, new Enchantment());
        return ResourceKey.create(Registries.ENCHANTMENT, location);
    }

    private Enchantments() {
    }
}
