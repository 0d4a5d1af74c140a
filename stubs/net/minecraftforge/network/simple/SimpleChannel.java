// Stand-in for Forge 47, not the real thing: a channel of indexed messages between the client and the server of one JVM.
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Delivers messages inside one JVM rather than over a connection. Each message is encoded behind
 * its index byte, then decoded and handled at once on the calling thread. send reaches only the
 * local client, and only when its player is the target.
 */
public class SimpleChannel {
    private record Codec<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Integer, Codec<?>> codecs = new TreeMap<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        codecs.put(index, new Codec<>(type, encoder, decoder, handler));
    }

    /** The index a message class was registered under. */
    public int indexOf(Class<?> type) {
        for (Map.Entry<Integer, Codec<?>> entry : codecs.entrySet()) if (entry.getValue().type() == type) return entry.getKey();
        throw new IllegalArgumentException("Unregistered message " + type.getName());
    }

    /** Reaches the target player's client: the one client, when it plays as that player. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        FriendlyByteBuf buf = encode(message);
        if (Minecraft.m_91087_().player == target.target()) receive(codecs.get(buf.readByte()), buf, null);
    }

    public <M> void sendToServer(M message) {
        FriendlyByteBuf buf = encode(message);
        receive(codecs.get(buf.readByte()), buf, Minecraft.m_91087_().player);
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message) {
        int index = indexOf(message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf().writeByte(index);
        ((Codec<M>) codecs.get(index)).encoder().accept(message, buf);
        return buf;
    }

    private <M> void receive(Codec<M> codec, FriendlyByteBuf buf, ServerPlayer sender) {
        M message = codec.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        codec.handler().accept(message, () -> context);
    }
}
