package br.felipe.nigredo.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class DecoracoesExperimentaisItems {
    public static final DeferredRegister.Items REGISTER = DeferredRegister.createItems("nigredo");
    /**
     * These are filled only in the static block below. They are declared above it because field
     * initializers and static blocks run in source order.
     */
    private static final List<DeferredItem<BlockItem>> MUTABLE_ITEMS = new ArrayList<>();
    private static final List<DeferredItem<BlockItem>> MUTABLE_ACTIVE_ITEMS = new ArrayList<>();

    // Items for these ids are still registered but left out of ativos()
    private static final Set<String> DISABLED_IDS = Set.of(
            "plantas_pendentes",
            "lampada_azuth",
            "modulo_destilacao", "nicho_alquimico", "coifa_cobre",
            "chamine_alquimica", "grade_coletora", "balanca_alquimica",
            "recipiente_especimes", "terrario_alquimico", "caixote_residuos",
            "corpo_pilar_madeira",
            "reforco_pilar_cobre", "pilar_runico", "pilar_cristal_azuth",
            "viga_cruzamento",
            "suporte_triangular", "viga_correntes", "viga_velas",
            "viga_ervas", "viga_frascos", "arco_alquimico_esquerdo",
            "arco_alquimico_central", "arco_alquimico_direito", "circulo_runico_norte",
            "circulo_runico_leste", "circulo_runico_sul", "circulo_runico_oeste",
            "lustre_alquimico_teste", "suporte_aneis", "viga_horizontal", "viga_vertical"
    );

    static {
        for (DeferredBlock<? extends Block> block : DecoracoesExperimentaisBlocks.todos()) {
            // block.get() stays inside the supplier so the block is resolved only when the item is
            // created, not while this class loads.
            DeferredItem<BlockItem> item = REGISTER.register(block.getId().getPath(), () -> new BlockItem(block.get(), new Item.Properties()));
            MUTABLE_ITEMS.add(item);
            if (!DISABLED_IDS.contains(block.getId().getPath())) {
                MUTABLE_ACTIVE_ITEMS.add(item);
            }
        }
    }

    public static List<DeferredItem<BlockItem>> todos() { return Collections.unmodifiableList(MUTABLE_ITEMS); }
    public static List<DeferredItem<BlockItem>> ativos() { return Collections.unmodifiableList(MUTABLE_ACTIVE_ITEMS); }
    public static Set<String> desativados() { return Collections.unmodifiableSet(DISABLED_IDS); }

    private DecoracoesExperimentaisItems() {}
}
