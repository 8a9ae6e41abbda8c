/*
 * Contract for reading an image's type from a ByteBuffer or an InputStream, and its orientation
 * from a stream using an l90 pool. Every method may throw IOException.
 */
package app.image.codec;

import com.bumptech.glide.load.ImageHeaderParser;
import com.google.android.gms.internal.ads.l90;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {
    ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) throws IOException;

    int getOrientation(InputStream dataInputStream, l90 byteArrayPool) throws IOException;

    ImageHeaderParser.ImageType getTypeFromStream(InputStream inputStream) throws IOException;
}
