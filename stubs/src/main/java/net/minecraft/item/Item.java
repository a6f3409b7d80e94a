package net.minecraft.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

/** Stand-in for the game's Item, with the hooks the host calls; each does nothing unless overridden. */
public class Item extends IForgeRegistryEntry.Impl<Item> {
    private final Map<ResourceLocation, IItemPropertyGetter> properties = new LinkedHashMap<>();
    private String unlocalizedName;
    private CreativeTabs creativeTab;

    public void func_77655_b(String name) {
        unlocalizedName = name;
    }

    public String func_77658_a() {
        return "item." + unlocalizedName;
    }

    public void func_77637_a(CreativeTabs tab) {
        creativeTab = tab;
    }

    public final void func_185043_a(ResourceLocation key, IItemPropertyGetter getter) {
        properties.put(key, getter);
    }

    /** The property getters, for the host. */
    public Map<ResourceLocation, IItemPropertyGetter> getPropertyGetters() {
        return properties;
    }

    /** Called when the player right-clicks a block holding this item. */
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing,
            float hitX, float hitY, float hitZ) {
        return EnumActionResult.PASS;
    }

    /** Called when the player strikes target holding this item. */
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        return false;
    }

    /** Called when a stack of this item is crafted. */
    public void func_77622_d(ItemStack stack, World world, EntityPlayer player) {
    }

    /** Called each tick for a worn armor stack. */
    public void onArmorTick(World world, EntityPlayer player, ItemStack stack) {
    }

    public boolean onEntitySwing(EntityLivingBase entity, ItemStack stack) {
        return false;
    }

    /** Stand-in for the game's tool materials. */
    public static class ToolMaterial {
        private final String name;

        public ToolMaterial(String name) {
            this.name = name;
        }
    }
}
