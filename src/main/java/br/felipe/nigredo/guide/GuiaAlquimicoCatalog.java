/*
 * Holds the contents of a guide as fixed data: an ordered list of categories, each with a name
 * key, an icon id and an ordered list of pages, and each page with a title key, an icon id and an
 * ordered list of line keys. The whole tree is built once, while the class is initialized, through
 * the pagina helper, and it is exposed only through the CATEGORIAS constant. Nothing here renders,
 * translates or checks text; every string is stored as written. No code in the class changes the
 * data after it is built.
 */
package br.felipe.nigredo.guide;

import java.util.List;

/**
 * The class is final and has a private constructor, so it serves only as a holder for static
 * members. CATEGORIAS is built once when the class is loaded and initialized, and every reader
 * shares that one tree. Because every list in the tree comes from List.of, readers on any thread
 * see the same contents and none of them can change them.
 */
public final class GuiaAlquimicoCatalog {

    /**
     * One page of the guide. tituloKey and each entry of linhasKeys are text keys, and iconeId is
     * a namespaced id in namespace:path form, such as nigredo:caldeirao_nigredo. The record keeps
     * the list it is given as is. A Pagina built through pagina therefore holds an unmodifiable
     * list, while one built directly with a mutable list stays open to change. As a record, two
     * pages with equal title, icon and lines are equal, so equals cannot tell duplicated pages
     * apart. linhasKeys may be empty, and nothing checks the keys or the id.
     */
    public record Pagina(String tituloKey, String iconeId, List<String> linhasKeys) {}

    /**
     * One category of the guide. nomeKey is its name key, iconeId is a namespaced id, and paginas
     * holds its pages in the order they are written. The same list and equality rules as for
     * Pagina apply. Icon ids need not be unique. A category often shares its icon with its first
     * page: the rings category and its overview page both use nigredo:anel_vazio. Pages can also
     * share an icon with each other: most effect pages use nigredo:frasco_pocao.
     */
    public record Categoria(String nomeKey, String iconeId, List<Pagina> paginas) {}

    /**
     * Wraps the varargs in List.of so that each page definition can list its line keys inline, in
     * the order they should appear. For example, pagina("t", "i", "a", "b") returns Pagina("t",
     * "i", [a, b]), and pagina("t", "i") returns a page whose list of lines is empty. The returned
     * list is unmodifiable, so calling add, remove or set on linhasKeys throws
     * UnsupportedOperationException.
     */
    private static Pagina pagina(String tituloKey, String iconeId, String... linhasKeys) {
        // List.of throws NullPointerException if a line key or the array itself is null. A null
        // title or a null icon is not rejected, because only the list goes through List.of. Every
        // call to this method runs inside the static initializer of CATEGORIAS. Such a throw would
        // therefore surface as ExceptionInInitializerError on the first use of the class, and any
        // later use would get NoClassDefFoundError.
        return new Pagina(tituloKey, iconeId, List.of(linhasKeys));
    }

