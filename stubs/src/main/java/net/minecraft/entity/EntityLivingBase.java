package net.minecraft.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

/**
 * Stand-in for the game's living entity: a name, a position, health up to 20, fire, glowing,
 * potion effects, a held stack and worn armor. Chat lines go to the world's listener.
 */
public class EntityLivingBase {
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    protected final World world;
    private final String name;
    private final NBTTagCompound entityData = new NBTTagCompound();
    private final Map<Potion, PotionEffect> effects = new LinkedHashMap<>();
    private final Map<EntityEquipmentSlot, ItemStack> armor = new EnumMap<>(EntityEquipmentSlot.class);
    private ItemStack heldItem;
    private float health = 20;
    private int fireSeconds;
    private boolean glowing;

    public EntityLivingBase(World world, String name) {
        this.world = world;
        this.name = name;
    }

    public String func_70005_c_() {
        return name;
    }

    public void func_145747_a(TextComponentString message) {
        world.listener.accept("chat " + name + ": " + message.getText());
    }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public BlockPos func_180425_c() {
        return new BlockPos((int) Math.floor(field_70165_t), (int) Math.floor(field_70163_u), (int) Math.floor(field_70161_v));
    }

    public NBTTagCompound getEntityData() {
        return entityData;
    }

    public void func_70015_d(int seconds) {
        fireSeconds = seconds;
    }

    public int getFireSeconds() {
        return fireSeconds;
    }

    public void func_184195_f(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public float func_110138_aP() {
        // Fixed at 20, where the game reads the max-health attribute.
        return 20;
    }

    public float getHealth() {
        return health;
    }

    public void func_70691_i(float amount) {
        // Heals even at zero health, while the game heals only while health is above zero.
        health = Math.min(func_110138_aP(), health + amount);
    }

    public boolean func_70097_a(DamageSource source, float amount) {
        // Takes the raw amount off, with none of the armor or hurt cooldown the game applies.
        health = Math.max(0, health - amount);
        return amount > 0;
    }

    public PotionEffect func_70660_b(Potion potion) {
        return effects.get(potion);
    }

    public void func_70690_d(PotionEffect effect) {
        effects.put(effect.getPotion(), effect);
    }

    public void func_184589_d(Potion potion) {
        effects.remove(potion);
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }

    /** One tick of the effects: each counts down and ends at zero. */
    public void updatePotionEffects() {
        effects.values().removeIf(effect -> !effect.countDown());
    }

    public ItemStack func_184586_b(EnumHand hand) {
        // Ignores the hand and can give null, while the game keeps a stack for each hand and gives
        // an empty stack, never null.
        return heldItem;
    }

    public void setHeldItem(ItemStack stack) {
        heldItem = stack;
    }

    /** The stack worn in slot, or null when the slot is empty. */
    public ItemStack func_184582_a(EntityEquipmentSlot slot) {
        return armor.get(slot);
    }

    public void setItemStackToSlot(EntityEquipmentSlot slot, ItemStack stack) {
        if (stack == null) armor.remove(slot);
        else armor.put(slot, stack);
    }
}
