/*
 * An item whose constructor only forwards its name to ItemBase.
 */
package com.belvadex.tesslandiamod;

public class Wand extends ItemBase {
    protected Wand(String unlocalizedName) {
        super(unlocalizedName);
    }
}
