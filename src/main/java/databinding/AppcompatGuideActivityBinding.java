/*
 * Inflates appcompat_guide_activity and finds its views once, by id, when the binding is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvaro.compass1.widget.AnimatedTextView;

import tools.compass.bubblelevel.R;

/** The view binding of layout appcompat_guide_activity. */
public final class AppcompatGuideActivityBinding {
    public final LinearLayout root;
    public final View vTop;
    public final ViewPager2 vpFeature;
    public final RecyclerView rvPageIndicator;
    public final AnimatedTextView tvDesc;
    public final Button btnStart;
    public final FrameLayout adContainer;

    /**
     * An id missing from the layout leaves its field null with no error here. A view of another
     * type fails with ClassCastException on assignment.
     */
    private AppcompatGuideActivityBinding(LinearLayout root) {
        this.root = root;
        vTop = root.findViewById(R.id.v_top);
        vpFeature = root.findViewById(R.id.vp_feature);
        rvPageIndicator = root.findViewById(R.id.rv_page_indicator);
        tvDesc = root.findViewById(R.id.tv_desc);
        btnStart = root.findViewById(R.id.btn_start);
        adContainer = root.findViewById(R.id.ad_container);
    }

    public static AppcompatGuideActivityBinding inflate(LayoutInflater inflater) {
        // The layout is not attached to a parent, so the caller sets root as the screen's content.
        // The cast needs a LinearLayout as the layout's top view.
        return new AppcompatGuideActivityBinding(
                (LinearLayout) inflater.inflate(R.layout.appcompat_guide_activity, null, false));
    }
}
