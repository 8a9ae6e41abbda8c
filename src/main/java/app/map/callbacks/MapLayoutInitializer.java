package app.map.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.fenvaro.compass1.ui.MapActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import databinding.ActivityMapBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import views.ViewFinder;

import tools.compass.bubblelevel.R;

/**
 * Zero-argument callback bound to one MapActivity. Kind 0 builds the activity_map binding. Any
 * other kind makes the bottom banner placeholder visible and queues a one-shot sizing pass.
 */
public final class MapLayoutInitializer extends Lambda implements Function0 {
    // Selects which of the callbacks in invoke() this instance runs
    public final int kind;
    public final MapActivity activity;

    /**
     * Arity 0 is passed to Lambda because invoke takes no arguments. kind is not range checked: 1
     * and every value other than 0 run the banner setup, and only the kind handed to
     * AdHeightSyncListener differs.
     */
    public MapLayoutInitializer(MapActivity mapActivity, int i) {
        super(0);
        this.kind = i;
        this.activity = mapActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MapActivity mapActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The layout is inflated with a null parent and attachToRoot false. The root gets
                // no parent layout params here, and it is not attached to any window until the
                // caller attaches it.
                View inflate = mapActivity.getLayoutInflater().inflate(R.layout.activity_map, (ViewGroup) null, false);
                // i is set to each id just before that id is looked up. If a lookup returns null,
                // i still names the missing view, and the exception message below reports it.
                int i = R.id.accuracy_tv;
                // Each lookup runs only inside the previous non-null check. The first missing view
                // ends the chain, and ids after it are never searched.
                MaterialTextView materialTextView = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.accuracy_tv);
                if (materialTextView != null) {
                    i = R.id.ad_bottom_empty_layout;
                    FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildViewById(inflate, R.id.ad_bottom_empty_layout);
                    if (frameLayout != null) {
                        i = R.id.ad_bottom_layout;
                        FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findChildViewById(inflate, R.id.ad_bottom_layout);
                        if (frameLayout2 != null) {
                            i = R.id.back_layout;
                            MaterialCardView materialCardView = (MaterialCardView) ViewFinder.findChildViewById(inflate, R.id.back_layout);
                            if (materialCardView != null) {
                                i = R.id.bottom_menu_layout;
                                FrameLayout frameLayout3 = (FrameLayout) ViewFinder.findChildViewById(inflate, R.id.bottom_menu_layout);
                                if (frameLayout3 != null) {
                                    i = R.id.bottom_menu_show_layout;
                                    MaterialCardView materialCardView2 = (MaterialCardView) ViewFinder.findChildViewById(inflate, R.id.bottom_menu_show_layout);
                                    if (materialCardView2 != null) {
                                        i = R.id.elevation_tv;
                                        MaterialTextView materialTextView2 = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.elevation_tv);
                                        if (materialTextView2 != null) {
                                            i = R.id.google_map_menu_layout;
                                            MaterialCardView materialCardView3 = (MaterialCardView) ViewFinder.findChildViewById(inflate, R.id.google_map_menu_layout);
                                            if (materialCardView3 != null) {
                                                i = R.id.latitude2_tv;
                                                MaterialTextView materialTextView3 = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.latitude2_tv);
                                                if (materialTextView3 != null) {
                                                    i = R.id.latitude_tv;
                                                    MaterialTextView materialTextView4 = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.latitude_tv);
                                                    if (materialTextView4 != null) {
                                                        i = R.id.location_accuracy_tv;
                                                        MaterialTextView materialTextView5 = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.location_accuracy_tv);
                                                        if (materialTextView5 != null) {
                                                            i = R.id.location_info_layout;
                                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(inflate, R.id.location_info_layout);
                                                            if (constraintLayout != null) {
                                                                i = R.id.location_layout;
                                                                MaterialCardView materialCardView4 = (MaterialCardView) ViewFinder.findChildViewById(inflate, R.id.location_layout);
                                                                if (materialCardView4 != null) {
                                                                    i = R.id.location_tv;
                                                                    MaterialTextView materialTextView6 = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.location_tv);
                                                                    if (materialTextView6 != null) {
                                                                        i = R.id.longitude2_tv;
                                                                        MaterialTextView materialTextView7 = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.longitude2_tv);
                                                                        if (materialTextView7 != null) {
                                                                            i = R.id.longitude_tv;
                                                                            MaterialTextView materialTextView8 = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.longitude_tv);
                                                                            if (materialTextView8 != null) {
                                                                                // The inflated root is cast directly. If
                                                                                // activity_map's root is not a ConstraintLayout,
                                                                                // this throws ClassCastException rather than the
                                                                                // NullPointerException built below.
                                                                                ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate;
                                                                                i = R.id.map;
                                                                                // The results of this lookup, the five
                                                                                // materialTextView lookups and toolbar_layout are
                                                                                // not passed to the binding. They are still
                                                                                // required: a layout without any of them ends in the
                                                                                // exception below.
                                                                                FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewFinder.findChildViewById(inflate, R.id.map);
                                                                                if (fragmentContainerView != null) {
                                                                                    i = R.id.map_scale_add_layout;
                                                                                    MaterialCardView materialCardView5 = (MaterialCardView) ViewFinder.findChildViewById(inflate, R.id.map_scale_add_layout);
                                                                                    if (materialCardView5 != null) {
                                                                                        i = R.id.map_scale_remove_layout;
                                                                                        MaterialCardView materialCardView6 = (MaterialCardView) ViewFinder.findChildViewById(inflate, R.id.map_scale_remove_layout);
                                                                                        if (materialCardView6 != null) {
                                                                                            i = R.id.materialTextView11;
                                                                                            MaterialTextView materialTextView9 = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.materialTextView11);
                                                                                            if (materialTextView9 != null) {
                                                                                                i = R.id.materialTextView12;
                                                                                                MaterialTextView materialTextView10 = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.materialTextView12);
                                                                                                if (materialTextView10 != null) {
                                                                                                    i = R.id.materialTextView13;
                                                                                                    MaterialTextView materialTextView11 = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.materialTextView13);
                                                                                                    if (materialTextView11 != null) {
                                                                                                        i = R.id.materialTextView14;
                                                                                                        MaterialTextView materialTextView12 = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.materialTextView14);
                                                                                                        if (materialTextView12 != null) {
                                                                                                            i = R.id.materialTextView15;
                                                                                                            MaterialTextView materialTextView13 = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.materialTextView15);
                                                                                                            if (materialTextView13 != null) {
                                                                                                                i = R.id.simple_location_info_layout;
                                                                                                                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewFinder.findChildViewById(inflate, R.id.simple_location_info_layout);
                                                                                                                if (linearLayoutCompat != null) {
                                                                                                                    i = R.id.speed_tv;
                                                                                                                    MaterialTextView materialTextView14 = (MaterialTextView) ViewFinder.findChildViewById(inflate, R.id.speed_tv);
                                                                                                                    if (materialTextView14 != null) {
                                                                                                                        i = R.id.toolbar_layout;
                                                                                                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findChildViewById(inflate, R.id.toolbar_layout);
                                                                                                                        if (constraintLayout3 != null) {
                                                                                                                            // Arguments must follow the ActivityMapBinding
                                                                                                                            // constructor order. Many neighbours share a type,
                                                                                                                            // so swapping two of them still compiles but wires
                                                                                                                            // the wrong view into a field.
                                                                                                                            return new ActivityMapBinding(constraintLayout2, materialTextView, frameLayout, frameLayout2, materialCardView, frameLayout3, materialCardView2, materialTextView2, materialCardView3, materialTextView3, materialTextView4, materialTextView5, constraintLayout, materialCardView4, materialTextView6, materialTextView7, materialTextView8, materialCardView5, materialCardView6, linearLayoutCompat, materialTextView14);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // i holds the id of the first view that was not found
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
            // The placeholder is made visible now, but its height is set only after a layout pass.
            // Before the banner has been laid out, adBottomLayout.getHeight() returns 0.
            case 1:
                int i2 = MapActivity.DEFAULT_STATE;
                FrameLayout frameLayout4 = mapActivity.getBinding().adBottomLayout;
                View view = mapActivity.getBinding().adBottomEmptyLayout;
                Intrinsics.checkNotNullExpressionValue(view, "adBottomEmptyLayout");
                // 0 is View.VISIBLE.
                view.setVisibility(0);
                // The listener removes itself on its first call. Each invocation of this kind
                // therefore adds exactly one listener, which runs once.
                frameLayout4.getViewTreeObserver().addOnGlobalLayoutListener(new AdHeightSyncListener(frameLayout4, mapActivity, 0));
                return unit;
            // The steps are the same as kind 1, and both AdHeightSyncListener kinds do the same
            // work.
            default:
                int i3 = MapActivity.DEFAULT_STATE;
                FrameLayout frameLayout5 = mapActivity.getBinding().adBottomLayout;
                View view2 = mapActivity.getBinding().adBottomEmptyLayout;
                Intrinsics.checkNotNullExpressionValue(view2, "adBottomEmptyLayout");
                view2.setVisibility(0);
                frameLayout5.getViewTreeObserver().addOnGlobalLayoutListener(new AdHeightSyncListener(frameLayout5, mapActivity, 1));
                return unit;
        }
    }
}
