package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;

/** Stand-in for the game's rail base: a block that is neither solid nor opaque, with a shape. */
public abstract class BlockRailBase extends Block {
    private final boolean isPowered;

    protected BlockRailBase(boolean isPowered) {
        super(new Material(false, false));
        this.isPowered = isPowered;
    }

    public abstract IProperty<EnumRailDirection> func_176560_l();

    public enum EnumRailDirection {
        NORTH_SOUTH, EAST_WEST, ASCENDING_EAST, ASCENDING_WEST, ASCENDING_NORTH, ASCENDING_SOUTH,
        SOUTH_EAST, SOUTH_WEST, NORTH_WEST, NORTH_EAST
    }
}
