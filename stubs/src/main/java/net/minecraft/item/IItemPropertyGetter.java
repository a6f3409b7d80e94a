package net.minecraft.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

/** Stand-in for the game's IItemPropertyGetter: a value read from a stack, for its model. */
public interface IItemPropertyGetter {

    float func_185085_a(ItemStack stack, World world, EntityLivingBase entity);
}
