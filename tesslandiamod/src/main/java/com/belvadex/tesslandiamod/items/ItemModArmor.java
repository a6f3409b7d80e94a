package com.belvadex.tesslandiamod.items;

import java.util.HashMap;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;
import net.minecraftforge.common.util.EnumHelper;

/**
 * One class serves all four bionic pieces. Each piece's enchantments and effects are chosen from
 * its registry name string.
 */
public class ItemModArmor extends ItemArmor {


    public ItemModArmor(String unlocalizedName, int renderIndex, EntityEquipmentSlot equipmentSlot) {
        super(makeBionicArmorMaterial(), renderIndex, equipmentSlot);

        this.func_77655_b(unlocalizedName);
        // The code below expects this to read tesslandiamod:item.bionic_<piece>, e.g.
        // tesslandiamod:item.bionic_helmet. Changing the naming breaks both the letter switch and
        // the name checks in onArmorTick.
        this.setRegistryName(this.func_77658_a());
        this.func_77637_a(CreativeTabs.field_78037_j);



    }

    /**
     * Applies the piece's fixed enchantments when the item is crafted.
     */
    public void func_77622_d(ItemStack itemStack, World world, EntityPlayer player) {

        // armor slot character is the first character after "bionic_"
        int armorSlotCharAt = "tesslandiamod:item.bionic_".length();
        HashMap<Enchantment, Integer> enchMap = new HashMap<>();

        // The prefix is 26 characters long, so index 26 is 'h', 'c', 'l' or 'b' for helmet,
        // chestplate, leggings or boots.
        char charSlot = this.getRegistryName().toString().charAt(armorSlotCharAt);

        // Only this one letter tells the pieces apart. A new piece starting with an existing
        // letter gets that piece's enchantments, and an unmatched letter gets none.
        switch (charSlot){
            case 'h':
                Enchantment e1 = Enchantment.func_185262_c(6);
                enchMap.put(e1, 2);
                EnchantmentHelper.func_82782_a(enchMap, itemStack);
                break;
            case 'c':
                e1 = Enchantment.func_185262_c(7);
                Enchantment e2 = Enchantment.func_185262_c(4);
                enchMap.put(e1, 3);
                enchMap.put(e2, 4);
                EnchantmentHelper.func_82782_a(enchMap, itemStack);
                break;
            case 'l':
                e1 = Enchantment.func_185262_c(3);
                enchMap.put(e1, 4);
                EnchantmentHelper.func_82782_a(enchMap, itemStack);
                break;
            case 'b':
                e1 = Enchantment.func_185262_c(2);
                e2 = Enchantment.func_185262_c(8);
                Enchantment e3 = Enchantment.func_185262_c(9);
                enchMap.put(e1, 3);
                enchMap.put(e2, 3);
                enchMap.put(e3, 2);
                EnchantmentHelper.func_82782_a(enchMap, itemStack);
        }

    }

