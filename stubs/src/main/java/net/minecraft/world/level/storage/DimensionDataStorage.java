// Stand-in for Minecraft's DimensionDataStorage: one SavedData per name, kept in <dir>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            // Data is read with Java serialization rather than as compressed NBT files.
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(dir.resolve(key + ".dat")))) {
                return load.apply((CompoundTag) in.readObject());
            } catch (NoSuchFileException e) {
                return factory.get();
            } catch (IOException | ClassNotFoundException e) {
                // A read error is thrown here, whereas the real storage logs it and falls back to
                // a new instance.
                throw new IllegalStateException(e);
            }
        });
    }

    public void m_78151_() throws IOException {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            // The dirty flag is never cleared after saving, unlike Minecraft, where saving resets
            // it.
            if (entry.getValue().m_77764_()) {
                Files.createDirectories(dir);
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(dir.resolve(entry.getKey() + ".dat")))) {
                    out.writeObject(entry.getValue().m_7176_(new CompoundTag()));
                }
            }
        }
    }
}
