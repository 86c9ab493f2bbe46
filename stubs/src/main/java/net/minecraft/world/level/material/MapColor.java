// Stand-in for Minecraft's MapColor: named only, maps are not drawn here (the game itself cannot be had here).
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor SAND = new MapColor();
    public static final MapColor COLOR_ORANGE = new MapColor();
    public static final MapColor COLOR_LIGHT_BLUE = new MapColor();
    public static final MapColor COLOR_CYAN = new MapColor();
    public static final MapColor COLOR_PURPLE = new MapColor();
    public static final MapColor COLOR_RED = new MapColor();

    private MapColor() {
    }
}
