/*
 * Picks one RandomProvider for the whole process when the class loads, and also creates a single
 * shared SerializableProvider instance.
 */
package app.random;

import java.io.Serializable;

import platform.PlatformVersions;
import platformrandom.PlatformRandomProvider;

public abstract class RandomProviders {
    public static final RandomProvider provider;
    public static final SerializableProvider serializableProvider;

    public static final class SerializableProvider extends RandomProviders implements Serializable {
    }
    static {
        SerializableProvider created = new SerializableProvider();
        serializableProvider = created;
        Integer apiLevel = PlatformVersions.Holder.apiLevel;
        // A null API level counts as not below 34, so an unknown level selects
        // PlatformRandomProvider.
        boolean belowApi34 = apiLevel != null && apiLevel.intValue() < 34;
        provider = !belowApi34 ? new PlatformRandomProvider() : new ThreadLocalRandomProvider();
    }
}
