// Stand-in for Minecraft's SoundType: named only, sounds are not played here (the game itself cannot be had here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType WOOD = new SoundType();
    public static final SoundType METAL = new SoundType();
    public static final SoundType GLASS = new SoundType();
    public static final SoundType CROP = new SoundType();
    public static final SoundType VINE = new SoundType();
    public static final SoundType COPPER = new SoundType();
}
