/*
 * Serializes through SerialSingleton.INSTANCE, which on reading resolves back to the shared
 * SINGLETON_PROXY.
 */
package app.random;

import java.io.Serializable;

public final class SerialProxy extends RandomSource implements Serializable {
    private final Object writeReplace() {
        return SerialSingleton.INSTANCE;
    }
}
