// Stand-in for NeoForge's Dist: only what Nigredo calls (NeoForge itself cannot be had here).
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
