package host;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * Stand-in for Forge's mod loader. It makes the mod active, constructs its Mod class, and posts
 * Register&lt;Block&gt;, Register&lt;Item&gt;, Register&lt;SoundEvent&gt; and ModelRegistryEvent to
 * the static SubscribeEvent methods of the mod's EventBusSubscriber classes, choosing by the
 * event's type. It keeps what was registered, by name.
 */
public final class Loader {
    private static String activeModId;

    public final Mod mod;
    public final Object modInstance;
    public final Registry<Block> blocks = new Registry<>();
    public final Registry<Item> items = new Registry<>();
    public final Registry<SoundEvent> sounds = new Registry<>();
    /** Item model bindings, as ModelLoader keeps them. */
    public final Map<String, ModelResourceLocation> models;

    /** The id of the mod being loaded; null before any. */
    public static String activeModId() {
        return activeModId;
    }

    /** Loads the mod whose Mod class is modClass, from the classes beside it. */
    public static Loader load(Class<?> modClass) throws Exception {
        return new Loader(modClass);
    }

    private Loader(Class<?> modClass) throws Exception {
        mod = modClass.getAnnotation(Mod.class);
        activeModId = mod.modid();
        modInstance = modClass.getConstructor().newInstance();
        List<Class<?>> subscribers = subscribers(modClass);
        post(subscribers, new RegistryEvent.Register<>(blocks), Block.class);
        post(subscribers, new RegistryEvent.Register<>(items), Item.class);
        post(subscribers, new RegistryEvent.Register<>(sounds), SoundEvent.class);
        post(subscribers, new ModelRegistryEvent(), null);
        models = new LinkedHashMap<>(ModelLoader.BINDINGS);
    }

    private List<Class<?>> subscribers(Class<?> modClass) throws Exception {
        Path root = Paths.get(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> names;
        try (Stream<Path> files = Files.walk(root)) {
            names = files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class")).sorted()
                    .map(name -> name.substring(0, name.length() - ".class".length()).replace(root.getFileSystem().getSeparator(), "."))
                    .collect(Collectors.toList());
        }
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : names) {
            Class<?> c = Class.forName(name, false, modClass.getClassLoader());
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(mod.modid())) subscribers.add(c);
        }
        return subscribers;
    }

    /** Calls each handler whose parameter is the event's class and, for a registry event, whose entry type is entryType. */
    private static void post(List<Class<?>> subscribers, Object event, Class<?> entryType) throws Exception {
        for (Class<?> c : subscribers) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                        && method.getParameterCount() == 1 && method.getParameterTypes()[0] == event.getClass()
                        && (entryType == null || ((ParameterizedType) method.getGenericParameterTypes()[0]).getActualTypeArguments()[0] == entryType)) {
                    method.setAccessible(true);
                    method.invoke(null, event);
                }
            }
        }
    }

    /** A registry: entries by registry name, in the order registered. */
    public static final class Registry<V extends IForgeRegistryEntry<V>> extends LinkedHashMap<ResourceLocation, V> implements IForgeRegistry<V> {
        @Override
        public void register(V value) {
            put(value.getRegistryName(), value);
        }
    }
}
