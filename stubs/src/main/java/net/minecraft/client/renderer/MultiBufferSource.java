// Stand-in for Minecraft's MultiBufferSource: a type only, as nothing is rendered here.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
