/*
 * Contract for cache keys: it redeclares equals and hashCode for implementers and adds writing
 * into a MessageDigest. CHARSET (UTF-8) turns key strings into bytes.
 */
package app.image.codec;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();

    void updateDiskCacheKey(MessageDigest messageDigest);
}
