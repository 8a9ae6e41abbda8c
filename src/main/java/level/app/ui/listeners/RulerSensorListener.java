package level.app.ui.listeners;

import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import tools.compass.bubblelevel.LevelRulerView;
import tools.compass.bubblelevel.R;
import tools.compass.bubblelevel.fragments.LevelRulerFragment;

/**
 * The level page's orientation listener. values[1] is the pitch (positive with the bottom edge
 * raised) and values[2] the roll (positive with the right edge raised). Each reading is smoothed
 * against the previous one, shown as text, and moves the markers like a bubble: toward the raised
 * side, the top marker with the roll, the left marker with the pitch and the center marker with
 * both. An angle of rangeDegrees or more puts a marker at the end of its ruler.
 */
public final class RulerSensorListener implements SensorEventListener {
    /** Share of a new reading that goes into the smoothed angle; the rest is the previous one. */
    public static final float SMOOTHING = 0.25f;
    public final LevelRulerFragment fragment;

    public RulerSensorListener(LevelRulerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        LevelRulerFragment f = fragment;
        LevelRulerView view = f.rulerView;
        // The page's views are gone after onDestroy, while the activity may still deliver events.
        if (view == null) {
            return;
        }
        f.pitch = event.values[1];
        f.roll = event.values[2];
        if (!f.hasSensorData) {
            // The first reading starts the smoothing, so the page doesn't creep in from 0.
            f.previousRoll = f.roll;
            f.previousPitch = f.pitch;
            f.hasSensorData = true;
        }
        f.smoothedRoll = f.previousRoll + (f.roll - f.previousRoll) * SMOOTHING;
        f.smoothedPitch = f.previousPitch + (f.pitch - f.previousPitch) * SMOOTHING;
        f.previousRoll = f.smoothedRoll;
        f.previousPitch = f.smoothedPitch;
        f.rollText.setText(view.getContext().getString(R.string.ruler_roll, f.smoothedRoll));
        f.pitchText.setText(view.getContext().getString(R.string.ruler_pitch, f.smoothedPitch));

        Bitmap marker = view.topLevelBitmap;
        Bitmap leftMarker = view.leftLevelBitmap;
        Bitmap center = view.centerLevelBitmap;
        float topLevelX = place(view.rulerX, view.rulerBitmap.getWidth() - marker.getWidth(),
                f.smoothedRoll, f.rangeDegrees);
        float leftLevelY = place(view.leftY, view.leftBitmap.getHeight() - leftMarker.getHeight(),
                f.smoothedPitch, f.rangeDegrees);
        view.setTopLevelX(topLevelX);
        view.setLeftLevelY(leftLevelY);
        // The center marker stays centred on the two markers, as LevelRulerView.onMeasure puts it.
        view.setCenterLevelX(topLevelX + marker.getWidth() / 2f - center.getWidth() / 2f);
        view.setCenterLevelY(leftLevelY + leftMarker.getHeight() / 2f - center.getHeight() / 2f);
        view.invalidate();
    }

    /**
     * Position of a marker on a ruler that starts at start and leaves it travel pixels: level is
     * the middle, worked out as LevelRulerView.onMeasure does (whole pixels), and each degree
     * moves it travel / 2 / range pixels, up to the ruler's ends.
     */
    public static float place(float start, int travel, float angle, int range) {
        int level = (int) (start + travel / 2);
        float position = level + angle / range * travel / 2f;
        return Math.max(start, Math.min(start + travel, position));
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
