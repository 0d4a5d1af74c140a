// Stand-in for Forge 47, not the real thing: the host's mod loader.
package net.minecraftforge.fml;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    /**
     * Loads a @Mod class that a META-INF/mods.toml on the classpath lists: constructs it with its
     * own mod bus, reads its en_us lang file, then posts common setup and runs the queued work.
     */
    @SuppressWarnings("unchecked")
    public static Object load(Class<?> modClass) throws ReflectiveOperationException, IOException {
        String modId = modClass.getAnnotation(Mod.class).value();
        if (!listed(modId)) throw new IllegalStateException("No META-INF/mods.toml lists the mod " + modId);

        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.setConstructing(modBus);
        Object mod;
        try {
            mod = modClass.getConstructor().newInstance();
        } finally {
            FMLJavaModLoadingContext.setConstructing(null);
        }
        ModList.get().mods.put(modId, mod);

        try (InputStream lang = modClass.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) Component.LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8), Map.class));
        }

        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.work.forEach(Runnable::run);
        return mod;
    }

    private static boolean listed(String modId) throws IOException {
        for (URL toml : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            try (InputStream in = toml.openStream()) {
                Matcher ids = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (ids.find()) if (ids.group(1).equals(modId)) return true;
            }
        }
        return false;
    }
}
