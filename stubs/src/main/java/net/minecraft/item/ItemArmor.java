package net.minecraft.item;

import net.minecraft.inventory.EntityEquipmentSlot;

/** Stand-in for the game's ItemArmor: an item worn in one slot. */
public class ItemArmor extends Item {
    private final ArmorMaterial material;
    private final int renderIndex;
    public final EntityEquipmentSlot armorType;

    public ItemArmor(ArmorMaterial material, int renderIndex, EntityEquipmentSlot armorType) {
        this.material = material;
        this.renderIndex = renderIndex;
        this.armorType = armorType;
    }

    /** Stand-in for the game's armor materials. */
    public static class ArmorMaterial {
        private final String name;
        private final String textureName;

        public ArmorMaterial(String name, String textureName) {
            this.name = name;
            this.textureName = textureName;
        }
    }
}
