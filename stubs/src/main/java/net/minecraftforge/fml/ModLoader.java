// Stand-in for Forge's mod loader: constructs the @Mod classes of the classpath roots holding META-INF/mods.toml.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ModLoader {
    private static final List<ModLoadingContext> MODS = new ArrayList<>();

    public static void loadMods() throws Exception {
        // The game bus is replaced on every boot, whereas Forge keeps one static bus.
        MinecraftForge.EVENT_BUS = new IEventBus();
        MODS.clear();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            URI uri = url.toURI();
            Path root;
            try {
                root = Path.of(uri).getParent().getParent();
            } catch (FileSystemNotFoundException e) {
                root = FileSystems.newFileSystem(uri, Map.of()).getPath("/");
            }
            for (Path file : Files.walk(root).filter(path -> path.toString().endsWith(".class")).toList()) {
                Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, loader);
                // The annotation's value is taken as the mod id, and mods.toml is not read for it.
                if (type.isAnnotationPresent(Mod.class)) {
                    ModLoadingContext.current = new FMLJavaModLoadingContext(type.getAnnotation(Mod.class).value());
                    MODS.add(ModLoadingContext.current);
                    type.getConstructor().newInstance();
                }
                // Subscribers always go on the game bus here; Forge's annotation can name the mod
                // bus or limit the side.
                if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                    MinecraftForge.EVENT_BUS.register(type);
                }
            }
        }
        // Only common setup is posted, whereas Forge also fires other lifecycle events.
        MODS.forEach(mod -> mod.modBus.post(new FMLCommonSetupEvent()));
    }

    public static void loadServerConfigs(Path dir) throws IOException {
        for (ModLoadingContext mod : MODS) {
            for (ForgeConfigSpec spec : mod.serverConfigs) {
                spec.load(dir.resolve(mod.modId + "-server.toml"));
            }
        }
    }
}
