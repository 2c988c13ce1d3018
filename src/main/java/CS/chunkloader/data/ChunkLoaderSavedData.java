/*
 * Keeps every chunk loader region keyed by id, plus the next id to hand out, and serializes both
 * under the chunkloader data name. get obtains the instance through the overworld-side saved-data
 * storage, using load for stored data and the no-arg constructor otherwise. allocateId, put and
 * remove each call the same change hook after altering state; allocateId advances the counter even
 * if the id it returns is never used.
 */
package CS.chunkloader.data;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-level persistence for chunk loader regions. Attached to the
 * overworld's SavedData storage.
 */
public class ChunkLoaderSavedData extends SavedData {

    public static final String DATA_NAME = "chunkloader";

    /**
     * LinkedHashMap keeps insertion order, so regions are written and listed in the order they
     * were added.
     */
    private final Map<Integer, ChunkLoaderRegion> regions = new LinkedHashMap<>();
    private int nextId = 1;

    public static ChunkLoaderSavedData get(MinecraftServer server) {
        return server.m_129783_()
                .m_8895_()
                .m_164861_(ChunkLoaderSavedData::load, ChunkLoaderSavedData::new, DATA_NAME);
    }

    public static ChunkLoaderSavedData load(CompoundTag tag) {
        ChunkLoaderSavedData data = new ChunkLoaderSavedData();
        // Falls back to 1 when the check on the NextId entry fails.
        data.nextId = tag.m_128441_("NextId") ? tag.m_128451_("NextId") : 1;

        // 10 = compound tag type
        ListTag list = tag.m_128437_("Regions", 10);
        for (int i = 0; i < list.size(); i++) {
            try {
                ChunkLoaderRegion region = ChunkLoaderRegion.fromNbt(list.m_128728_(i));
                // A later entry with the same id replaces an earlier one.
                data.regions.put(region.id(), region);
            } catch (Exception ignored) {
                // Skip any corrupted entries rather than failing the whole load.
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("NextId", nextId);
        ListTag list = new ListTag();
        for (ChunkLoaderRegion region : regions.values()) {
            list.add(region.toNbt());
        }
        tag.m_128365_("Regions", list);
        return tag;
    }

    public int allocateId() {
        int id = nextId;
        nextId++;
        m_77762_();
        return id;
    }

    public void put(ChunkLoaderRegion region) {
        regions.put(region.id(), region);
        m_77762_();
    }

    public ChunkLoaderRegion remove(int id) {
        ChunkLoaderRegion removed = regions.remove(id);
        // Removing an absent id returns null and leaves the change hook uncalled.
        if (removed != null) {
            m_77762_();
        }
        return removed;
    }

    public ChunkLoaderRegion get(int id) {
        return regions.get(id);
    }

    public Map<Integer, ChunkLoaderRegion> all() {
        // Returns the live map rather than a copy, so changes made through it bypass the change
        // hook.
        return regions;
    }

    public long totalChunkCount() {
        long total = 0L;
        for (ChunkLoaderRegion region : regions.values()) {
            // Sums each region's count without checking for overlap, so a chunk covered by two
            // regions is counted twice.
            total += region.chunkCount();
        }
        return total;
    }
}
