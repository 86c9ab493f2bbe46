// Stand-in for Minecraft's ServerPlayer: opens menus on the server and hands them to the client player (the game itself cannot be had here).
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider) {
        return openMenu(provider, buf -> {
        });
    }

    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (provider == null) {
            return OptionalInt.empty();
        }
        if (containerMenu != null) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraDataWriter.accept(buf);
        // No packet is sent here. The client menu is built in the same process from the menu type
        // with the same id and buffer, and its screen is set at once. With no client player, only
        // the server menu opens.
        LocalPlayer client = Minecraft.getInstance().player;
        if (client != null) {
            client.containerMenu = menu.getType().create(containerCounter, client.getInventory(), buf);
            Screen screen = MenuScreens.create(menu.getType(), client.containerMenu, client.getInventory(), provider.getDisplayName());
            if (screen != null) {
                Minecraft.getInstance().setScreen(screen);
            }
        }
        return OptionalInt.of(containerCounter);
    }
}
