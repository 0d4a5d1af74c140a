// Stand-in for Forge 47, not the real thing: makes channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    /** Client and server run the same code here, so each side checks its own protocol version. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        // Forge tests these against the other side's version when connecting.
        if (!clientAccepts.test(version.get()) || !serverAccepts.test(version.get()))
            throw new IllegalStateException("Channel " + name + " refuses its own protocol " + version.get());
        return new SimpleChannel();
    }
}
