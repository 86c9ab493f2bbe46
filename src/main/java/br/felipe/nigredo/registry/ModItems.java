/*
 * Queues the mod's items under the nigredo namespace on one shared item register. The entries are
 * plain ingredients, block items for holders in ModBlocks, and item classes built through
 * factories with fixed constructor arguments. Each field only queues an entry. The item object is
 * created when the register's registry event runs, so no field's get() may be called before then.
 */
package br.felipe.nigredo.registry;

import br.felipe.nigredo.item.AmpolaPocaoItem;
import br.felipe.nigredo.item.AnelAzuthItem;
import br.felipe.nigredo.item.DiarioItem;
import br.felipe.nigredo.item.FragmentoPergaminhoItem;
import br.felipe.nigredo.item.FrascoPocaoItem;
import br.felipe.nigredo.item.PedraAzuthItem;
import br.felipe.nigredo.item.PenaEscribaItem;
import br.felipe.nigredo.item.PergaminhoAlquimicoItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    /**
     * The namespace nigredo prefixes every id below, so residuo_nigredo becomes
     * nigredo:residuo_nigredo. The register does nothing until it is attached to the mod event
     * bus, and a repeated name within it is rejected.
     */
    public static final DeferredRegister.Items REGISTER = DeferredRegister.createItems("nigredo");

    /**
     * A block item takes its id from the block holder's own name, so reading ModBlocks here forces
     * that class to initialise first.
     */
    public static final DeferredItem<BlockItem> CALDEIRAO_NIGREDO = REGISTER.registerSimpleBlockItem(ModBlocks.CALDEIRAO_NIGREDO);
    /**
     * Plain items with default properties stack to the vanilla maximum of 64.
     */
    public static final DeferredItem<Item> RESIDUO_NIGREDO = REGISTER.registerSimpleItem("residuo_nigredo", new Item.Properties());
    public static final DeferredItem<Item> RESIDUO_AZUTH = REGISTER.registerSimpleItem("residuo_azuth", new Item.Properties());
    /**
     * The catalysts, the empty flask and the empty ring cap their stacks at 16 instead of the
     * default 64.
     */
    public static final DeferredItem<Item> CATALISADOR_RACHADO = REGISTER.registerSimpleItem("catalisador_rachado", new Item.Properties().stacksTo(16));
    public static final DeferredItem<Item> CATALISADOR_AZUTH = REGISTER.registerSimpleItem("catalisador_azuth", new Item.Properties().stacksTo(16));
    public static final DeferredItem<Item> FRASCO_VAZIO = REGISTER.registerSimpleItem("frasco_vazio", new Item.Properties().stacksTo(16));
    /**
     * A factory entry receives the Properties object passed as the third argument, and its
     * constructor runs lazily at registration rather than when this class loads.
     */
    public static final DeferredItem<FrascoPocaoItem> FRASCO_POCAO = REGISTER.registerItem("frasco_pocao", FrascoPocaoItem::new, new Item.Properties());
    /**
     * The two ampoules share a class and identical properties, so within this register only their
     * ids tell them apart.
     */
    public static final DeferredItem<AmpolaPocaoItem> AMPOLA_VOLATIL = REGISTER.registerItem("ampola_volatil", AmpolaPocaoItem::new, new Item.Properties());
    public static final DeferredItem<AmpolaPocaoItem> AMPOLA_NEBULOSA = REGISTER.registerItem("ampola_nebulosa", AmpolaPocaoItem::new, new Item.Properties());

    public static final DeferredItem<BlockItem> BASE_ALQUIMICA = REGISTER.registerSimpleBlockItem(ModBlocks.BASE_ALQUIMICA);
    public static final DeferredItem<Item> ANEL_VAZIO = REGISTER.registerSimpleItem("anel_vazio", new Item.Properties().stacksTo(16));

    /**
     * Each stone passes a rising integer, 1 for Cobre through 5 for Diamante, plus a material
     * label. The rings below pair the same integer with the same label for each material.
     */
    public static final DeferredItem<PedraAzuthItem> PEDRA_AZUTH_COBRE = REGISTER.registerItem("pedra_azuth_cobre",
            properties -> new PedraAzuthItem(properties, 1, "Cobre"), new Item.Properties());
    public static final DeferredItem<PedraAzuthItem> PEDRA_AZUTH_FERRO = REGISTER.registerItem("pedra_azuth_ferro",
            properties -> new PedraAzuthItem(properties, 2, "Ferro"), new Item.Properties());
    public static final DeferredItem<PedraAzuthItem> PEDRA_AZUTH_OURO = REGISTER.registerItem("pedra_azuth_ouro",
            properties -> new PedraAzuthItem(properties, 3, "Ouro"), new Item.Properties());
    public static final DeferredItem<PedraAzuthItem> PEDRA_AZUTH_ESMERALDA = REGISTER.registerItem("pedra_azuth_esmeralda",
            properties -> new PedraAzuthItem(properties, 4, "Esmeralda"), new Item.Properties());
    public static final DeferredItem<PedraAzuthItem> PEDRA_AZUTH_DIAMANTE = REGISTER.registerItem("pedra_azuth_diamante",
            properties -> new PedraAzuthItem(properties, 5, "Diamante"), new Item.Properties());

    /**
     * Each ring adds two more integers and a durability, and a damageable item stacks to one.
     * Durability grows 160, 240, 320, 480, 720, so the Diamante ring lasts 720 / 160 = 4.5 times
     * as many uses as the Cobre ring.
     */
    public static final DeferredItem<AnelAzuthItem> ANEL_AZUTH_COBRE = REGISTER.registerItem("anel_azuth_cobre",
            properties -> new AnelAzuthItem(properties, 1, "Cobre", 5, 100), new Item.Properties().durability(160));
    public static final DeferredItem<AnelAzuthItem> ANEL_AZUTH_FERRO = REGISTER.registerItem("anel_azuth_ferro",
            properties -> new AnelAzuthItem(properties, 2, "Ferro", 3, 100), new Item.Properties().durability(240));
    /**
     * Ferro and Ouro pass the same 3 and 100, and differ only in integer tier, label and
     * durability.
     */
    public static final DeferredItem<AnelAzuthItem> ANEL_AZUTH_OURO = REGISTER.registerItem("anel_azuth_ouro",
            properties -> new AnelAzuthItem(properties, 3, "Ouro", 3, 100), new Item.Properties().durability(320));
    /**
     * Esmeralda and Diamante are the only rings whose last integer leaves 100, taking 160 and 300.
     */
    public static final DeferredItem<AnelAzuthItem> ANEL_AZUTH_ESMERALDA = REGISTER.registerItem("anel_azuth_esmeralda",
            properties -> new AnelAzuthItem(properties, 4, "Esmeralda", 4, 160), new Item.Properties().durability(480));
    public static final DeferredItem<AnelAzuthItem> ANEL_AZUTH_DIAMANTE = REGISTER.registerItem("anel_azuth_diamante",
            properties -> new AnelAzuthItem(properties, 5, "Diamante", 5, 300), new Item.Properties().durability(720));

    /**
     * The registry id is diario_alquimista even though the field is DIARIO, so lookups by id must
     * use the full name.
     */
    public static final DeferredItem<DiarioItem> DIARIO = REGISTER.registerItem("diario_alquimista",
            DiarioItem::new, new Item.Properties());

    public static final DeferredItem<BlockItem> MESA_DECIFRACAO = REGISTER.registerSimpleBlockItem(ModBlocks.MESA_DECIFRACAO);
    public static final DeferredItem<BlockItem> BANCADA_FORTIFICACAO = REGISTER.registerSimpleBlockItem(ModBlocks.BANCADA_FORTIFICACAO);
    /**
     * stacksTo(64) equals the default, so the ink and the knowledge fragment stack like the plain
     * residues above.
     */
    public static final DeferredItem<Item> TINTA_ALQUIMICA = REGISTER.registerSimpleItem("tinta_alquimica", new Item.Properties().stacksTo(64));
    public static final DeferredItem<PenaEscribaItem> PENA_ESCRIBA = REGISTER.registerItem("pena_escriba",
            PenaEscribaItem::new, new Item.Properties());
    public static final DeferredItem<Item> FRAGMENTO_CONHECIMENTO = REGISTER.registerSimpleItem("fragmento_conhecimento", new Item.Properties().stacksTo(64));
    /**
     * The four fragments share one class and differ only by the Posicao constant handed to the
     * constructor and by their id.
     */
    public static final DeferredItem<FragmentoPergaminhoItem> FRAGMENTO_PERGAMINHO_SUPERIOR_ESQUERDO = REGISTER.registerItem(
            "fragmento_pergaminho_superior_esquerdo",
            properties -> new FragmentoPergaminhoItem(properties, FragmentoPergaminhoItem.Posicao.SUPERIOR_ESQUERDO),
            new Item.Properties());
    public static final DeferredItem<FragmentoPergaminhoItem> FRAGMENTO_PERGAMINHO_SUPERIOR_DIREITO = REGISTER.registerItem(
            "fragmento_pergaminho_superior_direito",
            properties -> new FragmentoPergaminhoItem(properties, FragmentoPergaminhoItem.Posicao.SUPERIOR_DIREITO),
            new Item.Properties());
    public static final DeferredItem<FragmentoPergaminhoItem> FRAGMENTO_PERGAMINHO_INFERIOR_ESQUERDO = REGISTER.registerItem(
            "fragmento_pergaminho_inferior_esquerdo",
            properties -> new FragmentoPergaminhoItem(properties, FragmentoPergaminhoItem.Posicao.INFERIOR_ESQUERDO),
            new Item.Properties());
    public static final DeferredItem<FragmentoPergaminhoItem> FRAGMENTO_PERGAMINHO_INFERIOR_DIREITO = REGISTER.registerItem(
            "fragmento_pergaminho_inferior_direito",
            properties -> new FragmentoPergaminhoItem(properties, FragmentoPergaminhoItem.Posicao.INFERIOR_DIREITO),
            new Item.Properties());
    /**
     * Both scroll entries build the same class, and only the boolean differs: false for
     * pergaminho_completo and true for pergaminho_corrompido.
     */
    public static final DeferredItem<PergaminhoAlquimicoItem> PERGAMINHO_COMPLETO = REGISTER.registerItem("pergaminho_completo",
            properties -> new PergaminhoAlquimicoItem(properties, false), new Item.Properties());
    public static final DeferredItem<PergaminhoAlquimicoItem> PERGAMINHO_CORROMPIDO = REGISTER.registerItem("pergaminho_corrompido",
            properties -> new PergaminhoAlquimicoItem(properties, true), new Item.Properties());

    /**
     * The remaining entries are block items for ModBlocks holders, each named after its block. A
     * new ModBlocks holder gets no item from this class unless a line is added here.
     */
    public static final DeferredItem<BlockItem> MESA_ALQUIMISTA = REGISTER.registerSimpleBlockItem(ModBlocks.MESA_ALQUIMISTA);
    public static final DeferredItem<BlockItem> CALDEIRAO_DECORATIVO = REGISTER.registerSimpleBlockItem(ModBlocks.CALDEIRAO_DECORATIVO);
    public static final DeferredItem<BlockItem> PILHA_LIVROS = REGISTER.registerSimpleBlockItem(ModBlocks.PILHA_LIVROS);
    public static final DeferredItem<BlockItem> LIVRO_CAIDO = REGISTER.registerSimpleBlockItem(ModBlocks.LIVRO_CAIDO);
    public static final DeferredItem<BlockItem> PILHA_FRASCOS = REGISTER.registerSimpleBlockItem(ModBlocks.PILHA_FRASCOS);
    public static final DeferredItem<BlockItem> PORTA_POCOES = REGISTER.registerSimpleBlockItem(ModBlocks.PORTA_POCOES);
    public static final DeferredItem<BlockItem> LAMPADA_FOGO = REGISTER.registerSimpleBlockItem(ModBlocks.LAMPADA_FOGO);
    public static final DeferredItem<BlockItem> LAMPADA_ALMAS = REGISTER.registerSimpleBlockItem(ModBlocks.LAMPADA_ALMAS);
    public static final DeferredItem<BlockItem> LAMPADA_LAVA = REGISTER.registerSimpleBlockItem(ModBlocks.LAMPADA_LAVA);
    public static final DeferredItem<BlockItem> CRISTAL_AZUTH = REGISTER.registerSimpleBlockItem(ModBlocks.CRISTAL_AZUTH);
    public static final DeferredItem<BlockItem> PILAO_ALMOFARIZ = REGISTER.registerSimpleBlockItem(ModBlocks.PILAO_ALMOFARIZ);
    public static final DeferredItem<BlockItem> CONJUNTO_TRES_VELAS = REGISTER.registerSimpleBlockItem(ModBlocks.CONJUNTO_TRES_VELAS);
    public static final DeferredItem<BlockItem> TINTEIRO_PENA = REGISTER.registerSimpleBlockItem(ModBlocks.TINTEIRO_PENA);
    public static final DeferredItem<BlockItem> CAVEIRA_ALQUIMICA = REGISTER.registerSimpleBlockItem(ModBlocks.CAVEIRA_ALQUIMICA);
    public static final DeferredItem<BlockItem> POTE_NEVOA = REGISTER.registerSimpleBlockItem(ModBlocks.POTE_NEVOA);
    public static final DeferredItem<BlockItem> BLOCO_RUNA_AZUTH = REGISTER.registerSimpleBlockItem(ModBlocks.BLOCO_RUNA_AZUTH);
    public static final DeferredItem<BlockItem> TANQUE_VIDRO = REGISTER.registerSimpleBlockItem(ModBlocks.TANQUE_VIDRO);

    /**
     * Only static holders live here, so the private constructor blocks instances.
     */
    private ModItems() {
    }
}
