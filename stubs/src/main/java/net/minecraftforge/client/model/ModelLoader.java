package net.minecraftforge.client.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

/** Stand-in for Forge's ModelLoader: keeps each item model binding. */
public class ModelLoader {
    /** The bindings, keyed by the item's registry name and metadata, e.g. "tesslandiamod:rail_wand@0". */
    public static final Map<String, ModelResourceLocation> BINDINGS = new LinkedHashMap<>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        BINDINGS.put(item.getRegistryName() + "@" + metadata, model);
    }
}
