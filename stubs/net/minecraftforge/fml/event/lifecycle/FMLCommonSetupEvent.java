// Stand-in for Forge 47, not the real thing: common setup, with work queued to run after it.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    public final List<Runnable> work = new ArrayList<>();

    /**
     * Returns nothing, unlike Forge, whose enqueueWork returns a CompletableFuture.
     */
    public void enqueueWork(Runnable work) {
        this.work.add(work);
    }
}
