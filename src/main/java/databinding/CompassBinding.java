/*
 * Inflates the layout compass and keeps its views in fields, found once by id in the constructor.
 * directionTv and headingTv come from the two CompassValueView readouts rather than from the
 * layout, so each readout must be found before its heading line.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvaro.compass1.widget.CompassDialView;
import com.fenvaro.compass1.widget.CompassValueView;

import tools.compass.bubblelevel.R;

/** The view binding of layout compass, for the compass and Qibla screens and their callbacks. */
public final class CompassBinding {
    /**
     * All fields are final, so one binding always points at one inflated tree.
     */
    public final LinearLayout root;
    public final View backLayout;
    public final View mapsLayout;
    public final View accuracyLayout;
    /** The heading readout shown with the location rows; directionTv is its heading line. */
    public final CompassValueView compassValueTv;
    public final TextView directionTv;
    /** The heading readout shown without them; headingTv is its heading line. */
    public final CompassValueView compassValue2Tv;
    public final TextView headingTv;
    public final FrameLayout compassLayout;
    public final CompassDialView compassView;
    /** The level: bubbleView moves inside bubbleContainer. */
    public final FrameLayout bubbleContainer;
    public final View bubbleView;
    public final TextView strengthTv;
    /** The magnetic strength. */
    public final TextView strengthValueTv;
    public final View locationLayout;
    /** The location state, then the address. */
    public final TextView currentLocationTv;
    public final ProgressBar locationLoadingPb;
    public final TextView latitudeTv;
    public final TextView longitudeTv;
    public final TextView elevationTv;
    public final FrameLayout adLayout;

    /**
     * Every lookup by id returns null for a missing id instead of failing.
     */
    private CompassBinding(LinearLayout root) {
        this.root = root;
        backLayout = root.findViewById(R.id.back_layout);
        mapsLayout = root.findViewById(R.id.maps_layout);
        accuracyLayout = root.findViewById(R.id.accuracy_layout);
        compassValueTv = root.findViewById(R.id.compass_value_tv);
        // Order matters here: the heading line is taken from the readout found on the line above.
        // A layout without compass_value_tv therefore fails here with a NullPointerException
        // rather than leaving a null field.
        directionTv = compassValueTv.getHeadingView();
        compassValue2Tv = root.findViewById(R.id.compass_value2_tv);
        // The second readout works the same way. Each heading line belongs to its own readout, so
        // the two can be set separately.
        headingTv = compassValue2Tv.getHeadingView();
        compassLayout = root.findViewById(R.id.compass_layout);
        compassView = root.findViewById(R.id.compass_view);
        bubbleContainer = root.findViewById(R.id.bubble_container);
        bubbleView = root.findViewById(R.id.bubble_view);
        strengthTv = root.findViewById(R.id.strength_tv);
        strengthValueTv = root.findViewById(R.id.strength_value_tv);
        locationLayout = root.findViewById(R.id.location_layout);
        currentLocationTv = root.findViewById(R.id.current_location_tv);
        locationLoadingPb = root.findViewById(R.id.location_loading_pb);
        latitudeTv = root.findViewById(R.id.latitude_tv);
        longitudeTv = root.findViewById(R.id.longitude_tv);
        elevationTv = root.findViewById(R.id.elevation_tv);
        adLayout = root.findViewById(R.id.ad_layout);
    }

    public static CompassBinding inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent and not attached, so the caller adds root. The
        // layout's top view must be a LinearLayout for the cast.
        return new CompassBinding((LinearLayout) inflater.inflate(R.layout.compass, null, false));
    }
}
