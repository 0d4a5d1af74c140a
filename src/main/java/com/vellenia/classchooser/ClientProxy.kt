package com.vellenia.classchooser

import net.minecraft.client.Minecraft

object ClientProxy {
    /**
     * Must only be called on the client, since it touches the client game instance.
     */
    fun openClassSelectionScreen() {
        // This runs only on client!
        Minecraft.m_91087_().m_91152_(ClassSelectionScreen())
    }
}
