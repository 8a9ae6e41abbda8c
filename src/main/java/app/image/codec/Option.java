/*
 * Describes one option by its key, default value and KeyUpdater. Equality and hashing use only the
 * key, so two options with the same key but different defaults are the same map key. keyBytes
 * starts null and is filled by Options.updateDiskCacheKey on first use.
 */
package app.image.codec;

import android.text.TextUtils;

public final class Option {
    public static final lambdas.SwitchLambda NO_OP_UPDATER = new lambdas.SwitchLambda(9);
    public final String key;
    /**
     * Volatile, so a write on one thread is visible to the others. Two threads may both build it,
     * and each stores equal bytes.
     */
    public volatile byte[] keyBytes;
    public final KeyUpdater updater;
    public final Object value;

    public Option(String key, Object value, KeyUpdater keyUpdater) {
        // TextUtils.isEmpty is also true for null, so null and empty keys are both rejected.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updater = keyUpdater;
    }

    /**
     * The default value comes first and the key second, the reverse of the constructor's order.
     * The option gets NO_OP_UPDATER.
     */
    public static Option memory(Object defaultValue, String key) {
        return new Option(key, defaultValue, NO_OP_UPDATER);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Option)) {
            return false;
        }
        return this.key.equals(((Option) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return text.StringBuilderHelper.concat(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
