package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

/** Stand-in for the game's player. */
public class EntityPlayer extends EntityLivingBase {

    public EntityPlayer(World world, String name) {
        super(world, name);
    }
}
