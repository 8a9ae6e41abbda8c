/*
 * GridLayoutManager subclass whose only change is an override of e() that always returns false.
 */
package app.splash;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NonScrollingGridLayoutManager extends GridLayoutManager {
    public NonScrollingGridLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    public final boolean e() {
        return false;
    }
}
