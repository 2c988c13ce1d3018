// Stand-in for Minecraft's ServerPlayer: a named player with the permission level it joined with.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

public class ServerPlayer extends Entity {
    public final String name;
    private final int permissionLevel;

    public ServerPlayer(ServerLevel level, String name, int permissionLevel) {
        super(level);
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(m_20194_(), level, this, permissionLevel);
    }
}
