// Stand-in for Forge 47, not the real thing: an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Returns whether a listener cancelled the event. */
    boolean post(Event event);
}
