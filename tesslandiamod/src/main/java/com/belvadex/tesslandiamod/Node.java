/*
 * A grid entry that pairs a block position with whether a path may pass through it. AStar's
 * isUnBlocked reads isOpen to decide this.
 */
package com.belvadex.tesslandiamod;

import net.minecraft.util.math.BlockPos;

public class Node {
    
    private final BlockPos pos;
    private final boolean isOpen; // True if the position can be travelled

    /**
     * With no flag given, the node is open.
     */
    public Node(BlockPos pos) {
        this.pos = pos;
        isOpen = true;
    }

    public Node(BlockPos pos, boolean open) {
        this.pos = pos;
        this.isOpen = open;
    }

    public boolean isOpen() {
        return isOpen;
    }
    
    public BlockPos getPos() { return pos; }

    @Override
    public String toString() {
        return pos + " | isOpen: " + isOpen;
    }
}
