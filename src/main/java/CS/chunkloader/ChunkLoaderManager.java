package CS.chunkloader;

import CS.chunkloader.config.ChunkLoaderConfig;
import CS.chunkloader.data.ChunkLoaderRegion;
import CS.chunkloader.data.ChunkLoaderSavedData;
import CS.chunkloader.data.LoaderType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.world.ForgeChunkManager;

/**
 * Central logic for creating, removing and (re)applying forced-chunk regions.
 *
 * <p>Each loader forces its chunks under a dummy ticket owner position derived from
 * its own id (see {@link #ownerFor(int)}), so that removing one loader does not
 * un-force chunks held by a loader with a different owner position.</p>
 */
public final class ChunkLoaderManager {

    private ChunkLoaderManager() {}

    /** Builds the owner key for a loader from its id. */
    private static BlockPos ownerFor(int loaderId) {
        return new BlockPos(0, loaderId, 0);
    }

    /** Result of a creation attempt. */
    public enum CreateResult {
        OK, TOO_MANY_CHUNKS
    }

    /**
     * Creates a new loader spanning the two given chunk positions (any order, inclusive),
     * persists it, and forces its chunks if its type requires it right now.
     * Returns empty if the configured chunk limit would be exceeded.
     */
    public static Optional<ChunkLoaderRegion> create(MinecraftServer server, ResourceKey<Level> dimension,
                                                     int minChunkX, int minChunkZ, int maxChunkX, int maxChunkZ,
                                                     LoaderType type) {
        ChunkLoaderSavedData data = ChunkLoaderSavedData.get(server);

        // enforce the global safety limit using the size of the new region
        long width = Math.max(minChunkX, maxChunkX) - Math.min(minChunkX, maxChunkX) + 1;
        long height = Math.max(minChunkZ, maxChunkZ) - Math.min(minChunkZ, maxChunkZ) + 1;
        long newChunkCount = width * height;
        int limit = ChunkLoaderConfig.MAX_LOADED_CHUNKS.get();
        // A limit of zero or less turns the check off. The check runs before an id is allocated,
        // so a rejected request leaves the id counter and saved data untouched.
        if (limit > 0 && data.totalChunkCount() + newChunkCount > limit) {
            return Optional.empty();
        }

        int id = data.allocateId();
        ChunkLoaderRegion region = new ChunkLoaderRegion(id, dimension, minChunkX, minChunkZ, maxChunkX, maxChunkZ, type);
        // The region is stored before any ticket is added, so a loader exists in saved data even
        // when its type means it is not forced yet.
        data.put(region);

        // ONLINE loaders are forced at once only when the player list is non-empty; otherwise the
        // next join activates them.
        boolean shouldForceNow = type == LoaderType.ALWAYS
                || (type == LoaderType.ONLINE && !server.m_6846_().m_11314_().isEmpty());

        if (shouldForceNow) {
            setForced(server, region, true);
        }

        if (ChunkLoaderConfig.LOG_CHANGES.get()) {
            ChunkLoaderMod.LOGGER.info("Created chunk loader #{} in {} covering chunks ({},{}) -> ({},{}) [{} chunks, type={}]",
                    id, dimension.m_135782_(), region.minChunkX(), region.minChunkZ(),
                    region.maxChunkX(), region.maxChunkZ(), region.chunkCount(), type.serializedName());
        }
        return Optional.of(region);
    }

    /** Removes a loader, un-forcing its chunks. Returns {@code false} if no such id exists. */
    public static boolean remove(MinecraftServer server, int id) {
        ChunkLoaderSavedData data = ChunkLoaderSavedData.get(server);
        // The entry is dropped from saved data before its tickets are released, and an unknown id
        // changes nothing.
        ChunkLoaderRegion region = data.remove(id);
        if (region == null) {
            return false;
        }
        setForced(server, region, false);
        if (ChunkLoaderConfig.LOG_CHANGES.get()) {
            ChunkLoaderMod.LOGGER.info("Removed chunk loader #{} in {} ({} chunks, type={})",
                    id, region.dimension().m_135782_(), region.chunkCount(), region.type().serializedName());
        }
        return true;
    }

    /** All loaders. */
    public static Collection<ChunkLoaderRegion> list(MinecraftServer server) {
        return ChunkLoaderSavedData.get(server).all().values();
    }

    /** Fetches a single loader by id, or {@code null}. */
    public static ChunkLoaderRegion get(MinecraftServer server, int id) {
        return ChunkLoaderSavedData.get(server).get(id);
    }

    /**
     * Forces every {@link LoaderType#ALWAYS} loader at startup.
     */
    public static void applyStartupLoaders(MinecraftServer server) {
        // Only ALWAYS loaders are forced here; ONLINE loaders wait for a join or a reload.
        Map<Integer, ChunkLoaderRegion> all = ChunkLoaderSavedData.get(server).all();
        int applied = 0;
        for (ChunkLoaderRegion region : all.values()) {
            if (region.type() == LoaderType.ALWAYS) {
                setForced(server, region, true);
                applied++;
            }
        }
        if (applied > 0) {
            ChunkLoaderMod.LOGGER.info("Chunk Loader: re-applied {} always-on loader(s) at startup.", applied);
        }
    }

