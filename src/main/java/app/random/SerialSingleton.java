package app.random;

import java.io.Serializable;

/**
 * Serialized form of the shared instance; resolves back to it on deserialization.
 */
public final class SerialSingleton implements Serializable {
    private static final long serialVersionUID = 0L;
    public static final SerialSingleton INSTANCE = new SerialSingleton();

    /**
     * Deserializing always yields SINGLETON_PROXY, so only one instance exists per process.
     */
    private final Object readResolve() {
        return RandomSource.SINGLETON_PROXY;
    }
}
