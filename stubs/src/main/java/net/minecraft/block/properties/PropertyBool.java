package net.minecraft.block.properties;

import java.util.Arrays;

/** Stand-in for the game's PropertyBool: false or true. */
public class PropertyBool extends PropertyHelper<Boolean> {

    protected PropertyBool(String name) {
        super(name, Arrays.asList(false, true));
    }

    public static PropertyBool func_177716_a(String name) {
        return new PropertyBool(name);
    }
}
