// Stand-in for Minecraft 1.20.1, not the real game: the bytes of one packet.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[0];
    private int readIndex;

    public FriendlyByteBuf writeByte(int value) {
        bytes = Arrays.copyOf(bytes, bytes.length + 1);
        bytes[bytes.length - 1] = (byte) value;
        return this;
    }

    public int readByte() {
        return bytes[readIndex++];
    }

    /** Writes a VarInt length and then the UTF-8 bytes. */
    public FriendlyByteBuf m_130070_(String text) {
        // Writes text of any length, unlike the game, whose writer throws when the text is longer
        // than 32767 characters.
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        int length = utf8.length;
        for (; length >= 0x80; length >>>= 7) writeByte(length & 0x7F | 0x80);
        writeByte(length);
        for (byte b : utf8) writeByte(b);
        return this;
    }

    public String m_130277_() {
        int length = 0;
        for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) {
            b = readByte();
            length |= (b & 0x7F) << shift;
        }
        readIndex += length;
        return new String(bytes, readIndex - length, length, StandardCharsets.UTF_8);
    }
}
