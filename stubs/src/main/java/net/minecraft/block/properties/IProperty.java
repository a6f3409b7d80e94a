package net.minecraft.block.properties;

import java.util.List;

/** Stand-in for the game's IProperty: a named block state property and its allowed values. */
public interface IProperty<T extends Comparable<T>> {

    String getName();

    List<T> getAllowedValues();
}
