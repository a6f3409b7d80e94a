package net.minecraft.block.properties;

import java.util.List;

/** Stand-in for the game's base property: equal to any property of the same name and allowed values. */
public abstract class PropertyHelper<T extends Comparable<T>> implements IProperty<T> {
    private final String name;
    private final List<T> allowedValues;

    protected PropertyHelper(String name, List<T> allowedValues) {
        this.name = name;
        this.allowedValues = allowedValues;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<T> getAllowedValues() {
        return allowedValues;
    }

    @Override
    public boolean equals(Object obj) {
        // The game's base property compares value class and name, while this one compares name and
        // allowed values.
        return obj instanceof IProperty && name.equals(((IProperty<?>) obj).getName())
                && allowedValues.equals(((IProperty<?>) obj).getAllowedValues());
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + allowedValues.hashCode();
    }

    @Override
    public String toString() {
        return name + allowedValues;
    }
}
