package net.minecraft.nbt;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/** Stand-in for the game's NBTTagCompound: named booleans and int arrays. */
public class NBTTagCompound {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void func_74757_a(String key, boolean value) {
        // Kept as a Boolean here, where the game stores a byte tag of 1 or 0.
        tags.put(key, value);
    }

    public boolean func_74767_n(String key) {
        return Boolean.TRUE.equals(tags.get(key));
    }

    public void func_74783_a(String key, int[] value) {
        tags.put(key, value);
    }

    public int[] func_74759_k(String key) {
        Object value = tags.get(key);
        return value instanceof int[] ? (int[]) value : new int[0];
    }

    @Override
    public String toString() {
        return tags.entrySet().stream()
                .map(e -> e.getKey() + ":" + (e.getValue() instanceof int[] ? Arrays.toString((int[]) e.getValue()) : e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }
}
