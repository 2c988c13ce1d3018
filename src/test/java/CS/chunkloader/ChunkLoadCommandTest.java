package CS.chunkloader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import CS.chunkloader.config.ChunkLoaderConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.world.ForgeChunkManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** /chunkload typed into the server, with the WorldEdit stand-in on the classpath. */
class ChunkLoadCommandTest {
    @TempDir
    Path world;

    @Test
    void createListInfoAndRemove() throws Exception {
        String out = Console.run(world, "chunkload create 2 1 0 0 always", "chunkload create -3 -3 -2 -2 online", "forced",
                "chunkload list", "chunkload info 2", "join Alex", "forced", "chunkload remove 1", "forced",
                "chunkload remove 9", "leave Alex", "forced");
        String first = "#1 in minecraft:overworld: chunks (0, 0) to (2, 1), 6 chunks, always\n";
        String second = "#2 in minecraft:overworld: chunks (-3, -3) to (-2, -2), 4 chunks, online\n";
        assertTrue(out.startsWith("Created chunk loader " + first + "Created chunk loader " + second));
        assertTrue(out.contains(first + second + second));
        assertTrue(out.contains("Removed chunk loader #1.\n") && out.contains("No chunk loader #9.\n"));
        assertEquals(List.of(6, 10, 4, 0), Console.forced(out));
        assertEquals(second, Console.run(world, "chunkload list"));
    }

    @Test
    void createOverTheLimitCreatesNothing() throws Exception {
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/chunkloader-server.toml"), "[chunkloader]\nmaxLoadedChunks = 10\n");
        String out = Console.run(world, "chunkload create 0 0 3 1 always", "chunkload create 0 0 1 1 always",
                "chunkload create 9 9 9 10 always", "forced");
        assertTrue(out.contains("Not created: it would pass the maxLoadedChunks limit of 10 chunks.\nCreated chunk loader #2 "));
        assertEquals(List.of(10), Console.forced(out));
    }

    @Test
    void createWithAnUnknownTypeFails() throws Exception {
        String out = Console.run(world, "chunkload create 0 0 1 1 sometimes", "chunkload list");
        assertEquals("Unknown loader type: sometimes\nThere are no chunk loaders.\n", out);
    }

    @Test
    void overlappingLoadersKeepTheirOwnTickets() throws Exception {
        String out = Console.run(world, "chunkload create 0 0 2 2 always", "chunkload create 3 3 2 2 always",
                "chunkload remove 1", "forced");
        assertTrue(out.contains("It overlaps chunk loader(s) #1\n"));
        assertEquals(List.of(4), Console.forced(out));
    }

    @Test
    void onlyPlayersWithTheRequiredLevelMayUseIt() throws Exception {
        String out = Console.run(world, "join Low 0", "join Op 2", "as Low chunkload list", "as Op chunkload list");
        assertEquals("Unknown or incomplete command at 'chunkload'\nThere are no chunk loaders.\n", out);
    }

    @Test
    void reloadForcesOnlineLoadersOnlyWhileSomeoneIsOnline() throws Exception {
        Console console = new Console(world);
        ServerLevel overworld = console.server.m_129783_();
        console.type("join Alex", "chunkload create 0 0 0 0 online");
        ForgeChunkManager.tickets(overworld).clear();
        console.type("chunkload reload", "forced", "leave Alex");
        ForgeChunkManager.forceChunk(overworld, "chunkloader", new BlockPos(0, 1, 0), 0, 0, true, false);
        console.type("chunkload reload", "forced", "join Alex");
        Path config = world.resolve("serverconfig/chunkloader-server.toml");
        Files.writeString(config, "[chunkloader]\ntickingChunks = true\n");
        ChunkLoaderConfig.SPEC.load(config);
        assertEquals(List.of(1, 0, 0), Console.forced(console.type("chunkload remove 1", "forced")));
    }

    @Test
    void worldEditSelectionBecomesALoader() throws Exception {
        String out = Console.run(world, "join Alex", "as Alex //pos1 -20 64 5", "as Alex //pos2 40 70 -1",
                "as Alex chunkload worldedit always", "forced");
        assertTrue(out.contains("Created chunk loader #1 in minecraft:overworld: chunks (-2, -1) to (2, 0), 10 chunks, always"));
        assertEquals(List.of(10), Console.forced(out));
    }

    @Test
    void worldEditWithoutSelectionCreatesNothing() throws Exception {
        String out = Console.run(world, "join Alex", "as Alex chunkload worldedit always", "chunkload list");
        assertEquals("You have no complete WorldEdit selection.\nThere are no chunk loaders.\n", out);
    }
}
