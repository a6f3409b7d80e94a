package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;

/** Stand-in for the game's ItemSword. */
public class ItemSword extends Item {
    private final Item.ToolMaterial material;

    public ItemSword(Item.ToolMaterial material) {
        this.material = material;
    }

    /** A strike wears the sword by one. */
    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        stack.func_77972_a(1, attacker);
        return true;
    }
}
