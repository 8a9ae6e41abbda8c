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

/**
 * The view binding of layout compass, for the compass and Qibla screens and their callbacks. The
 * callbacks name some views otherwise: those names are the same views.
 */
public final class CompassBinding {
    public final LinearLayout root;
    public final View backLayout;
    public final View mapsLayout;
    public final View accuracyLayout;
    /** The heading readout shown with the location rows; directionTv and degreeText are its heading line. */
    public final CompassValueView compassValueTv;
    public final TextView directionTv;
    public final TextView degreeText;
    /** The heading readout shown without them; headingTv and degreeShadowText are its heading line. */
    public final CompassValueView compassValue2Tv;
    public final TextView headingTv;
    public final TextView degreeShadowText;
    public final FrameLayout compassLayout;
    public final CompassDialView compassView;
    public final CompassDialView compassDial;
    /** The level: bubbleView (compassArrow) moves inside bubbleContainer (compassContainer). */
    public final FrameLayout bubbleContainer;
    public final FrameLayout compassContainer;
    public final View bubbleView;
    public final View compassArrow;
    public final TextView strengthTv;
    /** The magnetic strength; magneticTv and magneticText are it. */
    public final TextView strengthValueTv;
    public final TextView magneticTv;
    public final TextView magneticText;
    public final View locationLayout;
    /** The location state, then the address; locationTv, addressTv and addressText are it. */
    public final TextView currentLocationTv;
    public final TextView locationTv;
    public final TextView addressTv;
    public final TextView addressText;
    public final ProgressBar locationLoadingPb;
    public final TextView latitudeTv;
    public final TextView latitudeText;
    public final TextView longitudeTv;
    public final TextView longitudeText;
    public final TextView elevationTv;
    public final TextView elevationText;
    public final FrameLayout adLayout;

    private CompassBinding(LinearLayout root) {
        this.root = root;
        backLayout = root.findViewById(R.id.back_layout);
        mapsLayout = root.findViewById(R.id.maps_layout);
        accuracyLayout = root.findViewById(R.id.accuracy_layout);
        compassValueTv = root.findViewById(R.id.compass_value_tv);
        directionTv = degreeText = compassValueTv.getHeadingView();
        compassValue2Tv = root.findViewById(R.id.compass_value2_tv);
        headingTv = degreeShadowText = compassValue2Tv.getHeadingView();
        compassLayout = root.findViewById(R.id.compass_layout);
        compassView = compassDial = root.findViewById(R.id.compass_view);
        bubbleContainer = compassContainer = root.findViewById(R.id.bubble_container);
        bubbleView = compassArrow = root.findViewById(R.id.bubble_view);
        strengthTv = root.findViewById(R.id.strength_tv);
        strengthValueTv = magneticTv = magneticText = root.findViewById(R.id.strength_value_tv);
        locationLayout = root.findViewById(R.id.location_layout);
        currentLocationTv = locationTv = addressTv = addressText = root.findViewById(R.id.current_location_tv);
        locationLoadingPb = root.findViewById(R.id.location_loading_pb);
        latitudeTv = latitudeText = root.findViewById(R.id.latitude_tv);
        longitudeTv = longitudeText = root.findViewById(R.id.longitude_tv);
        elevationTv = elevationText = root.findViewById(R.id.elevation_tv);
        adLayout = root.findViewById(R.id.ad_layout);
    }

    public static CompassBinding inflate(LayoutInflater inflater) {
        return new CompassBinding((LinearLayout) inflater.inflate(R.layout.compass, null, false));
    }
}
