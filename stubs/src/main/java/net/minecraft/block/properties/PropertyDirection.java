package net.minecraft.block.properties;

import com.google.common.base.Predicate;

import java.util.List;

import net.minecraft.util.EnumFacing;

/** Stand-in for the game's PropertyDirection: a property of facings. */
public class PropertyDirection extends PropertyEnum<EnumFacing> {

    protected PropertyDirection(String name, List<EnumFacing> allowedValues) {
        super(name, allowedValues);
    }

    public static PropertyDirection func_177712_a(String name, Predicate<EnumFacing> filter) {
        return new PropertyDirection(name, func_177708_a(name, EnumFacing.class, filter).getAllowedValues());
    }
}
