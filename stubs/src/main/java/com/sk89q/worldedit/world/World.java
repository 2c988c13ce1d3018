// Stand-in for WorldEdit's World: the level a selection was made in.
package com.sk89q.worldedit.world;

import net.minecraft.server.level.ServerLevel;

public record World(ServerLevel level) {
}
