/*
 * Hooks server events into ChunkLoaderManager: server start applies the startup loaders, and
 * player logins and logouts switch the ONLINE regions on or off. Both player handlers act only for
 * server-side players that have a server, and both compare the player list size against one.
 */
package CS.chunkloader.event;

import CS.chunkloader.ChunkLoaderManager;
import CS.chunkloader.ChunkLoaderMod;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ChunkLoaderMod.MOD_ID)
public class ServerEventHandler {

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        ChunkLoaderManager.applyStartupLoaders(event.getServer());
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MinecraftServer server = player.m_20194_();
        if (server == null) return;

        // First player online triggers force-loading of all ONLINE regions.
        boolean wasEmpty = server.m_6846_().m_11314_().size() <= 1;
        if (wasEmpty) {
            ChunkLoaderManager.forceAllOnlineRegions(server);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        MinecraftServer server = player.m_20194_();
        if (server == null) return;

        // Last player offline releases all ONLINE regions.
        boolean willBeEmpty = server.m_6846_().m_11314_().size() <= 1;
        if (willBeEmpty) {
            ChunkLoaderManager.releaseAllOnlineRegions(server);
        }
    }
}
