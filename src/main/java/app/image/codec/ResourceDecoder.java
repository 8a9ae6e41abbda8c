/*
 * Contract for decoding a source into a Resource at a target width and height, plus a handles
 * check for a source.
 */
package app.image.codec;

import resource.Resource;

import java.io.IOException;

public interface ResourceDecoder {
    Resource decode(Object source, int width, int height, Options options) throws IOException;

    boolean handles(Object source, Options options) throws IOException;
}
