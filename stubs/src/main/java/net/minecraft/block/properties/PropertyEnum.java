package net.minecraft.block.properties;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Stand-in for the game's PropertyEnum: a property whose values are constants of one enum. */
public class PropertyEnum<T extends Enum<T>> extends PropertyHelper<T> {

    protected PropertyEnum(String name, List<T> allowedValues) {
        super(name, allowedValues);
    }

    public static <T extends Enum<T>> PropertyEnum<T> func_177709_a(String name, Class<T> valueClass) {
        return func_177708_a(name, valueClass, Predicates.alwaysTrue());
    }

    public static <T extends Enum<T>> PropertyEnum<T> func_177708_a(String name, Class<T> valueClass, Predicate<T> filter) {
        // Unlike the game, this does not check that the values have distinct names.
        return new PropertyEnum<>(name, Arrays.stream(valueClass.getEnumConstants()).filter(filter::apply).collect(Collectors.toList()));
    }
}
