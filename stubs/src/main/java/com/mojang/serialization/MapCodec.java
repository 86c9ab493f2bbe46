// Stand-in for Mojang's DataFixerUpper MapCodec: the mod only names the type (the game's library cannot be had here).
package com.mojang.serialization;

public final class MapCodec<A> {
}
