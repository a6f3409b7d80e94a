package net.minecraft.enchantment;

import java.util.Map;

import net.minecraft.item.ItemStack;

/** Stand-in for the game's EnchantmentHelper. */
public class EnchantmentHelper {

    /** Replaces the stack's enchantments with the given ones and their levels. */
    public static void func_82782_a(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        stack.getEnchantments().clear();
        enchantments.forEach((enchantment, level) -> stack.getEnchantments().put(enchantment.getId(), level));
    }
}
