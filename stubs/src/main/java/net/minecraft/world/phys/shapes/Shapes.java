// Stand-in for Minecraft's Shapes: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.function.ToDoubleFunction;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    public static VoxelShape empty() {
        return EMPTY;
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        if (minX > maxX || minY > maxY || minZ > maxZ) {
            throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        }
        if (minX == maxX || minY == maxY || minZ == maxZ) {
            return EMPTY;
        }
        return new VoxelShape(List.of(new AABB(minX, minY, minZ, maxX, maxY, maxZ)));
    }

    /**
     * Concatenates the box lists without merging them, while the game joins the shapes into one
     * merged shape.
     */
    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        List<AABB> boxes = new ArrayList<>(first.boxes);
        for (VoxelShape other : others) {
            boxes.addAll(other.boxes);
        }
        return new VoxelShape(boxes);
    }

    /**
     * Only cells inside the two shapes' combined bounds are tested, and unlike the game, an op
     * that is true when both shapes miss does not throw.
     */
    public static VoxelShape join(VoxelShape first, VoxelShape second, BooleanOp op) {
        double[] xs = cuts(first, second, b -> b.minX, b -> b.maxX);
        double[] ys = cuts(first, second, b -> b.minY, b -> b.maxY);
        double[] zs = cuts(first, second, b -> b.minZ, b -> b.maxZ);
        List<AABB> cells = new ArrayList<>();
        for (int i = 0; i + 1 < xs.length; i++) {
            for (int j = 0; j + 1 < ys.length; j++) {
                for (int k = 0; k + 1 < zs.length; k++) {
                    double cx = (xs[i] + xs[i + 1]) / 2, cy = (ys[j] + ys[j + 1]) / 2, cz = (zs[k] + zs[k + 1]) / 2;
                    if (op.apply(first.contains(cx, cy, cz), second.contains(cx, cy, cz))) {
                        cells.add(new AABB(xs[i], ys[j], zs[k], xs[i + 1], ys[j + 1], zs[k + 1]));
                    }
                }
            }
        }
        return new VoxelShape(cells);
    }

    private static double[] cuts(VoxelShape first, VoxelShape second, ToDoubleFunction<AABB> min, ToDoubleFunction<AABB> max) {
        TreeSet<Double> values = new TreeSet<>();
        for (VoxelShape shape : new VoxelShape[]{first, second}) {
            for (AABB box : shape.boxes) {
                values.add(min.applyAsDouble(box));
                values.add(max.applyAsDouble(box));
            }
        }
        return values.stream().mapToDouble(Double::doubleValue).toArray();
    }

    private Shapes() {
    }
}
