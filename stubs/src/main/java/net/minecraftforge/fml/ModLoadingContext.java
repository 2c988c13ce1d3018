// Stand-in for Forge's ModLoadingContext: the mod being constructed, its mod bus and its SERVER configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    static ModLoadingContext current;

    final String modId;
    protected final IEventBus modBus = new IEventBus();
    final List<ForgeConfigSpec> serverConfigs = new ArrayList<>();

    protected ModLoadingContext(String modId) {
        this.modId = modId;
    }

    public static ModLoadingContext get() {
        return current;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // The type is ignored, so every spec is kept as a server config.
        serverConfigs.add(spec);
    }
}
