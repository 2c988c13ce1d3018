// Stand-in for WorldEdit's CuboidRegion: the box between two corners.
package com.sk89q.worldedit.regions;

import com.sk89q.worldedit.math.BlockVector3;

public record CuboidRegion(BlockVector3 first, BlockVector3 second) {
    public BlockVector3 getMinimumPoint() {
        return new BlockVector3(Math.min(first.x(), second.x()), Math.min(first.y(), second.y()), Math.min(first.z(), second.z()));
    }

    public BlockVector3 getMaximumPoint() {
        return new BlockVector3(Math.max(first.x(), second.x()), Math.max(first.y(), second.y()), Math.max(first.z(), second.z()));
    }
}
