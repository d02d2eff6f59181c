// Stand-in for FML's mod loading: reads META-INF/neoforge.mods.toml, constructs each @Mod class
// with its own mod bus, registers its @EventBusSubscriber classes for the dist, and posts the
// mod-bus events of start-up. Mods load from a classes folder.
package net.neoforged.fml;

import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.*;

public class ModLoader {
    public static void load(Dist dist) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (var files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        String toml = Files.readString(root.resolve("META-INF/neoforge.mods.toml"));
        Matcher modIds = Pattern.compile("\\[\\[mods]]\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        while (modIds.find()) {
            String modId = modIds.group(1);
            IEventBus modBus = BusBuilder.builder().build();
            for (Class<?> cls : classes) {
                Mod mod = cls.getAnnotation(Mod.class);
                // Only a public constructor taking exactly one IEventBus is found; FML also
                // accepts constructors taking the mod container or the Dist as well.
                if (mod != null && mod.value().equals(modId)) cls.getConstructor(IEventBus.class).newInstance(modBus);
                EventBusSubscriber sub = cls.getAnnotation(EventBusSubscriber.class);
                if (sub != null && sub.modid().equals(modId) && List.of(sub.value()).contains(dist)) {
                    (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(cls);
                }
            }
            // Only these two registries and these few start-up events are posted, one after
            // another; FML posts many more, and their order differs.
            modBus.post(new RegisterEvent(BuiltInRegistries.SOUND_EVENT));
            modBus.post(new RegisterEvent(NeoForgeRegistries.ATTACHMENT_TYPES));
            modBus.post(new FMLCommonSetupEvent());
            modBus.post(new RegisterPayloadHandlersEvent());
            if (dist == Dist.CLIENT) modBus.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings));
        }
    }
}
