/*
 * Wraps a Drawable as an engine Resource that reports its class, estimates its size in bytes,
 * hands out copies and releases memory. The kind field picks between two behaviours. Kind 0 treats
 * the drawable generically. Any other kind casts it to FrameDrawable and reaches through its state
 * to the FrameLoader and FrameDecoder. The frame branches of getSize and initialize read the
 * decoder buffers and the first frame, which recycle releases, so they belong before recycle.
 * After recycle, loader.isCleared is true and decoder.data is null.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.internal.ads.l90;

import decode.FrameDecoder;
import engine.Initializable;
import engine.Resource;
import frames.FrameDrawable;
import frames.FrameLoader;
import frames.FrameTarget;
import pool.BitmapPool;
import provider.BitmapProvider;
import util.Checks;

public final class DrawableResource implements Resource, Initializable {

    // 0 wraps any drawable, any other value wraps a FrameDrawable
    public final int kind;
    public final Drawable drawable;

    public DrawableResource(Drawable drawable, int kind) {
        this.kind = kind;
        Checks.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }

    private final void release() {
    }

    /**
     * A non-zero kind reports FrameDrawable.class without inspecting the wrapped object, while
     * kind 0 reports the runtime subclass, such as BitmapDrawable.
     */
    @Override
    public final Class getResourceClass() {
        switch (kind) {
            case 0:
                return this.drawable.getClass();
            default:
                return FrameDrawable.class;
        }
    }

    /**
     * Callers get a new Drawable built from the shared ConstantState, so changing its bounds or
     * alpha does not touch the stored instance. A drawable without a ConstantState is returned as
     * is and is then shared.
     */
    @Override
    public final Object get() {
        Drawable drawable = this.drawable;
        Drawable.ConstantState constantState = drawable.getConstantState();
        return (constantState == null) ? drawable : constantState.newDrawable();
    }

    @Override
    public final int getSize() {
        switch (kind) {
            case 0:
                {
                    Drawable drawable = this.drawable;
                    // The estimate is 4 bytes per pixel. Intrinsic sizes are -1 for drawables
                    // without one, and the floor of 1 keeps the result positive: 100 x 50 gives
                    // 20000, while -1 x 50 gives -200 and becomes 1.
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    return Math.max(1, drawable.getIntrinsicHeight() * intrinsicWidth * 4);
                }
            default:
                {
                    FrameLoader loader = (FrameLoader) ((FrameDrawable) this.drawable).state.frameLoader;
                    FrameDecoder decoder = loader.decoder;
                    // Adds the encoded data up to its limit, the block byte array, the int scratch
                    // array at 4 bytes per entry, and the first frame's size. With limit 1000,
                    // block 256 and scratch 64, that is 1000 + 256 + 256 + firstFrameSize.
                    int size = decoder.data.limit() + decoder.block.length;
                    return decoder.scratch.length * 4 + size + loader.firstFrameSize;
                }
        }
    }

    @Override
    public final void recycle() {
        switch (kind) {
            case 0:
                break;
            default:
                {
                    // The drawable is stopped and marked recycled first. Clearing callbacks then
                    // stops the loader from notifying anyone while its frames and targets are torn
                    // down below.
                    FrameDrawable frameDrawable = (FrameDrawable) this.drawable;
                    frameDrawable.stop();
                    frameDrawable.isRecycled = true;
                    FrameLoader loader = (FrameLoader) frameDrawable.state.frameLoader;
                    loader.callbacks.clear();
                    Bitmap firstFrame = loader.firstFrame;
                    if (firstFrame != null) {
                        // The first frame goes back to the loader's bitmap pool for reuse, and the
                        // field is nulled so it cannot be handed back twice.
                        loader.bitmapPool.put(firstFrame);
                        loader.firstFrame = null;
                    }
                    loader.isRunning = false;
                    FrameTarget current = loader.current;
                    RequestManager requestManager = loader.requestManager;
                    // Each of the three frame targets is cleared through the request manager and
                    // then dropped, so none keeps a pending load or a bitmap alive.
                    if (current != null) {
                        requestManager.clear(current);
                        loader.current = null;
                    }
                    FrameTarget next = loader.next;
                    if (next != null) {
                        requestManager.clear(next);
                        loader.next = null;
                    }
                    FrameTarget pendingTarget = loader.pendingTarget;
                    if (pendingTarget != null) {
                        requestManager.clear(pendingTarget);
                        loader.pendingTarget = null;
                    }
                    FrameDecoder decoder = loader.decoder;
                    decoder.lastFrame = null;
                    byte[] block = decoder.block;
                    BitmapProvider provider = decoder.bitmapProvider;
                    // Each decoder array is handed to arrayPool.h only when both the array and the
                    // provider's pool exist.
                    if (block != null) {
                        l90 arrayPool = (l90) provider.arrayPool;
                        if (arrayPool != null) {
                            arrayPool.h(block);
                        }
                    }
                    int[] scratch = decoder.scratch;
                    if (scratch != null) {
                        l90 arrayPool = (l90) provider.arrayPool;
                        if (arrayPool != null) {
                            arrayPool.h(scratch);
                        }
                    }
                    Bitmap previousImage = decoder.previousImage;
                    // The previous image returns to the provider's bitmap pool. The decoder fields
                    // after it are nulled whether or not a bitmap was present.
                    if (previousImage != null) {
                        ((BitmapPool) provider.bitmapPool).put(previousImage);
                    }
                    decoder.previousImage = null;
                    decoder.data = null;
                    decoder.frameInfo = null;
                    byte[] workBuffer = decoder.workBuffer;
                    if (workBuffer != null) {
                        l90 arrayPool = (l90) provider.arrayPool;
                        if (arrayPool != null) {
                            arrayPool.h(workBuffer);
                        }
                    }
                    // Set last, once every frame resource has been released.
                    loader.isCleared = true;
                    break;
                }
        }
    }

    @Override
    public void initialize() {
        // Kind 1 goes straight to the loader's first frame. Every other kind, including kind 0,
        // uses prepareBitmap, which tests the drawable's type itself.
        switch (kind) {
            case 1:
                ((FrameLoader) ((FrameDrawable) this.drawable).state.frameLoader).firstFrame.prepareToDraw();
                return;
            default:
                prepareBitmap();
                return;
        }
    }

    /**
     * A BitmapDrawable readies its own bitmap and a FrameDrawable readies its loader's first
     * frame; any other drawable is left untouched.
     */
    public final void prepareBitmap() {
        Drawable drawable = this.drawable;
        if(drawable instanceof BitmapDrawable) {
           ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if(drawable instanceof FrameDrawable) {
            FrameLoader state = (FrameLoader) ((FrameDrawable) drawable).state.frameLoader;
            state.firstFrame.prepareToDraw();
        }
    }
}
