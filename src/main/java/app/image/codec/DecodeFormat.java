/*
 * The two bitmap pixel formats a decode can prefer, with 32-bit ARGB as the default.
 */
package app.image.codec;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565;
    
    public static final DecodeFormat DEFAULT_FORMAT = PREFER_ARGB_8888;
}
