/* Stand-in for NeoForge 21.1's FML (host stub, not the real loader): finds, builds and wires the mods on the class path. */
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.SimpleBakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class ModLoader {
    private static IEventBus modBus;

    private ModLoader() {}

    /** Loads every mod on the class path (as a folder, as the build leaves it) once, on an integrated client. */
    public static synchronized void load() {
        if (modBus != null) return;
        // The side is always CLIENT here, where the real loader takes it from how the game was
        // launched.
        FMLEnvironment.dist = Dist.CLIENT;
        // Loading these classes registers the vanilla blocks, items and tabs.
        Blocks.AIR.getName();
        Items.STONE.getDefaultInstance();
        CreativeModeTabs.bootstrap();
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        try {
            var tomls = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) loadMods(tomls.nextElement());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        BuiltInRegistries.REGISTRIES.values().forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterPayloadHandlersEvent());
        BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) -> {
            List<ItemStack> items = tab.generateItems();
            modBus.post(new BuildCreativeModeTabContentsEvent(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id), items));
            tab.setDisplayItems(items);
        });
        modBus.post(new RegisterKeyMappingsEvent());
        Minecraft mc = Minecraft.getInstance();
        modBus.post(new EntityRenderersEvent.AddLayers(mc.getEntityRenderDispatcher().getSkinMap()));
        Map<ModelResourceLocation, BakedModel> models = new LinkedHashMap<>();
        BuiltInRegistries.BLOCK.entries().keySet().forEach(id -> models.put(new ModelResourceLocation(id, ""), new SimpleBakedModel(id)));
        BuiltInRegistries.ITEM.entries().keySet().forEach(id -> models.put(new ModelResourceLocation(id, "inventory"), new SimpleBakedModel(id)));
        modBus.post(new ModelEvent.ModifyBakingResult(models));
        mc.getBlockRenderer().setModels(models);
    }

    /** The mods a neoforge.mods.toml names: their @Mod class built with the mod bus, their subscribers registered. */
    private static void loadMods(URL toml) throws IOException {
        List<String> modIds = new ArrayList<>();
        String section = "";
        try (InputStream in = toml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                line = line.trim();
                if (line.startsWith("[")) section = line;
                else if (section.equals("[[mods]]") && line.startsWith("modId")) modIds.add(line.replaceAll(".*\"(.*)\".*", "$1"));
            }
        }
        Path root;
        try {
            // Only a toml in a plain folder works: a jar: URL has no default file system for
            // Path.of, while the real loader reads mod jars.
            root = Path.of(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        List<ClassNode> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                if (node.visibleAnnotations != null) classes.add(node);
            }
        }
        for (String modId : modIds) {
            Language.load(modId);
            for (ClassNode node : classes) {
                AnnotationNode mod = annotation(node, "Lnet/neoforged/fml/common/Mod;");
                if (mod != null && modId.equals(value(mod, "value"))) construct(node);
            }
            for (ClassNode node : classes) {
                AnnotationNode sub = annotation(node, "Lnet/neoforged/fml/common/EventBusSubscriber;");
                if (sub != null && modId.equals(value(sub, "modid")) && forThisSide(sub)) subscribe(node);
            }
        }
    }

    private static AnnotationNode annotation(ClassNode node, String desc) {
        return node.visibleAnnotations.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode annotation, String name) {
        for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) return annotation.values.get(i + 1);
        }
        return null;
    }

    private static boolean forThisSide(AnnotationNode subscriber) {
        List<?> sides = (List<?>) value(subscriber, "value");
        return sides == null || sides.stream().anyMatch(s -> ((String[]) s)[1].equals(FMLEnvironment.dist.name()));
    }

    private static Class<?> classOf(ClassNode node) {
        try {
            return Class.forName(Type.getObjectType(node.name).getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void construct(ClassNode node) {
        try {
            // Only a public constructor taking just the mod bus is found; the real loader also
            // accepts ones that take the mod container or the dist, in any order, or no arguments.
            classOf(node).getConstructor(IEventBus.class).newInstance(modBus);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to build mod " + node.name, e);
        }
    }

    /** Each static @SubscribeEvent method goes on the mod bus for mod-bus events, else on the game bus. */
    @SuppressWarnings("unchecked")
    private static void subscribe(ClassNode node) {
        for (Method method : classOf(node).getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            // Every listener goes on at NORMAL priority and skips cancelled events, ignoring the
            // priority and receiveCanceled that @SubscribeEvent can set and the real bus honours.
            bus.addListener(EventPriority.NORMAL, false, type, event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
