/*
 * A rail block built on BlockRailBase with super(true). Its block state holds two properties,
 * SHAPE and POWERED, both created once in the static initializer. The constructor uses "MagicRail"
 * as the registry name, the same text held in the static name field and returned by getName, and
 * sets a harvest level of 2 for pickaxe.
 */
package com.belvadex.tesslandiamod;

import net.minecraft.block.BlockRailBase;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.creativetab.CreativeTabs;

public class MagicRail extends BlockRailBase {

    public static final PropertyEnum SHAPE;
    public static final PropertyBool POWERED;
    private static String name;

    public MagicRail() {
        super(true);
        this.func_149647_a(CreativeTabs.field_78029_e);
        this.func_149663_c("MagicRail");
        this.setRegistryName("MagicRail");
        func_149711_c(2.0F);
        func_149752_b(6.0F);
        this.setHarvestLevel("pickaxe", 2);
        this.func_149675_a(true);
    }

    static {
        SHAPE = PropertyEnum.func_177709_a("shape", BlockRailBase.EnumRailDirection.class);
        POWERED = PropertyBool.func_177716_a("powered");
        name = "MagicRail";
    }

    /**
     * Returns true whatever the block's state.
     */
    public boolean isPowered() {
        return true;
    }

    public static String getName(){
        return name;
    }

    /**
     * Returns SHAPE as the property typed by BlockRailBase.EnumRailDirection.
     */
    public IProperty<BlockRailBase.EnumRailDirection> func_176560_l() {
        return SHAPE;
    }

    /**
     * Builds the state container from exactly the two properties declared above.
     */
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, SHAPE, POWERED);
    }

    public boolean isOpaqueCube() {
        return false;
    }

    public boolean renderAsNormalBlock() {
        return false;
    }

    /**
     * Always returns 1.
     */
    public int getRenderBlockPass() {
        return 1;
    }
}