    /**
     * Does the actual effect of this armor
     *
     * @param world
     * @param player
     * @param itemStack
     */
    @Override
    public void onArmorTick(World world, EntityPlayer player, ItemStack itemStack) {


        // bionic helmet
        if(itemStack.func_77973_b() != null && itemStack.func_77973_b().getRegistryName().toString().equals("tesslandiamod:item.bionic_helmet")) {
            // Each effect here lasts 1 tick and is added again once the current one has 1 or less
            // left, so it holds only while this piece keeps ticking. Helmet effects use amplifier
            // 1.
            // night vision
            Potion potion = Potion.func_188412_a(16);
            // check to make sure player is wearing the correct armor
            if (player.func_184582_a(EntityEquipmentSlot.HEAD) != null) {
                // check to make sure player does not already have the potion effect
                if (player.func_70660_b(potion) == null || player.func_70660_b(potion).func_76459_b() <= 1){
                    player.func_70690_d(new PotionEffect(potion, 1, 1));
                }
            }

            // water breathing
            potion = Potion.func_188412_a(13);
            // check to make sure player is wearing the correct armor
            if (player.func_184582_a(EntityEquipmentSlot.HEAD) != null) {
                // check to make sure player does not already have the potion effect
                if (player.func_70660_b(potion) == null || player.func_70660_b(potion).func_76459_b() <= 1){
                    player.func_70690_d(new PotionEffect(potion, 1, 1));
                }
            }

        }

        // bionic chestplate
        if(itemStack.func_77973_b() != null && itemStack.func_77973_b().getRegistryName().toString().equals("tesslandiamod:item.bionic_chestplate")) {
            // This effect, and those of the leggings and boots, use amplifier 4.
            // Fire resistance
            Potion potion = Potion.func_188412_a(12);
            // check to make sure player is wearing the correct armor
            if (player.func_184582_a(EntityEquipmentSlot.CHEST) != null) {
                // check to make sure player does not already have the potion effect
                if (player.func_70660_b(potion) == null || player.func_70660_b(potion).func_76459_b() <= 1){
                    player.func_70690_d(new PotionEffect(potion, 1, 4));
                }
            }
        }

        // bionic leggings
        if(itemStack.func_77973_b() != null && itemStack.func_77973_b().getRegistryName().toString().equals("tesslandiamod:item.bionic_leggings")) {
            // Resistance
            Potion potion = Potion.func_188412_a(11);
            // check to make sure player is wearing the correct armor
            if (player.func_184582_a(EntityEquipmentSlot.LEGS) != null) {
                // check to make sure player does not already have the potion effect
                if (player.func_70660_b(potion) == null || player.func_70660_b(potion).func_76459_b() <= 1){
                    player.func_70690_d(new PotionEffect(potion, 1, 4));
                }
            }

        }

        // bionic boots
        if(itemStack.func_77973_b() != null && itemStack.func_77973_b().getRegistryName().toString().equals("tesslandiamod:item.bionic_boots")) {
            // speed
            Potion potion = Potion.func_188412_a(1);
            // check to make sure player is wearing the correct armor
            if (player.func_184582_a(EntityEquipmentSlot.FEET) != null) {
                // check to make sure player does not already have the potion effect
                if (player.func_70660_b(potion) == null || player.func_70660_b(potion).func_76459_b() <= 1){
                    player.func_70690_d(new PotionEffect(potion, 1, 4));
                }
            }

            // jump boost
            potion = Potion.func_188412_a(8);
            // check to make sure player is wearing the correct armor
            if (player.func_184582_a(EntityEquipmentSlot.FEET) != null) {
                // check to make sure player does not already have the potion effect
                if (player.func_70660_b(potion) == null || player.func_70660_b(potion).func_76459_b() <= 1){
                    player.func_70690_d(new PotionEffect(potion, 1, 4));
                }
            }

        }
    }

    /**
     * Always checks the HEAD slot, whatever the potion. The duration is 10 * 15 + 9 = 159 ticks,
     * refreshed once 1 or less remains.
     */
    private void effectPlayer(EntityPlayer player, Potion potion, int amplifier){

        if (player instanceof EntityLivingBase) {
            if (player.func_184582_a(EntityEquipmentSlot.HEAD) != null) {
                if (player.func_70660_b(potion) == null ||
                        player.func_70660_b(potion).func_76459_b()
                                <= 1) {
                    player.func_70690_d(new PotionEffect(potion, (10 * 15 + 9), amplifier, true, true));
                }
            }
        }
    }

    private static ItemArmor.ArmorMaterial makeBionicArmorMaterial() {
        // Durability factor 50 and enchantability 30. The reductions {7, 8, 8, 6} follow slot
        // index order: feet, legs, chest, head. There is no equip sound and toughness is 0. Each
        // piece's constructor adds its own "bionic" entry.
        return EnumHelper.addArmorMaterial("bionic", "tesslandiamod:bionic", 50, new int[] {7, 8, 8, 6}, 30, null, 0);
    }
}
