/*
 * A sword with its own tool material that, on a hit against anything but a villager or a player,
 * rolls dice for a fire time and for bonus damage. It passes both to the target and sends the
 * attacker a message with the rolled numbers, then lets the base sword handle the hit. When the
 * item is crafted, it receives three enchantments at fixed levels.
 */
package com.belvadex.tesslandiamod.items;

import com.belvadex.tesslandiamod.Dice;

import java.util.ArrayList;
import java.util.HashMap;

import net.minecraft.block.BlockRailBase;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.common.util.EnumHelper;

public class DemonSword extends ItemSword {

    final static int MIN_DAMAGE = 5;
    final static int MAX_DAMAGE = 50;
    final static int MIN_FIRE = 2;
    final static int MAX_FIRE = 10;

    public static final PropertyDirection FACING = PropertyDirection.func_177712_a("FACING", EnumFacing.Plane.HORIZONTAL);
    public static final PropertyEnum SHAPE = PropertyEnum.func_177709_a("shape", BlockRailBase.EnumRailDirection.class);

    /**
     * One name string serves as both the func_77655_b argument and the registry path, so
     * "demon_sword" becomes tesslandiamod:demon_sword, matching the entry in ModItems.
     */
    public DemonSword(String name) {
        super(makeDemonSwordMaterial());
        this.func_77655_b(name);
        this.setRegistryName(new ResourceLocation("tesslandiamod", name));

        this.func_77637_a(CreativeTabs.field_78037_j);

    }

    /**
     * By Forge's addToolMaterial signature the numbers are harvest level, max uses, efficiency,
     * damage and enchantability; each constructor call passes the same material name again.
     */
    public static Item.ToolMaterial makeDemonSwordMaterial() {
        return EnumHelper.addToolMaterial("tesslandiamod:demon_sword", 3, 1561, 12.0F, 1.0F, 30);
    }

    @Override
    public boolean func_77644_a(ItemStack itemStack, EntityLivingBase target, EntityLivingBase attacker) {

        int dmg = 0;
        int fireTime = 0;

        ArrayList<Dice> fireRolls = new ArrayList<>();

        // Villagers and players get neither the fire, the bonus damage nor the message, only the
        // base sword's hit handling below.
        if (!(target instanceof EntityVillager) && !(target instanceof EntityPlayer)){
            // Fire dice for how long to set the target on fire
            fireRolls.add(Dice.D6);
            fireRolls.add(Dice.D6);
            // Whatever Dice.roll returns for the two D6 entries is used both as the func_70015_d
            // argument and as the seconds figure in the message.
            fireTime = Dice.roll(fireRolls);
            target.func_70015_d(fireTime);

            // damage dice to deal extra demon like damage!
            ArrayList<Dice> dmgRolls = new ArrayList<>();
            dmgRolls.add(Dice.D10);
            dmgRolls.add(Dice.D10);
            dmgRolls.add(Dice.D10);
            dmgRolls.add(Dice.D10);
            dmgRolls.add(Dice.D10);
            dmg = Dice.roll(dmgRolls);
            // The bonus is a separate damage call on top of the sword's normal hit, with a source
            // built from the attacker.
            target.func_70097_a(DamageSource.func_76365_a((EntityPlayer)attacker), dmg);

            // Reports the actual rolled values, for example "dealt damage of 27 and fire for 7
            // seconds" when the rolls return 27 and 7.
            attacker.func_145747_a(new TextComponentString("Demon Sword dealt damage of " + dmg + " and fire for " + fireTime + " seconds."));
        }

        // The sword wears on every hit, and true is returned whether or not the extra effects ran.
        super.func_77644_a(itemStack, target, attacker);
        return true;
    }

    /**
     * Applies the sword's fixed enchantments when the item is crafted.
     */
    public void func_77622_d(ItemStack itemStack, World world, EntityPlayer player) {

        // The ids are fixed, and the map below pairs them with levels 2, 5 and 3; func_82782_a
        // gets the whole map at once together with the stack.
        Enchantment e1 = Enchantment.func_185262_c(19);
        Enchantment e2 = Enchantment.func_185262_c(17);
        Enchantment e3 = Enchantment.func_185262_c(21);
        HashMap<Enchantment, Integer> enchMap = new HashMap<>();
        enchMap.put(e1, 2);
        enchMap.put(e2, 5);
        enchMap.put(e3, 3);
        EnchantmentHelper.func_82782_a(enchMap, itemStack);
    }
}
