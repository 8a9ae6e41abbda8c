/*
 * A Key that maps a Resource to another at a target width and height.
 */
package app.image.codec;

import android.content.Context;

import resource.Resource;

public interface ResourceTransformation extends Key {
    Resource transform(Context context, Resource resource, int width, int height);
}
