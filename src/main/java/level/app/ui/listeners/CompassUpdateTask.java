package level.app.ui.listeners;

import tools.compass.bubblelevel.fragments.CompassFragment;

/**
 * Turns the compass dial from lastDegree to the current (smoothed) heading and shows the heading's
 * direction and degrees; then posts itself again while the fragment's handler is set (onPause
 * clears it). Nothing is shown until the sensors have given a heading.
 */
public final class CompassUpdateTask implements Runnable {
    /** Time between two updates. */
    private static final long INTERVAL_MS = 100;
    public final CompassFragment fragment;

    public CompassUpdateTask(CompassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CompassFragment f = fragment;
        if (f.sensorReady) {
            float degree = f.smoothedAzimuth;
            // The dial turns against the heading, so that its north keeps pointing north.
            f.compassDial.setRotation(-degree);
            f.updateDirection(degree);
            f.lastDegree = degree;
        }
        if (f.handler != null) {
            f.handler.postDelayed(this, INTERVAL_MS);
        }
    }
}
