// Stand-in for the NeoForge loader and the game's start: loads the mods on the class path as NeoForge would
// (the game itself cannot be had here).
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

public final class Launcher {
    private static final String[] BOOTSTRAP = {
            "net.neoforged.neoforge.registries.NeoForgeRegistries",
            "net.minecraft.core.component.DataComponents",
            "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.level.block.Blocks",
            "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.world.entity.EntityType",
            "net.minecraft.world.item.Items",
            "net.minecraft.world.item.enchantment.Enchantments"};

    private static final Map<String, Object> MODS = new LinkedHashMap<>();
    private static final Map<String, Integer> RELOADED = new LinkedHashMap<>();
    private static IEventBus modBus;

    private Launcher() {
    }

    public static synchronized IEventBus load() {
        if (modBus != null) {
            return modBus;
        }
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        try {
            for (String name : BOOTSTRAP) {
                Class.forName(name);
            }
            modBus = BusBuilder.builder().build();
            List<Class<?>> classes = new ArrayList<>();
            for (Path root : roots("META-INF/neoforge.mods.toml")) {
                classes.addAll(classesUnder(root.getParent().getParent()));
            }
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null) {
                    MODS.put(mod.value(), construct(c));
                }
            }
            for (Class<?> c : classes) {
                if (c.isAnnotationPresent(EventBusSubscriber.class)) {
                    subscribe(c);
                }
            }
            for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
                modBus.post(new net.neoforged.neoforge.registries.RegisterEvent(registry));
            }
            ClientBootstrap.postRegistrationEvents(modBus);
            reload();
            for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
                tab.buildContents();
            }
            return modBus;
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Failed to load the mods", e);
        }
    }

    public static void reload() throws IOException, URISyntaxException {
        ResourceManager resources = Launcher::listJson;
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            Map<ResourceLocation, List<String>> tags = new LinkedHashMap<>();
            listJson("tags/" + registry.key().location().getPath()).forEach((id, json) -> {
                List<String> values = tags.computeIfAbsent(id, k -> new ArrayList<>());
                // Vanilla tag files may also set replace and give entries as objects with required
                // set to false; this stub ignores both fields and keeps the id of every entry.
                json.getAsJsonObject().getAsJsonArray("values").forEach(v ->
                        values.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString()));
            });
            registry.bindTags(tags);
        }
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
        for (PreparableReloadListener listener : event.getListeners()) {
            listener.reload(directory -> {
                Map<ResourceLocation, JsonElement> files = resources.listJson(directory);
                RELOADED.put(listener.getClass().getSimpleName(), files.size());
                return files;
            });
        }
    }

    /**
     * NeoForge also lets a mod constructor take its ModContainer or the Dist; this stub tries only
     * a constructor taking an IEventBus, then one with no arguments, and otherwise lets
     * NoSuchMethodException through.
     */
    private static Object construct(Class<?> c) throws ReflectiveOperationException {
        try {
            return c.getConstructor(IEventBus.class).newInstance(modBus);
        } catch (NoSuchMethodException e) {
            return c.getConstructor().newInstance();
        }
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> c) {
        for (Method method : c.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                continue;
            }
            Class<? extends Event> type = (Class<? extends Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), (Class<Event>) type, (Consumer<Event>) event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    private static List<Class<?>> classesUnder(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> out = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                out.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Launcher.class.getClassLoader()));
            }
        }
        return out;
    }

    private static List<Path> roots(String resource) throws IOException, URISyntaxException {
        List<Path> out = new ArrayList<>();
        for (URL url : Collections.list(Launcher.class.getClassLoader().getResources(resource))) {
            URI uri = url.toURI();
            if ("jar".equals(uri.getScheme())) {
                try {
                    FileSystems.getFileSystem(uri);
                } catch (FileSystemNotFoundException e) {
                    FileSystems.newFileSystem(uri, Map.of());
                }
            }
            out.add(Path.of(uri));
        }
        return out;
    }

    private static Map<ResourceLocation, JsonElement> listJson(String directory) {
        Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
        try {
            for (Path data : roots("data")) {
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : namespaces.sorted().toList()) {
                        Path dir = ns.resolve(directory);
                        if (!Files.isDirectory(dir)) {
                            continue;
                        }
                        try (Stream<Path> files = Files.walk(dir)) {
                            for (Path file : files.filter(p -> p.toString().endsWith(".json")).sorted().toList()) {
                                String path = dir.relativize(file).toString().replace('\\', '/');
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    out.put(ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""),
                                            path.substring(0, path.length() - ".json".length())), JsonParser.parseReader(reader));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Failed to read data/*/" + directory, e);
        }
        return out;
    }

    public static Map<String, Object> mods() {
        return MODS;
    }

    public static void main(String[] args) {
        load();
        for (Map.Entry<String, Object> mod : MODS.entrySet()) {
            String ns = mod.getKey();
            System.out.println("Loaded mod " + ns + " (" + mod.getValue().getClass().getName() + ")");
            StringBuilder line = new StringBuilder("Registered under " + ns + ":");
            for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
                long n = registry.keySet().stream().filter(id -> id.getNamespace().equals(ns)).count();
                if (n > 0) {
                    line.append(' ').append(n).append(' ').append(registry.key().location().getPath()).append(',');
                }
            }
            System.out.println(line.substring(0, line.length() - 1));
        }
        System.out.println("Client bindings: " + ClientBootstrap.describe());
        RELOADED.forEach((listener, n) -> System.out.println("Reload listener " + listener + " loaded " + n + " data files"));
    }
}
