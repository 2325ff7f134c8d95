// Stand-in for Fabric Loader's Mixin global property service: Mixin's shared properties kept in a map.
package net.fabricmc.loader.standin;

import java.util.HashMap;
import java.util.Map;

import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class StandInGlobalProperties implements IGlobalPropertyService {

    private record Key(String name) implements IPropertyKey {
    }

    private static final Map<IPropertyKey, Object> VALUES = new HashMap<>();

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        synchronized (VALUES) {
            return (T) VALUES.get(key);
        }
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        synchronized (VALUES) {
            VALUES.put(key, value);
        }
    }

    @Override
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        T value = getProperty(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        Object value = getProperty(key);
        return value != null ? value.toString() : defaultValue;
    }
}
