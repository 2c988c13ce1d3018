// Stand-in for Forge's ForgeChunkManager: forced-chunk tickets per level, and the validation callbacks per mod.
package net.minecraftforge.common.world;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class ForgeChunkManager {
    public static final Map<String, LoadingValidationCallback> callbacks = new HashMap<>();
    private static final Map<ServerLevel, Set<Ticket>> TICKETS = new HashMap<>();

    public record Ticket(String modId, BlockPos owner, int chunkX, int chunkZ, boolean ticking) { }

    public interface LoadingValidationCallback {
        void validateTickets(ServerLevel level, Object ticketHelper);
    }

    public static void setForcedChunkLoadingCallback(String modId, LoadingValidationCallback callback) {
        callbacks.put(modId, callback);
    }

    public static boolean forceChunk(ServerLevel level, String modId, BlockPos owner, int chunkX, int chunkZ,
                                     boolean add, boolean ticking) {
        Ticket ticket = new Ticket(modId, owner, chunkX, chunkZ, ticking);
        // Only records the ticket: no chunk is loaded, no ticket is saved, and the registered
        // callbacks are never run, unlike Forge, which validates tickets when a level loads.
        return add ? tickets(level).add(ticket) : tickets(level).remove(ticket);
    }

    public static Set<Ticket> tickets(ServerLevel level) {
        return TICKETS.computeIfAbsent(level, key -> new LinkedHashSet<>());
    }
}
