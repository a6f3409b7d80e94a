package net.minecraft.util;

import net.minecraft.entity.player.EntityPlayer;

/** Stand-in for the game's DamageSource: who dealt the damage. */
public class DamageSource {
    private final EntityPlayer player;

    private DamageSource(EntityPlayer player) {
        this.player = player;
    }

    public static DamageSource func_76365_a(EntityPlayer player) {
        return new DamageSource(player);
    }
}
