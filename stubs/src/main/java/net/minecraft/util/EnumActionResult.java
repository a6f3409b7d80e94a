package net.minecraft.util;

/** Stand-in for the game's result of using an item. */
public enum EnumActionResult {
    PASS
}
