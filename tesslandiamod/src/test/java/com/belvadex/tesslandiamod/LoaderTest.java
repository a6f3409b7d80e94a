/*
 * Checks what loading the mod through ModTest's shared loader produces: the mod instance and its
 * annotation values, registry keys for the items, the one block and the sounds, one inventory
 * model binding per item with a model JSON on the classpath, and the magic rail's state
 * properties. Each test only reads the loader's maps, which are filled once per JVM. Because key
 * lists are compared as lists, these tests also fix the order in which each map reports its keys.
 */
package com.belvadex.tesslandiamod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belvadex.tesslandiamod.init.ModItems;
import com.belvadex.tesslandiamod.items.ItemBasic;
import com.belvadex.tesslandiamod.items.RailWand;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.junit.Test;

import net.minecraft.block.Block;
import net.minecraft.block.BlockRailBase.EnumRailDirection;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class LoaderTest extends ModTest {
    /**
     * Item paths in the order the registry reports them; the armor pieces keep their item. prefix
     * as part of the path, and magicrail is also the block's name.
     */
    private static final List<String> ITEMS = Arrays.asList("rail_wand", "rail_wandlite", "demon_sword", "item.bionic_helmet",
            "item.bionic_chestplate", "item.bionic_leggings", "item.bionic_boots", "magicrail");

    /**
     * Turns registry keys into namespace:path strings in the collection's iteration order, so
     * comparing lists checks order as well as content.
     */
    private static List<String> names(java.util.Collection<ResourceLocation> locations) {
        return locations.stream().map(ResourceLocation::toString).collect(Collectors.toList());
    }

    @Test
    public void constructsTheModFromItsAnnotationWithItsLoggerOff() {
        assertTrue(loader.modInstance instanceof TesslandiaMod);
        assertEquals(Arrays.asList("tesslandiamod", "Tesslandia", "1.12.2"),
                Arrays.asList(loader.mod.modid(), loader.mod.name(), loader.mod.version()));
        assertEquals(Level.OFF, LogManager.getLogger(TesslandiaMod.MODID).getLevel());
    }

    @Test
    public void registersItemsBlockAndSoundsUnderTheirNames() {
        assertEquals(ITEMS.stream().map(name -> "tesslandiamod:" + name).collect(Collectors.toList()), names(loader.items.keySet()));
        assertEquals(Arrays.asList("tesslandiamod:magicrail"), names(loader.blocks.keySet()));
        assertEquals(Arrays.asList("tesslandiamod:path_start", "tesslandiamod:path_success", "tesslandiamod:path_fail",
                "tesslandiamod:path_invalid"), names(loader.sounds.keySet()));
        assertTrue(item("magicrail") instanceof ItemBlock);
    }

    @Test
    public void bindsOneInventoryModelPerItemWithItsModelFile() {
        for (String name : ITEMS) {
            // Model keys take the form namespace:path@meta with meta 0, and each must map to a
            // location whose string ends in #inventory; the resource lookup then requires a
            // matching item model file under assets.
            assertEquals("tesslandiamod:" + name + "#inventory", String.valueOf(loader.models.get("tesslandiamod:" + name + "@0")));
            assertNotNull(name, getClass().getResource("/assets/tesslandiamod/models/item/" + name + ".json"));
        }
        // Equal sizes mean no model was bound beyond the one per listed item checked above.
        assertEquals(ITEMS.size(), loader.models.size());
        // A dedicated server has no model classes, so the handlers that use them are client-only.
        for (Method method : ModItems.class.getDeclaredMethods())
            if (method.getName().startsWith("registerRender")) assertEquals(Side.CLIENT, method.getAnnotation(SideOnly.class).value());
    }

    @Test
    public void magicRailHasShapeAndPoweredStatesAndIsAlwaysPowered() {
        Block magicRail = loader.blocks.get(new ResourceLocation("tesslandiamod", "magicrail"));
        IBlockState state = magicRail.func_176223_P();
        assertEquals(EnumRailDirection.NORTH_SOUTH, state.func_177228_b().get(MagicRail.SHAPE));
        assertEquals(false, state.func_177228_b().get(MagicRail.POWERED));
        // The state is set through RailWand.SHAPE and MagicRail.POWERED and read back through
        // RailWand's constants, so the test also checks that both classes' keys reach the same
        // values at (0, 65, 0).
        fill(state.func_177226_a(RailWand.SHAPE, EnumRailDirection.ASCENDING_EAST).func_177226_a(MagicRail.POWERED, true), 0, 65, 0, 0, 65, 0);
        assertEquals(EnumRailDirection.ASCENDING_EAST, state(0, 65, 0).func_177228_b().get(RailWand.SHAPE));
        assertEquals(true, state(0, 65, 0).func_177228_b().get(RailWand.POWERED));
        // isPowered takes no state and answers true even though the default state reports POWERED
        // false, so the block-level answer does not follow that property.
        assertTrue(((MagicRail) magicRail).isPowered());
    }

    @Test
    public void basicItemTakesItsUnlocalizedAndRegistryNames() {
        ItemBasic item = new ItemBasic("gem");
        // The unlocalized name gains an item. prefix, while the registry name puts the given name
        // under the mod id.
        assertEquals("item.gem", item.func_77658_a());
        assertEquals("tesslandiamod:gem", item.getRegistryName().toString());
    }
}