    /** Activates every {@link LoaderType#ONLINE} loader. */
    public static void forceAllOnlineRegions(MinecraftServer server) {
        Map<Integer, ChunkLoaderRegion> all = ChunkLoaderSavedData.get(server).all();
        int applied = 0;
        for (ChunkLoaderRegion region : all.values()) {
            if (region.type() == LoaderType.ONLINE) {
                setForced(server, region, true);
                applied++;
            }
        }
        if (applied > 0 && ChunkLoaderConfig.LOG_CHANGES.get()) {
            ChunkLoaderMod.LOGGER.info("Chunk Loader: activated {} online loader(s), a player has joined.", applied);
        }
    }

    /**
     * Releases every {@link LoaderType#ONLINE} loader.
     */
    public static void releaseAllOnlineRegions(MinecraftServer server) {
        Map<Integer, ChunkLoaderRegion> all = ChunkLoaderSavedData.get(server).all();
        int released = 0;
        for (ChunkLoaderRegion region : all.values()) {
            if (region.type() == LoaderType.ONLINE) {
                // Every ONLINE loader is counted, whether or not it was forced at the time.
                setForced(server, region, false);
                released++;
            }
        }
        if (released > 0 && ChunkLoaderConfig.LOG_CHANGES.get()) {
            ChunkLoaderMod.LOGGER.info("Chunk Loader: released {} online loader(s), server is empty.", released);
        }
    }
    
    /**
     * Re-applies forcing for every loader according to its type and whether any player is online.
     */
    public static void reload(MinecraftServer server) {
        // make sure the saved data is present in the overworld data storage
        server.m_129783_().m_8895_()
                .m_164861_(ChunkLoaderSavedData::load, ChunkLoaderSavedData::new, ChunkLoaderSavedData.DATA_NAME);

        // Each loader is explicitly set to forced or released, so a reload also clears ONLINE
        // tickets when nobody is online.
        boolean anyoneOnline = !server.m_6846_().m_11314_().isEmpty();
        Map<Integer, ChunkLoaderRegion> all = ChunkLoaderSavedData.get(server).all();
        for (ChunkLoaderRegion region : all.values()) {
            boolean shouldBeForced = region.type() == LoaderType.ALWAYS
                    || (region.type() == LoaderType.ONLINE && anyoneOnline);
            setForced(server, region, shouldBeForced);
        }
        // The count covers every stored loader, including released ones and those whose dimension
        // is not loaded.
        ChunkLoaderMod.LOGGER.info("Chunk Loader: reload complete, {} loader(s) active.", all.size());
    }
   
    /** Finds every existing loader whose chunk area overlaps the given one. */
    public static List<ChunkLoaderRegion> findOverlapping(MinecraftServer server, ResourceKey<Level> dimension,
                                                          int minChunkX, int minChunkZ, int maxChunkX, int maxChunkZ) {
        List<ChunkLoaderRegion> result = new ArrayList<>();
        // Both rectangles are inclusive and the arguments must have min <= max on each axis.
        // Regions that share only an edge row still match, e.g. x 0..2 and x 2..5 overlap on
        // column 2.
        for (ChunkLoaderRegion region : list(server)) {
            if (!region.dimension().equals(dimension)) continue;
            boolean overlapX = minChunkX <= region.maxChunkX() && maxChunkX >= region.minChunkX();
            boolean overlapZ = minChunkZ <= region.maxChunkZ() && maxChunkZ >= region.minChunkZ();
            if (overlapX && overlapZ) {
                result.add(region);
            }
        }
        return result;
    }

    /** Adds or removes the forced-chunk tickets for every chunk in a loader's rectangle. */
    private static void setForced(MinecraftServer server, ChunkLoaderRegion region, boolean add) {
        ServerLevel level = server.m_129880_(region.dimension());
        // With the dimension not loaded, no tickets are added or removed for this loader and its
        // saved entry is left as is.
        if (level == null) {
            ChunkLoaderMod.LOGGER.warn("Chunk Loader: dimension {} for loader #{} is not loaded, skipping.",
                    region.dimension().m_135782_(), region.id());
            return;
        }
        BlockPos owner = ownerFor(region.id());
        // The ticking flag is read from config on every call; tickets under the other flag, left
        // from an earlier setting, are released first.
        boolean ticking = ChunkLoaderConfig.TICKING_CHUNKS.get();
        // Both bounds are inclusive, so width * height chunks are covered.
        for (int cx = region.minChunkX(); cx <= region.maxChunkX(); cx++) {
            for (int cz = region.minChunkZ(); cz <= region.maxChunkZ(); cz++) {
                ForgeChunkManager.forceChunk(level, ChunkLoaderMod.MOD_ID, owner, cx, cz, false, !ticking);
                ForgeChunkManager.forceChunk(level, ChunkLoaderMod.MOD_ID, owner, cx, cz, add, ticking);
            }
        }
    }
}
