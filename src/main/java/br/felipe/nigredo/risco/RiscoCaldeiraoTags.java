/*
 * Declares two block tag keys in the nigredo namespace. Blocks in the fragile-blocks tag are
 * destroyed by the alchemical explosion, and blocks in the putrefiable tag are removed by the
 * putrefaction echo.
 */
package br.felipe.nigredo.risco;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class RiscoCaldeiraoTags {
    public static final TagKey<Block> BLOCOS_FRAGEIS = blockTag("blocos_frageis_explosao_alquimica");
    public static final TagKey<Block> BLOCOS_PUTREFAVEIS = blockTag("blocos_putrefaveis");

    private RiscoCaldeiraoTags() {}

    private static TagKey<Block> blockTag(String path) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.parse("nigredo:" + path));
    }
}
