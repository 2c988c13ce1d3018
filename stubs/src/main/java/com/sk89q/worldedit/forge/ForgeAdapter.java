// Stand-in for WorldEdit's ForgeAdapter: adapts a Forge player for WorldEdit.
package com.sk89q.worldedit.forge;

import com.sk89q.worldedit.session.SessionOwner;
import net.minecraft.server.level.ServerPlayer;

public final class ForgeAdapter {
    public record ForgePlayer(ServerPlayer player) implements SessionOwner { }

    public static ForgePlayer adaptPlayer(ServerPlayer player) {
        return new ForgePlayer(player);
    }
}
