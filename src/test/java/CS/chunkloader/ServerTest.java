package CS.chunkloader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import CS.chunkloader.data.ChunkLoaderRegion;
import CS.chunkloader.data.ChunkLoaderSavedData;
import CS.chunkloader.data.LoaderType;

import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.world.ForgeChunkManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServerTest {
    @TempDir
    Path world;

    @Test
    void bootConstructsTheModAndWritesItsConfig() throws Exception {
        ForgeChunkManager.callbacks.clear();
        Console.run(world);
        assertTrue(ForgeChunkManager.callbacks.containsKey("chunkloader"));
        String config = Files.readString(world.resolve("serverconfig/chunkloader-server.toml"));
        assertTrue(config.contains("maxLoadedChunks = 10000") && config.contains("tickingChunks = false")
                && config.contains("requiredPermissionLevel = 2") && config.contains("logChanges = true"), config);
    }

    @Test
    void alwaysLoaderIsSavedAndForcedAgainAfterRestart() throws Exception {
        Console.run(world, "chunkload create 0 0 1 0 always");
        Path config = world.resolve("serverconfig/chunkloader-server.toml");
        Files.writeString(config, Files.readString(config).replace("tickingChunks = false", "tickingChunks = true"));
        String out = Console.run(world, "forced", "chunkload create 5 5 5 5 always");
        assertEquals(List.of(2), Console.forced(out));
        assertTrue(out.contains("owner=BlockPos[x=0, y=1, z=0], chunkX=1, chunkZ=0, ticking=true]"));
        assertTrue(out.contains("Created chunk loader #2"));
    }

    @Test
    void onlineLoaderIsForcedWhileAnyoneIsOnline() throws Exception {
        String out = Console.run(world, "chunkload create 0 0 0 0 online", "forced",
                "join A", "forced", "join B", "leave A", "forced", "leave B", "forced");
        assertEquals(List.of(0, 1, 1, 0), Console.forced(out));
    }

    @Test
    void unknownTypeIsSkippedAndUnloadedDimensionKeepsItsEntry() throws Exception {
        ChunkLoaderSavedData data = new ChunkLoaderSavedData();
        ResourceKey<Level> moon = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("mymod:moon"));
        for (ResourceKey<Level> dimension : List.of(Level.f_46428_, Level.f_46428_, moon)) {
            data.put(new ChunkLoaderRegion(data.allocateId(), dimension, 0, 0, 0, 0, LoaderType.ALWAYS));
        }
        CompoundTag saved = data.m_7176_(new CompoundTag());
        saved.m_128437_("Regions", 10).m_128728_(1).m_128359_("Type", "sometimes");
        Files.createDirectories(world.resolve("data"));
        try (ObjectOutputStream file = new ObjectOutputStream(Files.newOutputStream(world.resolve("data/chunkloader.dat")))) {
            file.writeObject(saved);
        }
        String out = Console.run(world, "chunkload list", "forced");
        assertTrue(out.contains("#1 in minecraft:overworld") && out.contains("#3 in mymod:moon"));
        assertFalse(out.contains("#2 in"));
        assertEquals(List.of(1), Console.forced(out));
    }
}
