// Stand-in for Minecraft's PoseStack: only what Nigredo calls; the transforms are no-ops (nothing is rendered here).
package com.mojang.blaze3d.vertex;

import org.joml.Quaternionf;

public class PoseStack {
    public void pushPose() {
    }

    /**
     * An unbalanced popPose passes silently here, while the game's PoseStack fails on an empty
     * stack.
     */
    public void popPose() {
    }

    public void translate(double x, double y, double z) {
    }

    public void mulPose(Quaternionf rotation) {
    }

    public void scale(float x, float y, float z) {
    }
}
