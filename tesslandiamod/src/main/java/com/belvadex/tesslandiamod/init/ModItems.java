/*
 * Registers the mod's one block, its items and four sound events with Forge, and on the client
 * binds each item to an inventory model. Each static handler runs when Forge fires the matching
 * registry or model event for this mod's bus subscription. The items array is read by both item
 * registration and model binding, so the two stay in step. Sound events from RailWand get a name
 * in the mod's namespace through setup before they are registered.
 */
package com.belvadex.tesslandiamod.init;

import com.belvadex.tesslandiamod.MagicRail;
import com.belvadex.tesslandiamod.TesslandiaMod;
import com.belvadex.tesslandiamod.items.DemonSword;
import com.belvadex.tesslandiamod.items.ItemModArmor;
import com.belvadex.tesslandiamod.items.RailWand;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.registries.IForgeRegistryEntry;

@Mod.EventBusSubscriber(modid = "tesslandiamod")
public class ModItems {

    /**
     * Declared before items because static fields initialize in textual order; placed after it,
     * new ItemBlock(magicRail) would receive null and copy no registry name.
     */
    public static final MagicRail magicRail = new MagicRail();

    /**
     * Built once when the class loads and shared by item and model registration, so a new entry
     * here gets both. Every registry name must be unique.
     */
    public static Item[] items = {
            new RailWand("rail_wand"),
            new RailWand("rail_wandlite"),
            new DemonSword("demon_sword"),
            new ItemModArmor("bionic_helmet", 1, EntityEquipmentSlot.HEAD),
            new ItemModArmor("bionic_chestplate", 1, EntityEquipmentSlot.CHEST),
            new ItemModArmor("bionic_leggings", 1, EntityEquipmentSlot.LEGS),
            new ItemModArmor("bionic_boots", 1, EntityEquipmentSlot.FEET),
            new ItemBlock(magicRail).setRegistryName(magicRail.getRegistryName())

    };

    @SubscribeEvent
    public static void registerBlocks(RegistryEvent.Register<Block> event) {
        // Only the block goes in here; its ItemBlock sits in items and reaches the item registry
        // through registerItems.
        event.getRegistry().register(magicRail);
    }

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        // Every entry of items is registered in one call, in array order.
        event.getRegistry().registerAll(items);
    }

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void registerRenders(ModelRegistryEvent event) {

        // Walks the same array that registerItems used, so every registered item gets a model
        // binding; the log line is at debug level only.
        for (Item item : items) {
            TesslandiaMod.LOGGER.debug("***Registering item: " + item.getRegistryName());
            registerRender(item);
        }
    }

    @SubscribeEvent
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
        // The name has to be set before register, so each sound is wrapped in setup: "path_start"
        // becomes tesslandiamod:path_start.
        event.getRegistry().register(setup(RailWand.startSoundEvent, "path_start"));
        event.getRegistry().register(setup(RailWand.successSoundEvent, "path_success"));
        event.getRegistry().register(setup(RailWand.failSoundEvent, "path_fail"));
        event.getRegistry().register(setup(RailWand.invalidSoundEvent, "path_invalid"));
    }

    @SideOnly(Side.CLIENT)
    private static void registerRender(Item item) {
        // Only metadata 0 is bound to the "inventory" variant; other metadata values get no model
        // from this call. The name must already be set when this runs.
        ModelLoader.setCustomModelResourceLocation(item, 0, new ModelResourceLocation(item.getRegistryName(), "inventory"));
    }

    /**
     * Sets the name and returns the same object, so the call can be nested straight inside
     * register(...) with the argument's own type kept.
     */
    public static <T extends IForgeRegistryEntry<T>> T setup(T entry, ResourceLocation registryName) {
        entry.setRegistryName(registryName);
        return entry;
    }

    /**
     * Puts the given path under the "tesslandiamod" namespace; setup(x, "path_fail") names x
     * tesslandiamod:path_fail.
     */
    public static <T extends IForgeRegistryEntry<T>> T setup(T entry, String name) {
        return setup(entry, new ResourceLocation("tesslandiamod", name));
    }
}
