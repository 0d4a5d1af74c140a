/*
 * Owns the mod's network channel and its two message types. register must be called so that common
 * setup registers the packets. sendOpenGuiToClient then pushes an empty OpenGuiPacket to one
 * player, which opens the class screen on that player's client.
 */
package com.vellenia.classchooser

import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraftforge.eventbus.api.IEventBus
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
import net.minecraftforge.network.NetworkRegistry
import net.minecraftforge.network.PacketDistributor
import net.minecraftforge.network.simple.SimpleChannel

object NetworkHandler {
    /**
     * Both acceptance checks require this exact string, so two sides with different values cannot
     * use the channel.
     */
    private const val PROTOCOL = "1"
    val CHANNEL: SimpleChannel = NetworkRegistry.newSimpleChannel(
        ResourceLocation(ClassChooserMod.MODID, "main"),
        { PROTOCOL },
        { it == PROTOCOL },
        { it == PROTOCOL }
    )

    fun register(modBus: IEventBus) {
        modBus.addListener(::onCommonSetup)
    }


    private fun onCommonSetup(event: FMLCommonSetupEvent) {
        event.enqueueWork {
            // IDs follow registration order: OpenGuiPacket gets 0 and ClassChosenPacket gets 1.
            // Client and server must register in the same order so the IDs match.
            var id = 0
            CHANNEL.registerMessage(
                id++,
                OpenGuiPacket::class.java,
                OpenGuiPacket::encode,
                OpenGuiPacket::decode,
                OpenGuiPacket::handle
            )

            CHANNEL.registerMessage(
                id++,
                ClassChosenPacket::class.java,
                ClassChosenPacket::encode,
                ClassChosenPacket::decode,
                ClassChosenPacket::handle)
        }
    }

    @JvmStatic
    fun sendOpenGuiToClient(player: ServerPlayer) {
        // The target supplier returns the given player, so only that player's client receives the
        // packet.
        CHANNEL.send(PacketDistributor.PLAYER.with { player }, OpenGuiPacket())
    }

}
