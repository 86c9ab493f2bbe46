// Stand-in for Minecraft's LocalPlayer: the client's own player (the game itself cannot be had here).
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    /**
     * This is built from only a level and a name, unlike the game's LocalPlayer constructor.
     */
    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }
}
