package net.minecraft.util;

import com.google.common.base.Predicate;

/** Stand-in for the game's EnumFacing: the six faces of a block. */
public enum EnumFacing {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public enum Plane implements Predicate<EnumFacing> {
        HORIZONTAL;

        @Override
        public boolean apply(EnumFacing facing) {
            return facing != null && facing != UP && facing != DOWN;
        }
    }
}
