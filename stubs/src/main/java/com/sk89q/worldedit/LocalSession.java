// Stand-in for WorldEdit's LocalSession: a player's two selection corners and the world they were set in.
package com.sk89q.worldedit;

import com.sk89q.worldedit.math.BlockVector3;
import com.sk89q.worldedit.regions.CuboidRegion;
import com.sk89q.worldedit.world.World;

public class LocalSession {
    private final BlockVector3[] corners = new BlockVector3[2];
    private World world;

    public void setCorner(int index, BlockVector3 corner, World world) {
        corners[index] = corner;
        this.world = world;
    }

    public World getSelectionWorld() {
        return world;
    }

    public CuboidRegion getSelection(World world) {
        if (corners[0] == null || corners[1] == null) {
            throw new IllegalStateException("Make a region selection first.");
        }
        return new CuboidRegion(corners[0], corners[1]);
    }
}
