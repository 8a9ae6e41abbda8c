/*
 * Maps Option objects to chosen values in a CachingArrayMap, and is itself a Key. getValue returns
 * a stored value or the option's default. updateDiskCacheKey feeds each stored pair, in the map's
 * index order, to that option's KeyUpdater. equals and hashCode delegate to the map, so two
 * Options holding the same pairs are equal.
 */
package app.image.codec;

import java.security.MessageDigest;

public final class Options implements Key {
    public final cache.CachingArrayMap values = new cache.CachingArrayMap();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Walks the entries by index from 0 while the index is below the map's size.
        int index = 0;
        while (true) {
            collection.ArrayMapBase map = this.values;
            if (index < map.size) {
                Option option = (Option) map.keyAt(index);
                Object value = this.values.valueAt(index);
                KeyUpdater keyUpdater = option.updater;
                // The key's UTF-8 bytes are built once and cached on the Option, which every
                // Options holding it shares.
                if (option.keyBytes == null) {
                    option.keyBytes = option.key.getBytes(Key.CHARSET);
                }
                keyUpdater.update(option.keyBytes, value, messageDigest);
                index++;
            } else {
                return;
            }
        }
    }

    public final Object getValue(Option option) {
        collection.ArrayMapBase map = this.values;
        // containsKey is checked first, so a value stored as null returns null rather than the
        // default. An absent option returns its default.
        return map.containsKey(option) ? map.getOrDefault(option, null) : option.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Options)) {
            return false;
        }
        return this.values.equals(((Options) obj).values);
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }
}
