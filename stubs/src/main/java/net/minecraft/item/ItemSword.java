package net.minecraft.item;

/** Stand-in for the game's ItemSword. */
public class ItemSword extends Item {
    private final Item.ToolMaterial material;

    public ItemSword(Item.ToolMaterial material) {
        this.material = material;
    }
}
