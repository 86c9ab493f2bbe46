// Stand-in for Minecraft's SpriteSet: a plain handle, since no particle textures exist without the game.
package net.minecraft.client.particle;

public final class SpriteSet {
}
