/* Stand-in for NeoForge 21.1's FML (host stub, not the real loader): its mixin step, as a Java agent. */
package net.neoforged.fml.loading.mixin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Applies the mixin configs that each mod's neoforge.mods.toml names under [[mixins]] to classes as
 * they load, on the client side.
 */
public final class MixinAgent implements ClassFileTransformer {
    /**
     * Only a config line that comes right after its [[mixins]] header matches; FML parses the
     * toml, so there the key may sit anywhere in the table.
     */
    private static final Pattern CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.service", MixinLoaderService.class.getName());
        System.setProperty("mixin.bootstrapService", MixinLoaderService.class.getName());
        MixinBootstrap.init();
        Enumeration<URL> tomls = ClassLoader.getSystemResources("META-INF/neoforge.mods.toml");
        while (tomls.hasMoreElements()) {
            Matcher m = CONFIG.matcher(read(tomls.nextElement()));
            while (m.find()) Mixins.addConfiguration(m.group(1));
        }
        // The side is always CLIENT here, where FML sets it from the dist it runs on.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinAgent());
    }

    private static String read(URL url) throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
            return String.join("\n", in.lines().toList());
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || className == null || className.startsWith("java/") || className.startsWith("jdk/")
                || className.startsWith("sun/") || className.startsWith("org/spongepowered/") || className.startsWith("org/objectweb/")) {
            return null;
        }
        try {
            String name = className.replace('/', '.');
            return MixinLoaderService.transformer.transformClassBytes(name, name, bytes);
        } catch (Throwable t) {
            // A transformer's exception would be dropped by the JVM, so it is made loud here.
            System.err.println("Mixin failed on " + className);
            t.printStackTrace();
            throw t;
        }
    }
}
