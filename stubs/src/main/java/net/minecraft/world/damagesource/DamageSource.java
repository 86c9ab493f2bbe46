// Stand-in for Minecraft's DamageSource: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.damagesource;

public class DamageSource {
    private final String msgId;

    public DamageSource(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}
