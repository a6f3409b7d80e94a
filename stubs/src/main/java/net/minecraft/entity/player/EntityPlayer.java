package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/** Stand-in for the game's player. */
public class EntityPlayer extends EntityLivingBase {

    public EntityPlayer(World world, String name) {
        super(world, name);
    }

    /** One game tick as the host runs it: effects count down, then each worn armor piece ticks. */
    public void tick() {
        updatePotionEffects();
        for (EntityEquipmentSlot slot : EntityEquipmentSlot.values()) {
            ItemStack worn = func_184582_a(slot);
            if (worn != null) worn.func_77973_b().onArmorTick(world, this, worn);
        }
    }
}
