// Stand-in for Minecraft's PersistentStateManager (world.PersistentStateManager): states by name, in data/<name>.dat.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final Path directory;

    public class_26(Path directory) {
        this.directory = directory;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = directory.resolve(key + ".dat");
            if (!Files.exists(file)) return type.constructor().get();
            try (InputStream in = Files.newInputStream(file)) {
                return type.deserializer().apply(class_2507.method_10629(in, class_2505.method_53898()).method_10562("data"),
                        class_5455.BUILTIN);
            } catch (IOException e) {
                // A read failure throws here, while Minecraft logs it and starts from a new state.
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every state that changed since it was loaded. */
    public void method_125() {
        loaded.forEach((id, state) -> {
            if (!state.method_79()) return;
            class_2487 root = new class_2487();
            root.method_10566("data", state.method_75(new class_2487(), class_5455.BUILTIN));
            try {
                Files.createDirectories(directory);
                try (OutputStream out = Files.newOutputStream(directory.resolve(id + ".dat"))) {
                    class_2507.method_10634(root, out);
                }
            } catch (IOException e) {
                // A write failure stops the save here, while Minecraft logs it and goes on.
                throw new UncheckedIOException(e);
            }
            state.method_78(false);
        });
    }
}
