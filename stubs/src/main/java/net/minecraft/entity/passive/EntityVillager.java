package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

/** Stand-in for the game's villager. */
public class EntityVillager extends EntityLivingBase {

    /**
     * Takes a name, which the game's villager constructor does not.
     */
    public EntityVillager(World world, String name) {
        super(world, name);
    }
}
