// Stand-in for Minecraft's Entity: something in a level of a server.
package net.minecraft.world.entity;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

public abstract class Entity {
    protected final ServerLevel level;

    protected Entity(ServerLevel level) {
        this.level = level;
    }

    public MinecraftServer m_20194_() {
        return level.m_7654_();
    }
}
