// Stand-in for Forge's MinecraftForge: the game event bus, made anew by each boot of the mod loader.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    public static IEventBus EVENT_BUS = new IEventBus();
}
