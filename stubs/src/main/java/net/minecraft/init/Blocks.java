package net.minecraft.init;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.BlockRailBase;
import net.minecraft.block.BlockRailBase.EnumRailDirection;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.util.ResourceLocation;

/**
 * Stand-in for the game's block list: the two rails the mod names, and the few vanilla blocks
 * that the host's console offers. Stone, dirt and grass are solid and opaque, glass is solid and
 * not opaque, air, tall grass and the rails are neither.
 */
public class Blocks {
    /** The vanilla blocks by registry name. */
    public static final Map<ResourceLocation, Block> REGISTRY = new LinkedHashMap<>();
    private static final Map<Integer, Block> BY_ID = new HashMap<>();

    public static final Block AIR = register("air", new Block(Material.field_151579_a));
    public static final Block STONE = register("stone", new Block(new Material(true, true)));
    public static final Block DIRT = register("dirt", new Block(new Material(true, true)));
    public static final Block GRASS = register("grass", new Block(new Material(true, true)));
    public static final Block GLASS = register("glass", new Block(new Material(true, false)));
    public static final Block TALLGRASS = register("tallgrass", new Block(new Material(false, false)));
    public static final Block field_150448_aq = register("rail", new Rail());
    public static final Block field_150318_D = register("golden_rail", new PoweredRail());

    static {
        BY_ID.put(66, field_150448_aq);
        BY_ID.put(27, field_150318_D);
    }

    public static Block byId(int id) {
        return BY_ID.get(id);
    }

    private static Block register(String name, Block block) {
        REGISTRY.put(new ResourceLocation(name), block.setRegistryName(new ResourceLocation(name)));
        return block;
    }

    /** Plain rail: every shape. */
    private static final class Rail extends BlockRailBase {
        static final PropertyEnum<EnumRailDirection> SHAPE = PropertyEnum.func_177709_a("shape", EnumRailDirection.class);

        Rail() {
            super(false);
        }

        @Override
        public IProperty<EnumRailDirection> func_176560_l() {
            return SHAPE;
        }

        @Override
        protected BlockStateContainer func_180661_e() {
            return new BlockStateContainer(this, SHAPE);
        }
    }

    /** Golden rail: straight and ascending shapes only, and powered or not. */
    private static final class PoweredRail extends BlockRailBase {
        static final PropertyEnum<EnumRailDirection> SHAPE = PropertyEnum.func_177708_a("shape", EnumRailDirection.class,
                EnumSet.range(EnumRailDirection.NORTH_SOUTH, EnumRailDirection.ASCENDING_SOUTH)::contains);
        static final PropertyBool POWERED = PropertyBool.func_177716_a("powered");

        PoweredRail() {
            super(true);
        }

        @Override
        public IProperty<EnumRailDirection> func_176560_l() {
            return SHAPE;
        }

        @Override
        protected BlockStateContainer func_180661_e() {
            return new BlockStateContainer(this, SHAPE, POWERED);
        }
    }
}
