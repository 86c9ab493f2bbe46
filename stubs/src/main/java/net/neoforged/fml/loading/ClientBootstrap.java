// Stand-in for the client half of the NeoForge loader: posts the client registration events (the game itself cannot be had here).
package net.neoforged.fml.loading;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

final class ClientBootstrap {
    private ClientBootstrap() {
    }

    static void postRegistrationEvents(IEventBus modBus) {
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new RegisterColorHandlersEvent.Block());
        modBus.post(new RegisterColorHandlersEvent.Item());
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    static String describe() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.getBlockColors().size() + " block colour handlers, " + minecraft.getItemColors().size()
                + " item colour handlers, " + minecraft.particleEngine.size() + " particle providers, "
                + MenuScreens.size() + " menu screens, " + BlockEntityRenderers.size() + " block entity renderers";
    }
}
