/*
 * Callback given an option's key bytes, its value and the digest to update.
 */
package app.image.codec;

import java.security.MessageDigest;

public interface KeyUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
