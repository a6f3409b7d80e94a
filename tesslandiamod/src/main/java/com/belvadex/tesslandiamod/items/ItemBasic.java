/*
 * A plain item whose one name sets both func_77655_b and its registry name.
 */
package com.belvadex.tesslandiamod.items;

import net.minecraft.item.Item;

public class ItemBasic extends Item {

    public ItemBasic(String name) {
        this.func_77655_b(name);
        this.setRegistryName(name);
    }
}
