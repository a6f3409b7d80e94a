package net.minecraft.inventory;

/** Stand-in for the game's armor slots. */
public enum EntityEquipmentSlot {
    FEET, LEGS, CHEST, HEAD
}
