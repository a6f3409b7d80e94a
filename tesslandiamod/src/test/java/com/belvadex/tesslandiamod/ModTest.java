/*
 * Sets up every test class in this document. The loader is static and built once, so its
 * registries are shared by all test classes. JUnit makes a new instance for each test method, so
 * the world, the player and the report list are new for every test.
 */
package com.belvadex.tesslandiamod;

import host.Loader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Loads the mod through the stand-in loader once, as the host does, and gives each test a world
 * of air, a player, and the lines the world reports (sounds and chat).
 */
public abstract class ModTest {
    protected static Loader loader;
    protected final World world = new World();
    protected final EntityPlayer player = new EntityPlayer(world, "Steve");
    protected final List<String> reports = new ArrayList<>();

    @BeforeClass
    public static void loadMod() throws Exception {
        // Each subclass runs this @BeforeClass, and the null check keeps a later class from
        // loading the mod a second time.
        if (loader == null) loader = Loader.load(TesslandiaMod.class);
    }

    @Before
    public void listen() {
        // Every line the world reports is appended to this test's list, so tests can assert the
        // exact sequence of sounds and chat.
        world.listener = reports::add;
    }

    protected static Item item(String name) {
        return loader.items.get(new ResourceLocation("tesslandiamod", name));
    }

    /**
     * Both corners are inclusive and must be given low to high; if x1 > x2, or likewise for y or
     * z, nothing is written.
     */
    protected void fill(IBlockState state, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++)
                    world.func_175656_a(new BlockPos(x, y, z), state);
    }

    protected void fill(Block block, int x1, int y1, int z1, int x2, int y2, int z2) {
        fill(block.func_176223_P(), x1, y1, z1, x2, y2, z2);
    }

    protected IBlockState state(int x, int y, int z) {
        return world.func_180495_p(new BlockPos(x, y, z));
    }
}
