/*
 * Registers two menu types under the nigredo namespace on a deferred menu register. Each is built
 * with IMenuTypeExtension.create, so the client builds the menu from the window id, the player
 * inventory and the extra buffer the server writes when opening it.
 */
package br.felipe.nigredo.registry;

import br.felipe.nigredo.menu.BancadaFortificacaoMenu;
import br.felipe.nigredo.menu.MesaDecifracaoMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> REGISTER =
            DeferredRegister.create(Registries.MENU, "nigredo");

    /**
     * The supplier delays MenuType creation until the registry event, and the constructor
     * reference must take that three-argument client signature.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<MesaDecifracaoMenu>> MESA_DECIFRACAO =
            REGISTER.register("mesa_decifracao", () -> IMenuTypeExtension.create(MesaDecifracaoMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<BancadaFortificacaoMenu>> BANCADA_FORTIFICACAO =
            REGISTER.register("bancada_fortificacao", () -> IMenuTypeExtension.create(BancadaFortificacaoMenu::new));

    private ModMenus() {
    }
}
