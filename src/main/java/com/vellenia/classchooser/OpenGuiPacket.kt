package com.vellenia.classchooser

import java.util.function.Supplier

import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.network.NetworkDirection
import net.minecraftforge.network.NetworkEvent

/**
 * Carries no data; its arrival alone tells the client to open the class screen.
 */
class OpenGuiPacket{
        companion object {
            fun encode(packet: OpenGuiPacket, buf: FriendlyByteBuf) {
                // Nothing to encode
            }

            fun decode(buf: FriendlyByteBuf): OpenGuiPacket {
                return OpenGuiPacket()
            }

            fun handle(packet: OpenGuiPacket, ctx: Supplier<NetworkEvent.Context>) {
                // Only a client opens the screen; one sent to the server is dropped there, where
                // the client code does not exist.
                if (ctx.get().direction != NetworkDirection.PLAY_TO_CLIENT) return
                // Screen changes must happen on the client main thread, not the network thread.
                ctx.get().enqueueWork {
                    ClientProxy.openClassSelectionScreen()
                }
                ctx.get().packetHandled = true
            }
        }
}
