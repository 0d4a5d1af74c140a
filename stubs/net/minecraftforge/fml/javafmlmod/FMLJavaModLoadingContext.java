// Stand-in for Forge 47, not the real thing: the context of the mod being constructed.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static IEventBus constructing;

    public static FMLJavaModLoadingContext get() {
        return new FMLJavaModLoadingContext();
    }

    /** The bus of the mod that the loader is constructing; set by ModLoader. */
    public static void setConstructing(IEventBus modBus) {
        constructing = modBus;
    }

    public IEventBus getModEventBus() {
        return constructing;
    }
}
