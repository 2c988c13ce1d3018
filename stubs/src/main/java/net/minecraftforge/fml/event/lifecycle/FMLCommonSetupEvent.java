// Stand-in for Forge's FMLCommonSetupEvent, posted on each mod bus after the mods are constructed.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
