package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Blocks;
import net.minecraftforge.registries.IForgeRegistryEntry;

/** Stand-in for the game's Block: its material, its states and the settings the mod gives it. */
public class Block extends IForgeRegistryEntry.Impl<Block> {
    private final Material material;
    private final BlockStateContainer blockState;
    private CreativeTabs creativeTab;
    private String unlocalizedName;
    private float hardness;
    private float resistance;
    private boolean tickRandomly;
    private String harvestTool;
    private int harvestLevel;

    public Block(Material material) {
        this.material = material;
        this.blockState = func_180661_e();
    }

    public static Block func_149729_e(int id) {
        // Any id but 66 or 27 gives null here, where the game's registry falls back to air.
        return Blocks.byId(id);
    }

    /** Builds the block's states; a block with properties overrides it. */
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this);
    }

    public BlockStateContainer func_176194_O() {
        return blockState;
    }

    public IBlockState func_176223_P() {
        return blockState.func_177621_b();
    }

    public Material getMaterial() {
        return material;
    }

    public void func_149647_a(CreativeTabs tab) {
        creativeTab = tab;
    }

    public void func_149663_c(String name) {
        unlocalizedName = name;
    }

    public void func_149711_c(float hardness) {
        // Unlike the game, setting hardness here does not raise resistance to five times the
        // hardness.
        this.hardness = hardness;
    }

    public void func_149752_b(float resistance) {
        this.resistance = resistance;
    }

    public void func_149675_a(boolean tickRandomly) {
        this.tickRandomly = tickRandomly;
    }

    public void setHarvestLevel(String toolClass, int level) {
        harvestTool = toolClass;
        harvestLevel = level;
    }
}
