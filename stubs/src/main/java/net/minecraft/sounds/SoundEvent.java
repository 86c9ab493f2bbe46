// Stand-in for Minecraft's SoundEvent: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
}
