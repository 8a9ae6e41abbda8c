/*
 * A FileEncoder that also gives an int encode strategy for given Options.
 */
package app.image.codec;

public interface ResourceEncoder extends FileEncoder {
    int getEncodeStrategy(Options options);
}
