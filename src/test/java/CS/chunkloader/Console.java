package CS.chunkloader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.server.MinecraftServer;

/** The stand-in server booted as the start boots it, typed into like its console. */
final class Console {
    final MinecraftServer server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Console(Path world) throws Exception {
        server = new MinecraftServer(world, new PrintStream(out, true));
        server.start();
    }

    String type(String... lines) {
        for (String line : lines) {
            server.console(line);
        }
        return out.toString();
    }

    static String run(Path world, String... lines) throws Exception {
        Console console = new Console(world);
        console.type(lines);
        console.server.stop();
        return console.out.toString();
    }

    /** The ticket count printed by each "forced" line, in order. */
    static List<Integer> forced(String output) {
        return Pattern.compile("(\\d+) forced chunk ticket").matcher(output).results()
                .map(match -> Integer.parseInt(match.group(1))).toList();
    }
}
