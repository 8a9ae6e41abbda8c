/*
 * Inflates activity_sensors and finds its views once by id, so a screen reads them from these
 * fields instead of searching the tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import tools.compass.bubblelevel.R;

/** The view binding of layout activity_sensors (the sensors screen). */
public final class ActivitySensorsBinding {
    public final LinearLayout root;
    public final View backLayout;
    public final RecyclerView list;
    public final View adBottomEmptyLayout;
    public final FrameLayout adBottomLayout;

    /**
     * Each lookup returns null when the layout has no view with that id, and nothing here checks
     * for it.
     */
    private ActivitySensorsBinding(LinearLayout root) {
        this.root = root;
        backLayout = root.findViewById(R.id.back_layout);
        list = root.findViewById(R.id.sensors_list);
        adBottomEmptyLayout = root.findViewById(R.id.ad_bottom_empty_layout);
        adBottomLayout = root.findViewById(R.id.ad_bottom_layout);
    }

    public static ActivitySensorsBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the caller must add root
        // itself. The cast requires the layout's top view to be a LinearLayout.
        return new ActivitySensorsBinding((LinearLayout) inflater.inflate(R.layout.activity_sensors, null, false));
    }
}
