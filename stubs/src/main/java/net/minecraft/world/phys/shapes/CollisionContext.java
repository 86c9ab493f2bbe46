// Stand-in for Minecraft's CollisionContext: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
