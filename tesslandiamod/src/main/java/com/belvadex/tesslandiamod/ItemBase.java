/*
 * An Item whose constructor passes one name to func_77655_b and setRegistryName, and a
 * CreativeTabs constant to func_77637_a.
 */
package com.belvadex.tesslandiamod;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

public class ItemBase extends Item {
    public ItemBase(String name) {
        func_77655_b(name);
        setRegistryName(name);
        func_77637_a(CreativeTabs.field_78026_f);
    }
}
