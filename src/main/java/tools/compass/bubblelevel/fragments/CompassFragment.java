/*
 * Shows a compass screen with the heading and its direction name, a location panel (address,
 * hemisphere labels, degree-minute-second coordinates, altitude), sensor readouts and a
 * promotional badge. onCreateView inflates rootView; onActivityCreated then binds the views, gets
 * the sensor manager and a CompassSensorListener built with this fragment, and only then calls
 * registerSensors, so that order must hold. Location results arrive through locationCallback,
 * whose result methods switch to the UI thread before touching views. The public fields are state
 * shared with the listener and task objects that receive this fragment, and the lifecycle methods
 * stop and restart the handler, sensors and location work.
 */
package tools.compass.bubblelevel.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import promotion.gift.badge.core.GiftState;
import promotion.gift.badge.core.util.GiftConditions;

import com.fenvaro.location.LocationAddress;
import com.fenvaro.location.LocationListener;
import com.fenvaro.location.LocationUtils;

import level.app.ui.listeners.CompassSensorListener;
import level.app.ui.listeners.CompassUpdateTask;
import level.app.ui.listeners.LayoutClickListener;
import level.app.ui.listeners.LocationIconClickListener;
import level.app.ui.listeners.PermissionDialogClickListener;
import level.app.ui.listeners.ToggleIconClickListener;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView;

import tools.compass.bubblelevel.R;

