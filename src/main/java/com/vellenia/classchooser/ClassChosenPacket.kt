/*
 * Carries a chosen class name from a client to the server and applies it there. decode must read
 * back exactly what encode writes. handle queues the work and accepts the request only for a
 * sending player whose class is still unset and whose name is in CLASSES.
 */
package com.vellenia.classchooser

import java.util.function.Supplier

import net.minecraft.network.FriendlyByteBuf
import net.minecraftforge.fml.ModList
import net.minecraftforge.network.NetworkEvent

class ClassChosenPacket(val className: String){
    companion object {
        fun encode(packet: ClassChosenPacket, buf: FriendlyByteBuf) {
            buf.m_130070_(packet.className)

        }

        fun decode(buf: FriendlyByteBuf): ClassChosenPacket {
            return ClassChosenPacket(buf.m_130277_())

        }

        fun handle(packet: ClassChosenPacket, ctx: Supplier<NetworkEvent.Context>) {
            ctx.get().enqueueWork {
                // sender is null when no player sent the packet, so nothing is applied.
                val player = ctx.get().sender ?: return@enqueueWork
                val mod = ModList.get().getModObjectById(ClassChooserMod.MODID).orElse(null) as? ClassChooserMod ?: return@enqueueWork

                // Only the five lowercase class names are accepted; anything else, including an
                // empty string, is ignored.
                if (packet.className !in ClassChooserMod.CLASSES) return@enqueueWork

                // Any existing class blocks the request, so a player gets at most one class.
                if (mod.getPlayerClass(player) != null) {
                    // Not allowing second class
                    return@enqueueWork
                }

                mod.applyClass(player, packet.className)
            }
            // This is set before the queued work runs, so rejected requests also count as handled.
            ctx.get().packetHandled = true
        }
    }


}