    /**
     * Seven categories, in this order: start, workstations, materials, scrolls, botany, rings and
     * effects. They hold 2, 7, 6, 4, 4, 6 and 16 pages, which is 45 pages in all, and each page
     * has between 2 and 6 line keys. Every level is built with List.of, so the tree cannot be
     * changed at any depth and keeps the written order. An index into CATEGORIAS or into a paginas
     * list follows this order, so inserting an entry shifts every later index. Category membership
     * comes only from placement, not from key prefixes. The materials category, for example, also
     * holds the two guide.nigredo.container pages.
     */
    public static final List<Categoria> CATEGORIAS = List.of(
            new Categoria("guide.nigredo.category.start", "nigredo:diario_alquimista", List.of(
                    pagina("guide.nigredo.start.welcome.title", "nigredo:diario_alquimista",
                            "guide.nigredo.start.welcome.1",
                            "guide.nigredo.start.welcome.2",
                            "guide.nigredo.start.welcome.3"
                    ),
                    pagina("guide.nigredo.start.flow.title", "nigredo:caldeirao_nigredo",
                            "guide.nigredo.start.flow.1",
                            "guide.nigredo.start.flow.2",
                            "guide.nigredo.start.flow.3",
                            "guide.nigredo.start.flow.4",
                            "guide.nigredo.start.flow.5",
                            "guide.nigredo.start.flow.6"
                    )
            )),

            new Categoria("guide.nigredo.category.workstations", "nigredo:mesa_decifracao", List.of(
                    pagina("guide.nigredo.workstation.cauldron.title", "nigredo:caldeirao_nigredo",
                            "guide.nigredo.workstation.cauldron.1",
                            "guide.nigredo.workstation.cauldron.2",
                            "guide.nigredo.workstation.cauldron.3",
                            "guide.nigredo.workstation.cauldron.4",
                            "guide.nigredo.workstation.cauldron.5",
                            "guide.nigredo.workstation.cauldron.6"
                    ),

                    pagina("guide.nigredo.workstation.risk.title", "nigredo:produto_corrompido",
                            "guide.nigredo.workstation.risk.1",
                            "guide.nigredo.workstation.risk.2",
                            "guide.nigredo.workstation.risk.3",
                            "guide.nigredo.workstation.risk.4",
                            "guide.nigredo.workstation.risk.5",
                            "guide.nigredo.workstation.risk.6"
                    ),

                    pagina("guide.nigredo.workstation.base.title", "nigredo:base_alquimica",
                            "guide.nigredo.workstation.base.1",
                            "guide.nigredo.workstation.base.2",
                            "guide.nigredo.workstation.base.3"
                    ),
                    pagina("guide.nigredo.workstation.deciphering.title", "nigredo:mesa_decifracao",
                            "guide.nigredo.workstation.deciphering.1",
                            "guide.nigredo.workstation.deciphering.2",
                            "guide.nigredo.workstation.deciphering.3",
                            "guide.nigredo.workstation.deciphering.4",
                            "guide.nigredo.workstation.deciphering.5"
                    ),
                    pagina("guide.nigredo.workstation.deciphering.steps.title", "nigredo:fragmento_pergaminho_superior_esquerdo",
                            "guide.nigredo.workstation.deciphering.steps.1",
                            "guide.nigredo.workstation.deciphering.steps.2",
                            "guide.nigredo.workstation.deciphering.steps.3",
                            "guide.nigredo.workstation.deciphering.steps.4",
                            "guide.nigredo.workstation.deciphering.steps.5"
                    ),
                    pagina("guide.nigredo.workstation.deciphering.failure.title", "nigredo:fragmento_pergaminho_superior_direito",
                            "guide.nigredo.workstation.deciphering.failure.1",
                            "guide.nigredo.workstation.deciphering.failure.2",
                            "guide.nigredo.workstation.deciphering.failure.3",
                            "guide.nigredo.workstation.deciphering.failure.4"
                    ),
                    pagina("guide.nigredo.workstation.deciphering.use.title", "nigredo:pergaminho_completo",
                            "guide.nigredo.workstation.deciphering.use.1",
                            "guide.nigredo.workstation.deciphering.use.2",
                            "guide.nigredo.workstation.deciphering.use.3",
                            "guide.nigredo.workstation.deciphering.use.4"
                    )
            )),
            new Categoria("guide.nigredo.category.materials", "nigredo:catalisador_azuth", List.of(
                    pagina("guide.nigredo.material.nigredo_residue.title", "nigredo:residuo_nigredo",
                            "guide.nigredo.material.nigredo_residue.1",
                            "guide.nigredo.material.nigredo_residue.2"
                    ),
                    pagina("guide.nigredo.material.azuth_residue.title", "nigredo:residuo_azuth",
                            "guide.nigredo.material.azuth_residue.1",
                            "guide.nigredo.material.azuth_residue.2"
                    ),
                    pagina("guide.nigredo.material.cracked_catalyst.title", "nigredo:catalisador_rachado",
                            "guide.nigredo.material.cracked_catalyst.1",
                            "guide.nigredo.material.cracked_catalyst.2"
                    ),
                    pagina("guide.nigredo.material.azuth_catalyst.title", "nigredo:catalisador_azuth",
                            "guide.nigredo.material.azuth_catalyst.1",
                            "guide.nigredo.material.azuth_catalyst.2"
                    ),

                    pagina("guide.nigredo.container.overview.title", "nigredo:frasco_vazio",
                            "guide.nigredo.container.overview.1",
                            "guide.nigredo.container.overview.2",
                            "guide.nigredo.container.overview.3",
                            "guide.nigredo.container.overview.4"
                    ),
                    pagina("guide.nigredo.container.types.title", "nigredo:frasco_pocao",
                            "guide.nigredo.container.types.1",
                            "guide.nigredo.container.types.2",
                            "guide.nigredo.container.types.3",
                            "guide.nigredo.container.types.4",
                            "guide.nigredo.container.types.5"
                    )
            )),
            new Categoria("guide.nigredo.category.scrolls", "nigredo:pergaminho_completo", List.of(
                    pagina("guide.nigredo.scroll.torn.title", "nigredo:fragmento_pergaminho_superior_esquerdo",
                            "guide.nigredo.scroll.torn.1",
                            "guide.nigredo.scroll.torn.2",
                            "guide.nigredo.scroll.torn.3",
                            "guide.nigredo.scroll.torn.4",
                            "guide.nigredo.scroll.torn.5"
                    ),
                    pagina("guide.nigredo.scroll.complete.title", "nigredo:pergaminho_completo",
                            "guide.nigredo.scroll.complete.1",
                            "guide.nigredo.scroll.complete.2"
                    ),
                    pagina("guide.nigredo.scroll.corrupted.title", "nigredo:pergaminho_corrompido",
                            "guide.nigredo.scroll.corrupted.1",
                            "guide.nigredo.scroll.corrupted.2",
                            "guide.nigredo.scroll.corrupted.3"
                    ),
                    pagina("guide.nigredo.scroll.tools.title", "nigredo:pena_escriba",
                            "guide.nigredo.scroll.tools.1",
                            "guide.nigredo.scroll.tools.2",
                            "guide.nigredo.scroll.tools.3"
                    )
            )),
            new Categoria("guide.nigredo.category.botany", "nigredo:semente_hematica", List.of(
                    pagina("guide.nigredo.botany.overview.title", "nigredo:semente_hematica",
                            "guide.nigredo.botany.overview.1",
                            "guide.nigredo.botany.overview.2",
                            "guide.nigredo.botany.overview.3",
                            "guide.nigredo.botany.overview.4"
                    ),
                    pagina("guide.nigredo.botany.common.title", "nigredo:residuo_nigredo",
                            "guide.nigredo.botany.common.1",
                            "guide.nigredo.botany.common.2",
                            "guide.nigredo.botany.common.3"
                    ),
                    pagina("guide.nigredo.botany.advanced.title", "nigredo:catalisador_azuth",
                            "guide.nigredo.botany.advanced.1",
                            "guide.nigredo.botany.advanced.2",
                            "guide.nigredo.botany.advanced.3"
                    ),
                    pagina("guide.nigredo.botany.harvest.title", "minecraft:shears",
                            "guide.nigredo.botany.harvest.1",
                            "guide.nigredo.botany.harvest.2",
                            "guide.nigredo.botany.harvest.3",
                            "guide.nigredo.botany.harvest.4"
                    )
            )),
            new Categoria("guide.nigredo.category.rings", "nigredo:anel_vazio", List.of(
                    pagina("guide.nigredo.rings.overview.title", "nigredo:anel_vazio",
                            "guide.nigredo.rings.overview.1",
                            "guide.nigredo.rings.overview.2",
                            "guide.nigredo.rings.overview.3",
                            "guide.nigredo.rings.overview.4"
                    ),
                    pagina("guide.nigredo.rings.gems.title", "nigredo:pedra_azuth_cobre",
                            "guide.nigredo.rings.gems.1",
                            "guide.nigredo.rings.gems.2",
                            "guide.nigredo.rings.gems.3"
                    ),
                    pagina("guide.nigredo.rings.crafting.title", "nigredo:pedra_azuth_cobre",
                            "guide.nigredo.rings.crafting.1",
                            "guide.nigredo.rings.crafting.2",
                            "guide.nigredo.rings.crafting.3",
                            "guide.nigredo.rings.crafting.4"
                    ),
                    pagina("guide.nigredo.rings.infusion.title", "nigredo:anel_azuth_ferro",
                            "guide.nigredo.rings.infusion.1",
                            "guide.nigredo.rings.infusion.2",
                            "guide.nigredo.rings.infusion.3",
                            "guide.nigredo.rings.infusion.4"
                    ),
                    pagina("guide.nigredo.rings.tiers.title", "nigredo:anel_azuth_diamante",
                            "guide.nigredo.rings.tiers.1",
                            "guide.nigredo.rings.tiers.2",
                            "guide.nigredo.rings.tiers.3",
                            "guide.nigredo.rings.tiers.4",
                            "guide.nigredo.rings.tiers.5"
                    ),
                    pagina("guide.nigredo.rings.cost.title", "minecraft:experience_bottle",
                            "guide.nigredo.rings.cost.1",
                            "guide.nigredo.rings.cost.2",
                            "guide.nigredo.rings.cost.3",
                            "guide.nigredo.rings.cost.4"
                    )
            )),
            new Categoria("guide.nigredo.category.effects", "nigredo:frasco_pocao", List.of(
                    pagina("guide.nigredo.effects.overview.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effects.overview.1",
                            "guide.nigredo.effects.overview.2",
                            "guide.nigredo.effects.overview.3",
                            "guide.nigredo.effects.overview.4"
                    ),
                    pagina("guide.nigredo.effect.tempestade.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.tempestade.1",
                            "guide.nigredo.effect.tempestade.2"
                    ),
                    pagina("guide.nigredo.effect.viajante.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.viajante.1",
                            "guide.nigredo.effect.viajante.2"
                    ),
                    pagina("guide.nigredo.effect.foguete.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.foguete.1",
                            "guide.nigredo.effect.foguete.2"
                    ),
                    pagina("guide.nigredo.effect.defensor.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.defensor.1",
                            "guide.nigredo.effect.defensor.2"
                    ),
                    pagina("guide.nigredo.effect.pedra.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.pedra.1",
                            "guide.nigredo.effect.pedra.2"
                    ),
                    pagina("guide.nigredo.effect.ancora.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.ancora.1",
                            "guide.nigredo.effect.ancora.2"
                    ),
                    pagina("guide.nigredo.effect.purificante.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.purificante.1",
                            "guide.nigredo.effect.purificante.2"
                    ),
                    pagina("guide.nigredo.effect.curandeiro.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.curandeiro.1",
                            "guide.nigredo.effect.curandeiro.2"
                    ),
                    pagina("guide.nigredo.effect.profundezas.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.profundezas.1",
                            "guide.nigredo.effect.profundezas.2"
                    ),
                    pagina("guide.nigredo.effect.mergulhador.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.mergulhador.1",
                            "guide.nigredo.effect.mergulhador.2"
                    ),
                    pagina("guide.nigredo.effect.escalador.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.escalador.1",
                            "guide.nigredo.effect.escalador.2"
                    ),
                    pagina("guide.nigredo.effect.galinha.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.galinha.1",
                            "guide.nigredo.effect.galinha.2"
                    ),
                    pagina("guide.nigredo.effect.pescador.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.pescador.1",
                            "guide.nigredo.effect.pescador.2"
                    ),
                    pagina("guide.nigredo.effect.pescaria.title", "nigredo:frasco_pocao",
                            "guide.nigredo.effect.pescaria.1",
                            "guide.nigredo.effect.pescaria.2"
                    ),
                    pagina("guide.nigredo.effect.necrose.title", "nigredo:produto_corrompido",
                            "guide.nigredo.effect.necrose.1",
                            "guide.nigredo.effect.necrose.2"
                    )
            )));

    /**
     * The constructor is private, so no instance can be created, even from a subclass, since the
     * class is final. The class is used only through CATEGORIAS and the two record types.
     */
    private GuiaAlquimicoCatalog() {
    }
}
