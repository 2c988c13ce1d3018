package CS.chunkloader.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Forge config for ChunkLoader.
 */
public class ChunkLoaderConfig {

    public static final ForgeConfigSpec SPEC;

    /** Hard limit on total chunks loadable across all regions. 0 = unlimited. */
    public static final ForgeConfigSpec.IntValue MAX_LOADED_CHUNKS;

    /**
     * If true, loaded chunks are forced to "ticking" state (redstone/entities processed),
     * otherwise only kept in memory.
     */
    public static final ForgeConfigSpec.BooleanValue TICKING_CHUNKS;

    /** Permission level required to issue /chunkload commands. */
    public static final ForgeConfigSpec.IntValue REQUIRED_PERMISSION_LEVEL;

    /** Whether creating or removing a chunk loader is logged. */
    public static final ForgeConfigSpec.BooleanValue LOG_CHANGES;

    static {
        // All four values are defined inside the "chunkloader" section; push and the matching pop
        // must bracket every define, or keys after the pop land at the root of the file.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("chunkloader");

        // Accepts 0 to Integer.MAX_VALUE; 0 means no limit, so any check against it must treat
        // zero as "unlimited" rather than "none allowed".
        MAX_LOADED_CHUNKS = builder
                .comment("Maximum total number of chunks that may be registered across all loaders",
                        "combined (regardless of type). Set to 0 to disable the limit.")
                .defineInRange("maxLoadedChunks", 10000, 0, Integer.MAX_VALUE);

        TICKING_CHUNKS = builder
                .comment("If true, force-loaded chunks are also 'ticking' (entities/redstone/etc simulate),",
                        "not just kept in memory. Ticking chunks are more expensive; leave false for",
                        "lightweight keep-loaded-only behavior unless you specifically need simulation.")
                .define("tickingChunks", false);

        // Clamped to the vanilla levels 0 to 4.
        REQUIRED_PERMISSION_LEVEL = builder
                .comment("OP permission level required to use /chunkload (2 = standard OP level).")
                .defineInRange("requiredPermissionLevel", 2, 0, 4);

        LOG_CHANGES = builder
                .comment("Log to console/latest.log whenever a chunk loader is created or removed.")
                .define("logChanges", true);

        builder.pop();
        // build() must run after the pop and after every define, because SPEC captures only what
        // the builder holds at this point.
        SPEC = builder.build();
    }

    private ChunkLoaderConfig() { }
}
