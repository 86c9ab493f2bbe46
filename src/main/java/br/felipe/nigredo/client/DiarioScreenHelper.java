/*
 * Opens the alchemy diary by replacing the client's current screen with a new one.
 */
package br.felipe.nigredo.client;

import net.minecraft.client.Minecraft;

public final class DiarioScreenHelper {
    public static void abrir() {
        Minecraft.getInstance().setScreen(new DiarioReceitasScreen());
    }

    private DiarioScreenHelper() {
    }
}
