/*
 * Holds one immutable rectangle of chunk columns in one dimension, tagged with an id and a loader
 * type, and converts it to and from NBT. The constructor orders each axis so min never exceeds
 * max, which chunkCount relies on. fromNbt reads back the same keys toNbt writes and passes them
 * through that constructor, so stored corners load the same whatever their order.
 */
package CS.chunkloader.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Represents a persisted chunk-loading region, described in chunk coordinates
 * and stored as NBT.
 *
 * <p>Minimum chunk coordinates are inclusive; maximum coordinates are inclusive too.
 * A (0,0)-(0,0) region therefore covers exactly one chunk (0,0).</p>
 */
public final class ChunkLoaderRegion {
    /**
     * Key under which ChunkLoaderSavedData stores this region; fromNbt restores it from the Id
     * entry.
     */
    private final int id;
    private final ResourceKey<Level> dimension;
    private final int minChunkX;
    private final int minChunkZ;
    private final int maxChunkX;
    private final int maxChunkZ;
    private final LoaderType type;

    public ChunkLoaderRegion(int id, ResourceKey<Level> dimension,
                             int minChunkX, int minChunkZ,
                             int maxChunkX, int maxChunkZ,
                             LoaderType type) {
        this.id = id;
        this.dimension = dimension;
        // Swapped corners are accepted: passing (5,2) and (3,4) gives min (3,2) and max (5,4).
        this.minChunkX = Math.min(minChunkX, maxChunkX);
        this.minChunkZ = Math.min(minChunkZ, maxChunkZ);
        this.maxChunkX = Math.max(minChunkX, maxChunkX);
        this.maxChunkZ = Math.max(minChunkZ, maxChunkZ);
        this.type = type;
    }

    public int id() {
        return id;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public int minChunkX() {
        return minChunkX;
    }

    public int minChunkZ() {
        return minChunkZ;
    }

    public int maxChunkX() {
        return maxChunkX;
    }

    public int maxChunkZ() {
        return maxChunkZ;
    }

    public LoaderType type() {
        return type;
    }

    /** Total number of chunks covered by this region. */
    public long chunkCount() {
        // Both bounds are inclusive, hence the +1: the (3,2)-(5,4) region is 3 wide and 3 tall, so
        // 9 chunks.
        long width = maxChunkX - minChunkX + 1;
        long height = maxChunkZ - minChunkZ + 1;
        return width * height;
    }

    public CompoundTag toNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Id", id);
        tag.m_128359_("Dimension", dimension.m_135782_().toString());
        tag.m_128405_("MinChunkX", minChunkX);
        tag.m_128405_("MinChunkZ", minChunkZ);
        tag.m_128405_("MaxChunkX", maxChunkX);
        tag.m_128405_("MaxChunkZ", maxChunkZ);
        // Stored as the lowercase name so that LoaderType.fromString can read it back.
        tag.m_128359_("Type", type.serializedName());
        return tag;
    }

    public static ChunkLoaderRegion fromNbt(CompoundTag tag) {
        int id = tag.m_128451_("Id");
        // The dimension is rebuilt from its stored text form into a level key.
        ResourceLocation dimLoc = new ResourceLocation(tag.m_128461_("Dimension"));
        ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, dimLoc);

        int minX = tag.m_128451_("MinChunkX");
        int minZ = tag.m_128451_("MinChunkZ");
        int maxX = tag.m_128451_("MaxChunkX");
        int maxZ = tag.m_128451_("MaxChunkZ");

        // An unknown type string throws here; ChunkLoaderSavedData.load catches that and drops the
        // entry.
        LoaderType type = LoaderType.fromString(tag.m_128461_("Type"));
        return new ChunkLoaderRegion(id, dimension, minX, minZ, maxX, maxZ, type);
    }
}
