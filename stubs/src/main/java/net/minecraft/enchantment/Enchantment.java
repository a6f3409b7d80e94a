package net.minecraft.enchantment;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the game's Enchantment: the ones the mod uses, by their vanilla ids. */
public class Enchantment {
    private static final Map<Integer, Enchantment> BY_ID = new HashMap<>();

    static {
        for (int id : new int[] {2, 3, 4, 6, 7, 8, 9, 17, 19, 21}) BY_ID.put(id, new Enchantment(id));
    }

    private final int id;

    private Enchantment(int id) {
        this.id = id;
    }

    public static Enchantment func_185262_c(int id) {
        return BY_ID.get(id);
    }

    public int getId() {
        return id;
    }
}
