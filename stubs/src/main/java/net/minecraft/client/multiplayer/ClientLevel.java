// Stand-in for Minecraft's ClientLevel: the client side of a Level, whose particles go through the registered providers.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true, RandomSource.create());
    }

    public ClientLevel(long seed) {
        super(true, RandomSource.create(seed));
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft.getInstance().particleEngine.createParticle(particle, this, x, y, z, dx, dy, dz);
    }

    @Override
    public void tick() {
        super.tick();
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null && player.level() == this) {
            BlockPos at = player.blockPosition();
            animateTick(at.getX(), at.getY(), at.getZ());
        }
        Minecraft.getInstance().particleEngine.tick();
    }

    // The game animates a random few blocks around the player each tick; here every block within 16 of it.
    public void animateTick(int x, int y, int z) {
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(x - 16, y - 16, z - 16), new BlockPos(x + 16, y + 16, z + 16))) {
            BlockState state = getBlockState(pos);
            if (!state.isAir()) {
                state.getBlock().animateTick(state, this, pos, random);
            }
        }
    }
}
