// Stand-in for Minecraft's block state Property: only what Nigredo calls (the game itself cannot be had here).
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    public abstract String getName(T value);

    public Optional<T> getValue(String valueName) {
        return values.stream().filter(v -> getName(v).equals(valueName)).findFirst();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Property<?> p && p.getClass() == getClass() && p.name.equals(name) && p.values.equals(values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass(), name, values);
    }

    @Override
    public String toString() {
        // Prints only the name and values, unlike the game's fuller debug form, which also names
        // the value class.
        return name + values;
    }
}
