package net.minecraft.block.state;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;

/** Stand-in for the game's IBlockState: a block with a value for each of its properties. */
public interface IBlockState {

    Block func_177230_c();

    Material func_185904_a();

    Map<IProperty<?>, Comparable<?>> func_177228_b();

    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);
}
