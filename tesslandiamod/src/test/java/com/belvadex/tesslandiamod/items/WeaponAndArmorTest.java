/*
 * Checks the demon sword's hit handler, and the enchantments that the sword and each bionic armor
 * piece get from the handler the tests call crafting. Hits are judged by the single chat line they
 * report, the target's health and fire, and the sword stack's func_77952_i value. Crafting is run
 * by calling func_77622_d on a fresh stack and reading its enchantments. Worn effects are read by
 * equipping one piece, ticking the player and listing the active effects.
 */
package com.belvadex.tesslandiamod.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvadex.tesslandiamod.ModTest;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Test;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

public class WeaponAndArmorTest extends ModTest {

    /**
     * Builds expected enchantments from alternating id and level arguments, so levels(19, 2, 17,
     * 5) gives {17=5, 19=2}. An odd argument count throws ArrayIndexOutOfBoundsException on the
     * last id.
     */
    private static Map<Integer, Integer> levels(int... idLevels) {
        Map<Integer, Integer> levels = new TreeMap<>();
        for (int i = 0; i < idLevels.length; i += 2) levels.put(idLevels[i], idLevels[i + 1]);
        return levels;
    }

    private Map<Integer, Integer> crafted(String name) {
        ItemStack stack = new ItemStack(item(name));
        stack.func_77973_b().func_77622_d(stack, world, player);
        return stack.getEnchantments();
    }

    /** One game tick, then the player's effects and their amplifiers. */
    private String tick() {
        player.tick();
        // Each effect becomes its potion text and amplifier, sorted as strings and joined with
        // commas, so no effects gives the empty string.
        return player.getActivePotionEffects().stream().map(e -> e.getPotion() + " " + e.getAmplifier())
                .sorted().collect(Collectors.joining(", "));
    }

    @Test
    public void demonSwordBurnsAndHurtsAMob() {
        EntityLivingBase zombie = new EntityLivingBase(world, "Zombie");
        ItemStack sword = new ItemStack(item("demon_sword"));
        item("demon_sword").func_77644_a(sword, zombie, player);
        Matcher chat = Pattern.compile("chat Steve: Demon Sword dealt damage of (\\d+) and fire for (\\d+) seconds\\.").matcher(reports.get(0));
        assertTrue(reports.toString(), chat.matches() && reports.size() == 1);
        int damage = Integer.parseInt(chat.group(1)), fire = Integer.parseInt(chat.group(2));
        assertTrue(damage >= 5 && damage <= 50 && fire >= 2 && fire <= 12);
        // The max with 0 covers rolls above 20: damage 35 leaves health 0, not -15.
        assertEquals(Math.max(0, 20 - damage), zombie.getHealth(), 0);
        assertEquals(fire, zombie.getFireSeconds());
        // One hit raises the stack's func_77952_i value to 1; the next test expects 2 after two
        // hits, so it rises even when no extra effect applies.
        assertEquals(1, sword.func_77952_i());
    }

    @Test
    public void demonSwordDoesNothingExtraToVillagersAndPlayers() {
        ItemStack sword = new ItemStack(item("demon_sword"));
        for (EntityLivingBase mob : Arrays.asList(new EntityVillager(world, "Villager"), new EntityPlayer(world, "Alex"))) {
            // The handler returns true for villagers and players even though it changes neither
            // their health nor their fire.
            assertTrue(item("demon_sword").func_77644_a(sword, mob, player));
            assertEquals(20, mob.getHealth(), 0);
            assertEquals(0, mob.getFireSeconds());
        }
        assertEquals(2, sword.func_77952_i());
        assertEquals(Collections.emptyList(), reports);
    }

    @Test
    public void demonSwordIsEnchantedWhenCrafted() {
        assertEquals(levels(19, 2, 17, 5, 21, 3), crafted("demon_sword"));
    }

    @Test
    public void eachArmorPieceIsEnchantedWhenCrafted() {
        assertEquals(levels(6, 2), crafted("item.bionic_helmet"));
        assertEquals(levels(7, 3, 4, 4), crafted("item.bionic_chestplate"));
        assertEquals(levels(3, 4), crafted("item.bionic_leggings"));
        assertEquals(levels(2, 3, 8, 3, 9, 2), crafted("item.bionic_boots"));
    }

    @Test
    public void eachArmorPieceGivesItsEffectsOnlyWhileWorn() {
        Map<String, String> effects = new LinkedHashMap<>();
        effects.put("item.bionic_helmet", "night_vision 1, water_breathing 1");
        effects.put("item.bionic_chestplate", "fire_resistance 4");
        effects.put("item.bionic_leggings", "resistance 4");
        effects.put("item.bionic_boots", "jump_boost 4, speed 4");
        for (Map.Entry<String, String> piece : effects.entrySet()) {
            ItemArmor armor = (ItemArmor) item(piece.getKey());
            // Each piece is tested alone. It is worn for two ticks, which must show the same
            // effects, then its slot is set to null, and one more tick must show none, so the
            // effects do not outlast removal.
            player.setItemStackToSlot(armor.armorType, new ItemStack(armor));
            assertEquals(piece.getValue(), tick());
            assertEquals(piece.getValue(), tick());
            player.setItemStackToSlot(armor.armorType, null);
            assertEquals("", tick());
        }
        assertTrue(reports.isEmpty());
    }
}
