package br.felipe.nigredo.block.deco;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Utilitários de forma para decorações com direção. */
public final class ShapeUtil {

    private ShapeUtil() {
    }

    /**
     * Gira uma forma definida para NORTH em {@code quartos} quartos de volta em torno do eixo Y,
     * no mesmo sentido de NORTH → EAST → SOUTH → WEST.
     */
    public static VoxelShape rotacionarY(VoxelShape forma, int quartos) {
        int giros = Math.floorMod(quartos, 4);
        if (giros == 0) {
            return forma;
        }
        VoxelShape resultado = Shapes.empty();
        for (AABB caixa : forma.toAabbs()) {
            double minX = caixa.minX;
            double maxX = caixa.maxX;
            double minZ = caixa.minZ;
            double maxZ = caixa.maxZ;
            for (int i = 0; i < giros; i++) {
                // (x, z) -> (1 - z, x)
                double novoMinX = 1 - maxZ;
                double novoMaxX = 1 - minZ;
                minZ = minX;
                maxZ = maxX;
                minX = novoMinX;
                maxX = novoMaxX;
            }
            resultado = Shapes.or(resultado, Shapes.box(minX, caixa.minY, minZ, maxX, caixa.maxY, maxZ));
        }
        return resultado;
    }
}
