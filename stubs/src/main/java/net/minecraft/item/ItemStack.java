package net.minecraft.item;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;

/** Stand-in for the game's ItemStack: an item, a count, a tag (null until set), wear and enchantments. */
public class ItemStack {
    private final Item item;
    private final int count;
    private NBTTagCompound tag;
    private int damage;
    /** Enchantment id to level. */
    private final Map<Integer, Integer> enchantments = new TreeMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item func_77973_b() {
        return item;
    }

    public NBTTagCompound func_77978_p() {
        return tag;
    }

    public void func_77982_d(NBTTagCompound tag) {
        this.tag = tag;
    }

    /** damageItem: wears the stack by amount. */
    public void func_77972_a(int amount, EntityLivingBase entity) {
        damage += amount;
    }

    /** getItemDamage */
    public int func_77952_i() {
        return damage;
    }

    public String func_82833_r() {
        return item.func_77658_a();
    }

    public Map<Integer, Integer> getEnchantments() {
        return enchantments;
    }
}
