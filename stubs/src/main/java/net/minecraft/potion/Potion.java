package net.minecraft.potion;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's Potion: the effects the mod uses, by their vanilla ids. */
public class Potion {
    private static final Map<Integer, Potion> BY_ID = new HashMap<>();

    static {
        BY_ID.put(1, new Potion("speed"));
        BY_ID.put(8, new Potion("jump_boost"));
        BY_ID.put(11, new Potion("resistance"));
        BY_ID.put(12, new Potion("fire_resistance"));
        BY_ID.put(13, new Potion("water_breathing"));
        BY_ID.put(14, new Potion("invisibility"));
        BY_ID.put(16, new Potion("night_vision"));
    }

    private final String name;

    private Potion(String name) {
        this.name = name;
    }

    public static Potion func_188412_a(int id) {
        // Other vanilla ids give null here, though the game defines potions for them.
        return BY_ID.get(id);
    }

    @Override
    public String toString() {
        return name;
    }
}