public class CompassFragment extends Fragment implements Runnable {
    public View rootView;
    public TextView directionLabel;
    public TextView degreeLabel;
    public ImageView compassDial;
    public ImageView levelIcon;
    public ImageView locationIcon;
    public RelativeLayout toggleLayout;
    public LinearLayout panelLayout;
    public GiftBadgeActionView giftBadgeView;
    public String directionText;
    public SensorManager sensorManager;
    public SensorEventListener sensorListener;
    public Sensor orientationSensor;
    public Sensor accelerometerSensor;
    public Sensor magneticSensor;
    public Sensor pressureSensor;
    public float[] gravityValues = null;
    public float[] geomagneticValues = null;
    /**
     * Nine floats hold a 3x3 matrix; the two arrays above start null, and no code in this class
     * fills them.
     */
    public float[] rotationMatrix = new float[9];
    public float[] remappedMatrix = new float[9];
    public float smoothedAzimuth;
    public float lastPitch;
    public float lastDegree = 0;
    public TextView addressText;
    public TextView longitudeHemisphere;
    public TextView longitudeText;
    public TextView latitudeHemisphere;
    public TextView latitudeText;
    public TextView altitudeText;
    public TextView pressureText;
    public TextView accelerometerText;
    public TextView magneticText;
    public CompassHandler handler;
    public LocationUtils locationUtils;
    public boolean autoLocate = true;
    public boolean sensorReady = false;
    /**
     * Keeps one decimal place, so an altitude of 123.456 shows as "123.5" before "m" is appended.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.0");
    public boolean hasAltitude = true;
    /**
     * Shown in place of a readout whose sensor the device lacks.
     */
    public String unavailableText = "N/A";
    /**
     * Built as a field initialiser, so it exists before onActivityCreated hands it to
     * LocationUtils. Each result method returns early when the fragment is detached, then posts
     * its work with runOnUiThread before touching views.
     */
    public LocationListener locationCallback = new LocationListener() {
        @Override
        public void onLocationStart() {
            // Turns the icon green while locating; every finishing path calls resetLocationIcon to
            // restore the plain icon.
            locationIcon.setImageResource(R.drawable.locationservice_ic_locationgreen);
        }

        @Override
        public void onLocatedSuccess(LocationAddress locationAddress) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null result means there is nothing to show, so the user gets a toast and
                    // the icon resets.
                    if (locationAddress == null) {
                        Toast.makeText(getActivity(), getString(R.string.not_found_city), Toast.LENGTH_SHORT).show();
                        resetLocationIcon(CompassFragment.this);
                        return;
                    }
                    Location location = locationAddress.getLocation();
                    if (location == null) {
                        hasAltitude = false;
                    } else {
                        double altitude = location.getAltitude();
                        // An altitude of exactly zero counts as no reading, so altitudeText keeps
                        // its previous text and hasAltitude turns false.
                        if (altitude == 0) {
                            hasAltitude = false;
                        } else {
                            String result = decimalFormat.format(altitude) + "m";
                            altitudeText.setText(result);
                        }
                    }
                    Address address = locationAddress.getAddress();
                    // The first address line is the preferred source, shown with the address's own
                    // coordinates; the early return keeps the raw Location values below from
                    // overwriting them.
                    if (address != null && address.getAddressLine(0) != null) {
                        resetLocationIcon(CompassFragment.this);
                        String addressLine = address.getAddressLine(0);
                        addressText.setText(addressLine);
                        // Zero counts as east here and as north below because the tests use >=,
                        // and formatCoordinate drops the sign, so the label alone carries it.
                        if (address.getLongitude() >= 0) {
                            longitudeHemisphere.setText(R.string.east);
                        } else {
                            longitudeHemisphere.setText(R.string.west);
                        }
                        String longitude = formatCoordinate(address.getLongitude());
                        longitudeText.setText(longitude);
                        if (address.getLatitude() >= 0) {
                            latitudeHemisphere.setText(R.string.north);
                        } else {
                            latitudeHemisphere.setText(R.string.south);
                        }
                        String latitude = formatCoordinate(address.getLatitude());
                        latitudeText.setText(latitude);
                        return;
                    }
                    // With no address line and no Location, there are no coordinates to show.
                    if (location == null) {
                        Toast.makeText(getActivity(), getString(R.string.not_found_city), Toast.LENGTH_SHORT).show();
                        resetLocationIcon(CompassFragment.this);
                        return;
                    }
                    // Uses the address detail when present; otherwise asks locationUtils to look
                    // up an address for these coordinates.
                    if (locationAddress.getAddressDetail() != null) {
                        String detail = locationAddress.getAddressDetail();
                        addressText.setText(detail);
                    } else {
                        locationUtils.requestNetworkHazyAddress(location.getLatitude(), location.getLongitude());
                    }
                    resetLocationIcon(CompassFragment.this);
                    // The hemisphere labels and coordinates come from the raw Location, because no
                    // address line was available.
                    if (location.getLongitude() >= 0) {
                        longitudeHemisphere.setText(R.string.east);
                    } else {
                        longitudeHemisphere.setText(R.string.west);
                    }
                    String longitude = formatCoordinate(location.getLongitude());
                    longitudeText.setText(longitude);
                    if (location.getLatitude() >= 0) {
                        latitudeHemisphere.setText(R.string.north);
                    } else {
                        latitudeHemisphere.setText(R.string.south);
                    }
                    String latitude = formatCoordinate(location.getLatitude());
                    latitudeText.setText(latitude);
                }
            });

        }

        @Override
        public void onHazyLocationName(String addressName) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty name leaves addressText as it was and shows a toast instead.
                    if (!TextUtils.isEmpty(addressName)) {
                        addressText.setText(addressName);
                        return;
                    }
                    Toast.makeText(getActivity(),
                            getString(R.string.not_found_city), Toast.LENGTH_SHORT)
                            .show();
                }
            });

        }

        @Override
        public void onLocatedFailed() {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed lookup also marks altitude as unavailable, but the coordinate
                    // fields keep whatever they last held.
                    Toast.makeText(getActivity(), getString(R.string.not_found_city), Toast.LENGTH_SHORT).show();
                    resetLocationIcon(CompassFragment.this);
                    hasAltitude = false;
                }
            });
        }
    };

    /**
     * Static and given the fragment, so the anonymous callbacks call it with CompassFragment.this.
     */
    public static void resetLocationIcon(CompassFragment fragment) {
        fragment.locationIcon.setImageResource(R.drawable.locationservice_ic_location);
    }

    // Formats a coordinate as degrees, minutes and seconds.
    public static String formatCoordinate(double value) {
        // The sign is dropped, and each part is truncated rather than rounded: for -33.8688 the
        // degrees are 33, 0.8688 × 60 = 52.128 gives 52 minutes, and 0.128 × 60 = 7.68 gives 7
        // seconds, so the result is "33°52′7″".
        double absoluteValue = StrictMath.abs(value);
        int degrees = (int) absoluteValue;
        String result = degrees + "°";
        double minutesDecimal = (absoluteValue - degrees) * 60;
        int minutes = (int) minutesDecimal;
        result = result.concat(minutes + "′");
        double secondsDecimal = (minutesDecimal - minutes) * 60;
        int seconds = (int) secondsDecimal;
        result = result.concat(seconds + "″");
        return result;
    }

    /**
     * Does nothing without a sensor manager. All four sensors share one listener at game rate, and
     * each sensor field is reassigned here, so onActivityCreated must read them after this call to
     * learn which sensors the device has.
     */
    public void registerSensors() {
        if (sensorManager != null) {
            orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);

            pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            sensorManager.registerListener(sensorListener, pressureSensor, SensorManager.SENSOR_DELAY_GAME);

            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);

            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            sensorManager.registerListener(sensorListener, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    // Maps a heading in degrees to one of eight compass directions.
    public final void updateDirection(float degree) {
        // getString needs an attached context, so a heading that arrives after detaching is
        // ignored.
        if (getContext() == null) {
            return;
        }
        // North covers 30° around zero and wraps, so 350 and 10 both give north, 75 gives
        // north-east and 76 gives east. Values outside 0–360 still match: -10 satisfies <= 15 and
        // gives north. A NaN matches no branch and leaves directionText at its previous value.
        if (degree <= 15 || degree >= 345) {
            directionText = getString(R.string.direction_north);
        } else if (degree > 15 && degree <= 75) {
            directionText = getString(R.string.direction_north_east);
        } else if (degree > 75 && degree <= 105) {
            directionText = getString(R.string.direction_east);
        } else if (degree > 105 && degree <= 165) {
            directionText = getString(R.string.direction_south_east);
        } else if (degree > 165 && degree <= 195) {
            directionText = getString(R.string.direction_south);
        } else if (degree > 195 && degree <= 255) {
            directionText = getString(R.string.direction_south_west);
        } else if (degree > 255 && degree <= 285) {
            directionText = getString(R.string.direction_west);
        } else if (degree > 285 && degree < 345) {
            directionText = getString(R.string.direction_north_west);
        }
        // The cast truncates, so 44.9 shows as "44°".
        String degreeText = (int) degree + "°";
        directionLabel.setText(directionText);
        degreeLabel.setText(degreeText);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        panelLayout = rootView.findViewById(R.id.compass_panel);
        toggleLayout = rootView.findViewById(R.id.toggle_panel);
        directionLabel = rootView.findViewById(R.id.tv_direction);
        degreeLabel = rootView.findViewById(R.id.tv_degree);
        compassDial = rootView.findViewById(R.id.iv_compass_left_icon);
        levelIcon = rootView.findViewById(R.id.iv_compass_level);
        addressText = rootView.findViewById(R.id.tv_address);
        longitudeHemisphere = rootView.findViewById(R.id.tv_longitude_hemisphere);
        longitudeText = rootView.findViewById(R.id.tv_longitude);
        latitudeHemisphere = rootView.findViewById(R.id.tv_latitude_hemisphere);
        latitudeText = rootView.findViewById(R.id.tv_latitude);
        altitudeText = rootView.findViewById(R.id.tv_altitude);
        pressureText = rootView.findViewById(R.id.tv_pressure);
        accelerometerText = rootView.findViewById(R.id.tv_accelerometer);
        magneticText = rootView.findViewById(R.id.tv_magnetic);
        locationIcon = rootView.findViewById(R.id.iv_location_compass);
        giftBadgeView = rootView.findViewById(R.id.badge_action_view);
        locationUtils = new LocationUtils(requireActivity(), locationCallback);
        // With permission already granted, the placeholder address text is cleared.
        if (locationUtils.hasLocationPermission()) {
            addressText.setText("");
        }
        if (getActivity() != null) {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            sensorListener = new CompassSensorListener(this);
        }
        registerSensors();

        // Orientation and magnetic sensors are required. Without them a non-cancelable dialog
        // appears, and its button is handled by PermissionDialogClickListener. With both present,
        // location starts and any missing pressure or accelerometer readout shows unavailableText.
        if (orientationSensor != null && magneticSensor != null) {
            if (pressureSensor != null && accelerometerSensor != null) {
                locationUtils.startLocationForceAskPermission();
            } else {
                locationUtils.startLocationForceAskPermission();
                if (pressureSensor == null) {
                    pressureText.setText(unavailableText);
                }
                if (accelerometerSensor == null) {
                    accelerometerText.setText(unavailableText);
                }
                if (magneticSensor == null) {
                    magneticText.setText(unavailableText);
                }
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialogTalkBack)
                    .setTitle(R.string.sensor_not_supported_title)
                    .setMessage(R.string.sensor_not_supported)
                    .setPositiveButton(R.string.continue_txt, new PermissionDialogClickListener(this));
            builder.setCancelable(false);
            builder.create().show();
        }
        // Each click listener receives this fragment so it can work on the public fields.
        levelIcon.setOnClickListener(new ToggleIconClickListener(this));
        locationIcon.setOnClickListener(new LocationIconClickListener(this));
        toggleLayout.setOnClickListener(new LayoutClickListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_compass, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling these fields lets onStart and onRequestPermissionsResult skip their work after
        // destruction, through their null checks. The sensors stop first.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorManager = null;
        }
        if (locationUtils != null) {
            locationUtils.destory();
            locationUtils = null;
        }
        if (giftBadgeView != null) {
            giftBadgeView.removeAllViews();
            giftBadgeView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears anything still posted and drops the handler; onResume builds a new one, so
        // CompassUpdateTask work stops while the screen is paused.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (locationUtils != null) {
            // Forwards the result to locationUtils together with the two messages for its settings
            // prompt, then clears the address placeholder once permission is held.
            locationUtils.onRequestPermissionsResultWithOtherTips(requestCode, permissions, grantResults,
                    getString(R.string.location_service_permission_settings),
                    getString(R.string.go_to_permission_settings));
            if (locationUtils.hasLocationPermission()) {
                addressText.setText("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only shows and refreshes the badge here; hiding it is left to run.
        if (GiftConditions.isEnabled(requireContext()) && !GiftState.isDisabled()) {
            if (giftBadgeView.getVisibility() == View.GONE) {
                giftBadgeView.setVisibility(View.VISIBLE);
            }
            giftBadgeView.refresh();
        }
        // A fresh handler is made on each resume and posts one CompassUpdateTask to its queue.
        handler = new CompassHandler(this);
        handler.post(new CompassUpdateTask(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (locationUtils != null) {
            locationUtils.onBackToCurrentPager();
        }
    }

    @Override
    public void run() {
        if (GiftConditions.isEnabled(requireContext().getApplicationContext())) {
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

    /**
     * In this class it serves only for post and removeCallbacksAndMessages; handleMessage defers
     * to Handler and adds nothing.
     */
    public static class CompassHandler extends Handler {
        public CompassHandler(CompassFragment compassFragment) {
            new WeakReference<>(compassFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    }
}
