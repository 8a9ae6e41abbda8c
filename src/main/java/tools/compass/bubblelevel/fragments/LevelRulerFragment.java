/*
 * Shows a bubble-level ruler with roll and pitch readouts, two side icons and the same promotional
 * badge used on the compass screen. onCreateView inflates rootView, and onActivityCreated binds
 * the views and registers a RulerSensorListener built with this fragment for orientation updates
 * at UI rate. The public fields are state shared with that listener and with the two click
 * listeners, which also receive this fragment. onDestroy unregisters the listener, removes the
 * badge and recycles the ruler view's bitmaps.
 */
package tools.compass.bubblelevel.fragments;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import promotion.gift.badge.core.GiftState;
import promotion.gift.badge.core.util.GiftConditions;

import level.app.ui.listeners.RulerLeftClickListener;
import level.app.ui.listeners.RulerRightClickListener;
import level.app.ui.listeners.RulerSensorListener;

import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView;

import tools.compass.bubblelevel.LevelRulerView;
import tools.compass.bubblelevel.R;

public class LevelRulerFragment extends Fragment implements Runnable{
    public View rootView;
    public TextView rollText;
    public TextView pitchText;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public LevelRulerView rulerView;
    public GiftBadgeActionView giftBadgeView;
    public SensorManager sensorManager;
    public SensorEventListener sensorListener;
    /**
     * No code in this class reads these readings, range or smoothing values; they are public so
     * that the objects handed this fragment can use them.
     */
    public float roll;
    public float pitch;
    public int rangeDegrees = 120;
    public float previousRoll = 0f;
    public float previousPitch = 0f;
    public float smoothedRoll;
    public float smoothedPitch;
    public boolean hasSensorData = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rulerView = rootView.findViewById(R.id.ruler_view);
        leftIcon = rootView.findViewById(R.id.ruler_left_icon);
        rollText = rootView.findViewById(R.id.ruler_roll_txt);
        pitchText = rootView.findViewById(R.id.ruler_pitch_txt);
        rightIcon = rootView.findViewById(R.id.ruler_right_icon);
        giftBadgeView = rootView.findViewById(R.id.badge_action_view_ruler);
        if (getActivity() != null) {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            sensorListener = new RulerSensorListener(this);
        }
        // The manager stays null when the fragment was not attached, and then no updates are
        // registered.
        if (sensorManager != null) {
            sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        }
        // Both icons get listeners that receive this fragment and act on its fields.
        leftIcon.setOnClickListener(new RulerLeftClickListener(this));
        rightIcon.setOnClickListener(new RulerRightClickListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ruler, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the orientation updates first, so the listener is not left working against a
        // fragment being torn down.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        if (giftBadgeView != null) {
            giftBadgeView.removeAllViews();
            giftBadgeView = null;
        }
        // Each bitmap is recycled to free its pixel memory and then nulled, because a recycled
        // Bitmap can no longer be drawn; the null checks skip any bitmap that was never set.
        if (rulerView != null){
            if (rulerView.rulerBitmap != null) {
                rulerView.rulerBitmap.recycle();
                rulerView.rulerBitmap = null;
            }
            if (rulerView.topLevelBitmap != null) {
                rulerView.topLevelBitmap.recycle();
                rulerView.topLevelBitmap = null;
            }
            if (rulerView.bubbleBitmap != null) {
                rulerView.bubbleBitmap.recycle();
                rulerView.bubbleBitmap = null;
            }
            if (rulerView.centerLevelBitmap != null) {
                rulerView.centerLevelBitmap.recycle();
                rulerView.centerLevelBitmap = null;
            }
            if (rulerView.leftBitmap != null) {
                rulerView.leftBitmap.recycle();
                rulerView.leftBitmap = null;
            }
            if (rulerView.leftLevelBitmap != null) {
                rulerView.leftLevelBitmap.recycle();
                rulerView.leftLevelBitmap = null;
            }
            rulerView = null;
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Only shows and refreshes the badge when the promotion is enabled and not disabled;
        // hiding it is left to run.
        if (GiftConditions.isEnabled(requireContext()) && !GiftState.isDisabled()) {
            if (giftBadgeView.getVisibility() == View.GONE) {
                giftBadgeView.setVisibility(View.VISIBLE);
            }
            giftBadgeView.refresh();
        }
    }

    @Override
    public void run() {
        if (GiftConditions.isEnabled(getActivity())) {
            if (!GiftState.isDisabled()) {
                if (giftBadgeView.getVisibility() == View.GONE) {
                    giftBadgeView.setVisibility(View.VISIBLE);
                }
                giftBadgeView.refresh();
            } else if (giftBadgeView.getVisibility() == View.VISIBLE) {
                giftBadgeView.setVisibility(View.GONE);
            }
        } else {
            if (giftBadgeView.getVisibility() == View.VISIBLE) {
                giftBadgeView.setVisibility(View.GONE);
            }
        }
    }
}
