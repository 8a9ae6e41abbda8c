/*
 * Wraps an AdCallback so that a failed load from one entry of owner.sources moves on by calling
 * PromoCacheManager.load again with the stored arguments and nextIndex. Success, onClosed and
 * shouldRetry go straight to the delegate when there is one. Failure reaches the delegate only
 * once index has reached the last position of sources.
 */
package app.store;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.AdCallback;
import app.ads.BaseAdCallback;

import app.promo.PromoOverlay;

import fc.j_2;

import java.util.ListIterator;

public final class RetryCallback implements AdCallback {
    public final AdCallback delegate;
    public final int index;
    public final PromoCacheManager owner;
    public final Context context;
    public final ListIterator iterator;
    public final ViewGroup container;
    public final int adType;
    public final String placement;
    public final int requestCode;
    public final int flags;
    /**
     * Index given to the next load attempt, while index is this attempt's own position, checked
     * against the size of sources.
     */
    public final int nextIndex;

    public RetryCallback(AdCallback delegate, int index, PromoCacheManager owner, Context context, ListIterator iterator, ViewGroup container, int adType, String placement, int requestCode, int flags, int nextIndex) {
        this.delegate = delegate;
        this.index = index;
        this.owner = owner;
        this.context = context;
        this.iterator = iterator;
        this.container = container;
        this.adType = adType;
        this.placement = placement;
        this.requestCode = requestCode;
        this.flags = flags;
        this.nextIndex = nextIndex;
    }

    @Override
    public final void onFailure(String errorMsg) {
        j_2.f(errorMsg, "errorMsg");
        // Example: with 3 sources lastIndex is 2, so index 0 or 1 retries and index 2 reports
        // failure. With no sources lastIndex is -1, so every index reports failure at once.
        int lastIndex = this.owner.sources.size() - 1;
        if (this.index >= lastIndex) {
            BaseAdCallback delegate = this.delegate;
            if (delegate != null) {
                delegate.onFailure(errorMsg);
                return;
            }
            return;
        }
        PromoCacheManager promoCacheManager = this.owner;
        Context context = this.context;
        ListIterator listIterator = this.iterator;
        ViewGroup viewGroup = this.container;
        int adType = this.adType;
        String placement = this.placement;
        int requestCode = this.requestCode;
        int flags = this.flags;
        int nextIndex = this.nextIndex;
        AdCallback callback = this.delegate;
        // The same delegate and the shared iterator go to the next attempt, so the caller keeps
        // one callback across the chain, and this failure's errorMsg is dropped on this path.
        promoCacheManager.load(context, listIterator, viewGroup, adType, placement, requestCode, flags, nextIndex, callback);
    }

    @Override
    public final void onSuccess(Object data) {
        // data must be a PromoOverlay or the cast throws ClassCastException, even when delegate is
        // null.
        PromoOverlay promoOverlay = (PromoOverlay) data;
        BaseAdCallback delegate = this.delegate;
        if (delegate != null) {
            delegate.onSuccess(promoOverlay);
        }
    }

    @Override
    public final boolean shouldRetry() {
        AdCallback callback = this.delegate;
        if (callback != null) {
            return callback.shouldRetry();
        }
        return true;
    }

    @Override
    public final void onClosed() {
        AdCallback callback = this.delegate;
        if (callback != null) {
            callback.onClosed();
        }
    }
}
