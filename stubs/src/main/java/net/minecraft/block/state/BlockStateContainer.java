package net.minecraft.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;

/** Stand-in for the game's BlockStateContainer: a block's properties and its base state. */
public class BlockStateContainer {
    private final IBlockState baseState;

    public BlockStateContainer(Block block, IProperty<?>... properties) {
        // Properties keep the order they are given in, where the game sorts them by name.
        Map<IProperty<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (IProperty<?> property : properties) values.put(property, property.getAllowedValues().get(0));
        baseState = new State(block, values);
    }

    public IBlockState func_177621_b() {
        return baseState;
    }

    private static final class State implements IBlockState {
        private final Block block;
        private final Map<IProperty<?>, Comparable<?>> values;

        State(Block block, Map<IProperty<?>, Comparable<?>> values) {
            this.block = block;
            this.values = Collections.unmodifiableMap(values);
        }

        @Override
        public Block func_177230_c() {
            return block;
        }

        @Override
        public Material func_185904_a() {
            return block.getMaterial();
        }

        @Override
        public Map<IProperty<?>, Comparable<?>> func_177228_b() {
            return values;
        }

        @Override
        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            if (!values.containsKey(property) || !property.getAllowedValues().contains(value))
                throw new IllegalArgumentException("Cannot set " + property + " to " + value + " on " + this);
            Map<IProperty<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
            changed.put(property, value);
            // Each call makes a new State with no equals of its own, so two like states never
            // match here, while the game hands back one shared instance.
            return new State(block, changed);
        }

        @Override
        public String toString() {
            return block.getRegistryName() + values.entrySet().stream()
                    .map(e -> e.getKey().getName() + "=" + String.valueOf(e.getValue()).toLowerCase(Locale.ROOT))
                    .collect(Collectors.joining(",", "[", "]"));
        }
    }
}
