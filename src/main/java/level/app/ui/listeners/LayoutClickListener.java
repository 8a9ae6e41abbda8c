package level.app.ui.listeners;

import android.view.View;

import tools.compass.bubblelevel.fragments.CompassFragment;

/**
 * The compass page's toggle panel: shows or hides the panel of readings.
 */
public final class LayoutClickListener implements View.OnClickListener {
    public final CompassFragment fragment;

    public LayoutClickListener(CompassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        View panel = fragment.panelLayout;
        panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
