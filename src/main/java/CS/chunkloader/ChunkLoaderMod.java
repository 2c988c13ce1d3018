package CS.chunkloader;

import CS.chunkloader.command.ChunkLoadCommand;
import CS.chunkloader.config.ChunkLoaderConfig;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point of the Chunk Loader mod.
 *
 * <p>The mod lets admins define rectangular regions of chunks that are kept
 * loaded. A loader region can be
 * activated while a player is online, or stay active permanently.
 */
@Mod(ChunkLoaderMod.MOD_ID)
public class ChunkLoaderMod {
    public static final String MOD_ID = "chunkloader";
    public static final Logger LOGGER = LoggerFactory.getLogger("ChunkLoader");

    public ChunkLoaderMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // The forced-chunk callback has to be registered during common setup, before any world and
        // its saved tickets are loaded.
        modBus.addListener(this::commonSetup);

        // commands are registered through the Forge event bus
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
        
        // ---- Config: SERVER scope ----
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ChunkLoaderConfig.SPEC);
    }
    

    private void commonSetup(final FMLCommonSetupEvent event) {
        // register a forced-chunk loading callback that does nothing
        ForgeChunkManager.setForcedChunkLoadingCallback(MOD_ID, (helper, level) -> { /* no-op */ });
    }
    

    private void registerCommands(final RegisterCommandsEvent event) {
        ChunkLoadCommand.register(event.getDispatcher());
    }
}
