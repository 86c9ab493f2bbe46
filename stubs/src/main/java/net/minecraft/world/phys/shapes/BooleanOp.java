// Stand-in for Minecraft's BooleanOp: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    BooleanOp ONLY_FIRST = (first, second) -> first && !second;

    boolean apply(boolean first, boolean second);
}
