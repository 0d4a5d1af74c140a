// Stand-in for Forge 47, not the real thing: what a packet handler is handed.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        /** Client and server share the host's main thread, so the work runs now. */
        public void enqueueWork(Runnable work) {
            // Returns nothing here, unlike Forge's version, which returns a CompletableFuture.
            work.run();
        }

        /** The player whose client sent the packet; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        /** A packet with a sender was received on the server. */
        public NetworkDirection getDirection() {
            return sender == null ? NetworkDirection.PLAY_TO_CLIENT : NetworkDirection.PLAY_TO_SERVER;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
