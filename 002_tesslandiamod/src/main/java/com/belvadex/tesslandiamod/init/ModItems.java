package com.belvadex.tesslandiamod.init;

import com.belvadex.tesslandiamod.TesslandiaMod;
import com.belvadex.tesslandiamod.items.DemonSword;
import com.belvadex.tesslandiamod.items.ItemModArmor;
import com.belvadex.tesslandiamod.items.RailWand;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * The handlers are static, so Forge calls them without an instance. The mod id must match the one
 * used in the resource locations below.
 */
@Mod.EventBusSubscriber(modid = "tesslandiamod")
public class ModItems {
    /**
     * One array feeds both item registration and model binding, so adding an item here covers
     * both. Every registry name must be unique.
     */
    public static Item[] items = {
            new RailWand("rail_wandlite"),
            new DemonSword("demon_sword"),
            new ItemModArmor("bionic_helmet", 1, EntityEquipmentSlot.HEAD),
            new ItemModArmor("bionic_chestplate", 1, EntityEquipmentSlot.CHEST),
            new ItemModArmor("bionic_leggings", 1, EntityEquipmentSlot.LEGS),
            new ItemModArmor("bionic_boots", 1, EntityEquipmentSlot.FEET)
    };
    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) { event.getRegistry().registerAll(items); }

    @SubscribeEvent
    public static void registerRenders(final ModelRegistryEvent event) {
        for (Item item : items) {
            TesslandiaMod.LOGGER.debug("***Registering item: " + item.getRegistryName());
            registerRender(item);
        }
    }

    @SubscribeEvent
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
        event.getRegistry().register(setup(RailWand.startSoundEvent, "path_start"));
        event.getRegistry().register(setup(RailWand.successSoundEvent, "path_success"));
        event.getRegistry().register(setup(RailWand.failSoundEvent, "path_fail"));
        event.getRegistry().register(setup(RailWand.invalidSoundEvent, "path_invalid"));
    }

    private static void registerRender(Item item) {
        // Binds only metadata 0 to the "inventory" variant of the item's registry name, so the
        // name must already be set when this runs.
        ModelLoader.setCustomModelResourceLocation(item, 0, new ModelResourceLocation(item.getRegistryName(), "inventory"));
    }

    public static <T extends IForgeRegistryEntry<T>> T setup(final T entry, final ResourceLocation registryName) {
        entry.setRegistryName(registryName);
        return entry;
    }

    /**
     * Prefixes the mod id, so "path_start" becomes "tesslandiamod:path_start". Each entry is named
     * just before it is registered.
     */
    public static <T extends IForgeRegistryEntry<T>> T setup(final T entry, final String registryName) {
        return setup(entry, new ResourceLocation("tesslandiamod", registryName));
    }
}
