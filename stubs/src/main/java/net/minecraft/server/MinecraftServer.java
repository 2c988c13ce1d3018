// Stand-in for Minecraft's dedicated server and its main: three levels, the players and the console, booted in Forge's order.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.fml.ModLoader;

public class MinecraftServer {
    public final PrintStream out;
    private final Path world;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList players = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path world, PrintStream out) {
        this.world = world;
        this.out = out;
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, world));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, world.resolve("DIM-1")));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_, world.resolve("DIM1")));
    }

    // Boots on the world folder given, default "world", and runs console lines until stop or end of input.
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "world"), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Here "stop" ends the loop rather than being dispatched, whereas a real dedicated server
        // runs it as a registered command.
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
        server.stop();
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList m_6846_() {
        return players;
    }

    public void start() throws Exception {
        ModLoader.loadMods();
        ModLoader.loadServerConfigs(world.resolve("serverconfig"));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public void console(String line) {
        String[] words = line.trim().split(" +", 3);
        try {
            switch (words[0]) {
                case "" -> { }
                // The words join, leave, as and forced are console words of this stub only, not
                // commands a real server has.
                case "join" -> {
                    // As in Forge: logged in once added, logged out before removed.
                    ServerPlayer player = new ServerPlayer(m_129783_(), words[1], words.length > 2 ? Integer.parseInt(words[2]) : 4);
                    players.m_11314_().add(player);
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
                }
                case "leave" -> {
                    ServerPlayer player = player(words[1]);
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                    players.m_11314_().remove(player);
                }
                case "as" -> dispatcher.execute(words[2].replaceFirst("^/", ""), player(words[1]).createCommandSourceStack());
                case "forced" -> printTickets();
                default -> dispatcher.execute(line.trim().replaceFirst("^/", ""), new CommandSourceStack(this, m_129783_(), null, 4));
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            out.println(e.getMessage());
        }
    }

    private void printTickets() {
        int count = 0;
        for (ServerLevel level : levels.values()) {
            for (ForgeChunkManager.Ticket ticket : ForgeChunkManager.tickets(level)) {
                out.println("forced " + level.m_46472_().m_135782_() + " " + ticket);
                count++;
            }
        }
        out.println(count + " forced chunk ticket(s)");
    }

    private ServerPlayer player(String name) {
        return players.m_11314_().stream().filter(player -> player.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(name + " is not online"));
    }

    /**
     * Stopping here only saves each level's dirty saved data, whereas the real server also saves
     * chunks and players and shuts down.
     */
    public void stop() throws IOException {
        for (ServerLevel level : levels.values()) {
            level.m_8895_().m_78151_();
        }
    }
}
