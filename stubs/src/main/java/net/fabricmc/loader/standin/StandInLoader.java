// Stand-in for Fabric Loader: reads fabric.mod.json, applies the mod's mixins with the real Mixin and runs its entrypoints.
package net.fabricmc.loader.standin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.MixinService;

public final class StandInLoader {

    /** Packages whose classes never go through Mixin: the JDK, the libraries and this loader. */
    private static final String[] SKIPPED = {
        "java.", "jdk.", "sun.", "org.spongepowered.", "com.llamalad7.", "org.objectweb.",
        "net.bytebuddy.", "com.google.", "org.junit.", "net.fabricmc.loader.standin."
    };

    private static boolean launched;
    private static RuntimeException failure;

    private StandInLoader() {
    }

    /**
     * Applies the mod's mixins and runs its entrypoints. Call it before anything touches a game
     * class; later calls do nothing (or rethrow the first call's failure).
     */
    public static synchronized void launch() {
        if (failure != null) {
            throw new IllegalStateException("The stand-in loader failed to start earlier", failure);
        }
        if (launched) {
            return;
        }
        launched = true;
        try {
            start();
        } catch (RuntimeException | Error e) {
            failure = new IllegalStateException("The stand-in loader failed to start", e);
            throw failure;
        }
    }

    private static void start() {
        JsonObject mod = readModJson();
        // Object entries in "mixins" give only their "config" here, and an "environment" member is
        // ignored, so every config is applied. Fabric Loader instead skips configs meant for the
        // other side.
        List<String> configs = names(mod.getAsJsonArray("mixins"), "config");
        JsonObject entrypoints = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
        List<String> mainEntrypoints = names(entrypoints.getAsJsonArray("main"), "value");
        List<String> clientEntrypoints = names(entrypoints.getAsJsonArray("client"), "value");

        MixinBootstrap.init();
        IMixinService service = MixinService.getService();
        if (!(service instanceof StandInMixinService standIn)) {
            throw new IllegalStateException("Mixin picked the service " + service.getClass().getName()
                    + "; the stand-in's META-INF/services must come first on the class path");
        }
        IMixinTransformer transformer = standIn.createTransformer();
        MixinExtrasBootstrap.init();
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        MixinEnvironment environment = MixinEnvironment.getDefaultEnvironment();
        // The side is fixed to CLIENT here, whereas Fabric Loader takes it from the environment it
        // was launched in.
        environment.setSide(MixinEnvironment.Side.CLIENT);
        if (environment.getSide() != MixinEnvironment.Side.CLIENT) {
            throw new IllegalStateException("Mixin's side is " + environment.getSide() + ", not CLIENT");
        }
        standIn.gotoPhase(MixinEnvironment.Phase.DEFAULT);

        Instrumentation instrumentation = ByteBuddyAgent.install();
        // Game classes are patched by a Java agent attached at run time. Fabric Loader instead
        // defines them through its own class loader and transforms them there.
        instrumentation.addTransformer(new MixinClassFileTransformer(transformer));
        // Anything already loaded went in unpatched; Mixin fails loudly if one of them is a target.
        for (Class<?> loaded : instrumentation.getAllLoadedClasses()) {
            StandInMixinService.markLoaded(loaded.getName());
        }

        for (String name : mainEntrypoints) {
            ((ModInitializer) instantiate(name)).onInitialize();
        }
        for (String name : clientEntrypoints) {
            ((ClientModInitializer) instantiate(name)).onInitializeClient();
        }
    }

    private static JsonObject readModJson() {
        InputStream in = StandInLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json");
        if (in == null) {
            throw new IllegalStateException("fabric.mod.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
    }

    /** The strings of a JSON array; an object entry gives its {@code objectKey} member. */
    private static List<String> names(JsonArray array, String objectKey) {
        List<String> names = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                names.add(element.isJsonObject()
                        ? element.getAsJsonObject().get(objectKey).getAsString()
                        : element.getAsString());
            }
        }
        return names;
    }

    /**
     * Only a plain class name with a no-argument constructor works here. Fabric Loader's
     * "Class::field" and "Class::method" entrypoint forms fail here as a class that cannot be
     * found.
     */
    private static Object instantiate(String className) {
        try {
            Class<?> type = Class.forName(className, true, StandInLoader.class.getClassLoader());
            return type.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Entrypoint " + className + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }

    /** Passes each class the JVM loads through Mixin; a Mixin failure makes that class fail to load. */
    private static final class MixinClassFileTransformer implements ClassFileTransformer {
        /** Not a class file, so defining it throws ClassFormatError. */
        private static final byte[] BROKEN_CLASS = {(byte) 0xCA, (byte) 0xFE};

        private final IMixinTransformer transformer;

        MixinClassFileTransformer(IMixinTransformer transformer) {
            this.transformer = transformer;
        }

        @Override
        public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (internalName == null || redefined != null) {
                return null;
            }
            String name = internalName.replace('/', '.');
            for (String prefix : SKIPPED) {
                if (name.startsWith(prefix)) {
                    StandInMixinService.markLoaded(name);
                    return null;
                }
            }
            try {
                byte[] result = transformer.transformClassBytes(name, name, bytes);
                return result == bytes ? null : result;
            } catch (Throwable t) {
                System.err.println("[StandInLoader] Mixin failed on " + name + "; the class will not load:");
                t.printStackTrace();
                return BROKEN_CLASS;
            } finally {
                // Marked only now: Mixin must not see the class it is transforming as loaded too early.
                StandInMixinService.markLoaded(name);
            }
        }
    }
}
