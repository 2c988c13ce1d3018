package CS.chunkloader.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import CS.chunkloader.Console;

/** With the WorldEdit stand-in on the classpath. */
class WorldEditTest {
    @TempDir
    Path world;

    @Test
    void selectionBecomesALoader() throws Exception {
        String out = Console.run(world, "join Alex", "as Alex //pos1 -20 64 5", "as Alex //pos2 40 70 -1",
                "as Alex chunkload worldedit always", "forced");
        assertTrue(out.contains("Created chunk loader #1 in minecraft:overworld: chunks (-2, -1) to (2, 0), 10 chunks, always"));
        assertEquals(List.of(10), Console.forced(out));
    }

    @Test
    void noSelectionCreatesNothing() throws Exception {
        String out = Console.run(world, "join Alex", "as Alex chunkload worldedit always", "chunkload list");
        assertEquals("You have no complete WorldEdit selection.\nThere are no chunk loaders.\n", out);
    }
}
