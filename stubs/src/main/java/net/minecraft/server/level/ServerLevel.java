// Stand-in for Minecraft's ServerLevel: the server side of a Level, with its saved data; particles sent to players are not shown here (the game itself cannot be had here).
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel() {
        super(false, RandomSource.create());
    }

    public ServerLevel(long seed) {
        super(false, RandomSource.create(seed));
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        return count;
    }

    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T particle, boolean longDistance,
            double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return player.level() == this;
    }
}
