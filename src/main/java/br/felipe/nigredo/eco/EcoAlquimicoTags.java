/*
 * Declares block tag keys in the "nigredo" namespace. There is one key per ore family under
 * eco_minerios/, plus a rare-ore tag and a trigger-block tag. The keys only name the tags; which
 * blocks belong to them comes from data files loaded with the world.
 */
package br.felipe.nigredo.eco;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/** Tags que mapeiam sinais minerais para particulas ECO. */
public final class EcoAlquimicoTags {
    public static final TagKey<Block> BLOCOS_GATILHO = blockTag("eco_blocos_gatilho");
    public static final TagKey<Block> MINERIOS_RAROS = blockTag("eco_minerios_raros");

    public static final TagKey<Block> DIAMANTE = blockTag("eco_minerios/diamante");
    public static final TagKey<Block> ESMERALDA = blockTag("eco_minerios/esmeralda");
    public static final TagKey<Block> OURO = blockTag("eco_minerios/ouro");
    public static final TagKey<Block> REDSTONE = blockTag("eco_minerios/redstone");
    public static final TagKey<Block> LAPIS = blockTag("eco_minerios/lapis");
    public static final TagKey<Block> ANCESTRAL = blockTag("eco_minerios/ancestral");
    public static final TagKey<Block> GENERICO = blockTag("eco_minerios/generico");

    private EcoAlquimicoTags() {}

    /**
     * Paths may contain "/", as in eco_minerios/ouro. An invalid character would make parse throw
     * while the class initialises.
     */
    private static TagKey<Block> blockTag(String path) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.parse("nigredo:" + path));
    }
}
