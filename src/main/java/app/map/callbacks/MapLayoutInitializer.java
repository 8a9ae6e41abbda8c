/*
 * Either builds the ActivityMapBinding for MapActivity or sets up the bottom ad placeholder; it is
 * a no-argument callback whose kind picks the job. Kind 0 inflates activity_map without a parent
 * and looks up each required child in a fixed order. It returns a binding made from the root and
 * twenty of those children, or throws an exception naming the first id not found. Kind 1 and all
 * higher kinds read the views back through getBinding(), show adBottomEmptyLayout, and register an
 * AdHeightSyncListener on adBottomLayout that sizes the placeholder after the next layout pass.
 * Those kinds rely on getBinding() returning a binding that holds both ad views.
 */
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
 * Extends Kotlin's Lambda and implements Function0 so it can be passed where a no-argument Kotlin
 * callback is expected; invoke returns either the binding or Unit.
 */
public final class MapLayoutInitializer extends Lambda implements Function0 {
    // Selects which of the callbacks in invoke() this instance runs
    public final int kind;
    /**
     * Activity whose layout inflater or binding every kind uses.
     */
    public final MapActivity activity;

    public MapLayoutInitializer(MapActivity mapActivity, int kind) {
        // super(0) records an arity of zero, matching Function0.
        super(0);
        this.kind = kind;
        this.activity = mapActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MapActivity mapActivity = this.activity;
        // Kind 0 returns an ActivityMapBinding or throws; kind 1 and every other value return
        // Unit.
        switch (this.kind) {
            case 0:
                // A null parent with attachToRoot false leaves the root detached and ignores the
                // root element's layout_ attributes, because there is no parent to build
                // LayoutParams from; whoever uses the binding has to attach the root.
                View root = mapActivity.getLayoutInflater().inflate(R.layout.activity_map, (ViewGroup) null, false);
                // id is set to each id just before that id is looked up. If a lookup returns null,
                // id still names the missing view, and the exception message below reports it.
                int id = R.id.accuracy_tv;
                MaterialTextView accuracyTv = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.accuracy_tv);
                // Each found view guards the next lookup, so a single null skips all later lookups
                // and drops to the throw below the nest. Lookup order is therefore reporting
                // order: if back_layout and speed_tv were both absent, only back_layout would be
                // named.
                if (accuracyTv != null) {
                    id = R.id.ad_bottom_empty_layout;
                    // The cast follows the lookup, so a view that exists but has another class
                    // fails with ClassCastException rather than the missing-view message; changing
                    // a view's type in the layout means changing the matching cast and variable
                    // type here.
                    FrameLayout adBottomEmptyLayout = (FrameLayout) ViewFinder.findChildViewById(root, R.id.ad_bottom_empty_layout);
                    if (adBottomEmptyLayout != null) {
                        id = R.id.ad_bottom_layout;
                        FrameLayout adBottomLayout = (FrameLayout) ViewFinder.findChildViewById(root, R.id.ad_bottom_layout);
                        if (adBottomLayout != null) {
                            id = R.id.back_layout;
                            MaterialCardView backLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.back_layout);
                            if (backLayout != null) {
                                id = R.id.bottom_menu_layout;
                                FrameLayout bottomMenuLayout = (FrameLayout) ViewFinder.findChildViewById(root, R.id.bottom_menu_layout);
                                if (bottomMenuLayout != null) {
                                    id = R.id.bottom_menu_show_layout;
                                    // Cards are cast to MaterialCardView, text fields to
                                    // MaterialTextView and the ad and menu containers to
                                    // FrameLayout; each type has to fit the constructor parameter
                                    // the view is passed to.
                                    MaterialCardView bottomMenuShowLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.bottom_menu_show_layout);
                                    if (bottomMenuShowLayout != null) {
                                        id = R.id.elevation_tv;
                                        MaterialTextView elevationTv = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.elevation_tv);
                                        if (elevationTv != null) {
                                            id = R.id.google_map_menu_layout;
                                            MaterialCardView googleMapMenuLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.google_map_menu_layout);
                                            if (googleMapMenuLayout != null) {
                                                id = R.id.latitude2_tv;
                                                MaterialTextView latitude2Tv = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.latitude2_tv);
                                                if (latitude2Tv != null) {
                                                    id = R.id.latitude_tv;
                                                    MaterialTextView latitudeTv = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.latitude_tv);
                                                    if (latitudeTv != null) {
                                                        id = R.id.location_accuracy_tv;
                                                        MaterialTextView locationAccuracyTv = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.location_accuracy_tv);
                                                        if (locationAccuracyTv != null) {
                                                            id = R.id.location_info_layout;
                                                            // location_info_layout is a ConstraintLayout rather
                                                            // than a card, so its XML element has to stay a
                                                            // ConstraintLayout or a subclass of it.
                                                            ConstraintLayout locationInfoLayout = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.location_info_layout);
                                                            if (locationInfoLayout != null) {
                                                                id = R.id.location_layout;
                                                                MaterialCardView locationLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.location_layout);
                                                                if (locationLayout != null) {
                                                                    id = R.id.location_tv;
                                                                    MaterialTextView locationTv = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.location_tv);
                                                                    if (locationTv != null) {
                                                                        id = R.id.longitude2_tv;
                                                                        MaterialTextView longitude2Tv = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.longitude2_tv);
                                                                        if (longitude2Tv != null) {
                                                                            id = R.id.longitude_tv;
                                                                            MaterialTextView longitudeTv = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.longitude_tv);
                                                                            if (longitudeTv != null) {
                                                                                // The root is cast only after the sixteen earlier
                                                                                // lookups succeed; if activity_map's top element
                                                                                // were not a ConstraintLayout, this line throws
                                                                                // ClassCastException while id still holds
                                                                                // longitude_tv, and the missing-view message is
                                                                                // never built.
                                                                                ConstraintLayout rootLayout = (ConstraintLayout) root;
                                                                                id = R.id.map;
                                                                                // map must exist and be a FragmentContainerView.
                                                                                // Like toolbar_layout and the five materialTextView
                                                                                // ids, it has to pass this check even though it is
                                                                                // not among the constructor arguments.
                                                                                FragmentContainerView map = (FragmentContainerView) ViewFinder.findChildViewById(root, R.id.map);
                                                                                if (map != null) {
                                                                                    id = R.id.map_scale_add_layout;
                                                                                    MaterialCardView mapScaleAddLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.map_scale_add_layout);
                                                                                    if (mapScaleAddLayout != null) {
                                                                                        id = R.id.map_scale_remove_layout;
                                                                                        MaterialCardView mapScaleRemoveLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.map_scale_remove_layout);
                                                                                        if (mapScaleRemoveLayout != null) {
                                                                                            // materialTextView11 to materialTextView15 are
                                                                                            // looked up in numeric order, so the lowest-numbered
                                                                                            // absent one is the one reported.
                                                                                            id = R.id.materialTextView11;
                                                                                            MaterialTextView materialTextView11 = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.materialTextView11);
                                                                                            if (materialTextView11 != null) {
                                                                                                id = R.id.materialTextView12;
                                                                                                MaterialTextView materialTextView12 = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.materialTextView12);
                                                                                                if (materialTextView12 != null) {
                                                                                                    id = R.id.materialTextView13;
                                                                                                    MaterialTextView materialTextView13 = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.materialTextView13);
                                                                                                    if (materialTextView13 != null) {
                                                                                                        id = R.id.materialTextView14;
                                                                                                        MaterialTextView materialTextView14 = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.materialTextView14);
                                                                                                        if (materialTextView14 != null) {
                                                                                                            id = R.id.materialTextView15;
                                                                                                            MaterialTextView materialTextView15 = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.materialTextView15);
                                                                                                            if (materialTextView15 != null) {
                                                                                                                id = R.id.simple_location_info_layout;
                                                                                                                // simple_location_info_layout is the only view here
                                                                                                                // cast to LinearLayoutCompat.
                                                                                                                LinearLayoutCompat simpleLocationInfoLayout = (LinearLayoutCompat) ViewFinder.findChildViewById(root, R.id.simple_location_info_layout);
                                                                                                                if (simpleLocationInfoLayout != null) {
                                                                                                                    id = R.id.speed_tv;
                                                                                                                    MaterialTextView speedTv = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.speed_tv);
                                                                                                                    if (speedTv != null) {
                                                                                                                        id = R.id.toolbar_layout;
                                                                                                                        // toolbar_layout is the last lookup; reaching the
                                                                                                                        // return means all twenty-seven ids were found with
                                                                                                                        // their expected types.
                                                                                                                        ConstraintLayout toolbarLayout = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.toolbar_layout);
                                                                                                                        if (toolbarLayout != null) {
                                                                                                                            // Arguments follow the binding constructor's
                                                                                                                            // parameter order: the root first, then twenty
                                                                                                                            // views. Views of the same type can be swapped here
                                                                                                                            // without a compile error, so a wrong order would
                                                                                                                            // silently bind the wrong view to a field.
                                                                                                                            return new ActivityMapBinding(rootLayout, accuracyTv, adBottomEmptyLayout, adBottomLayout, backLayout, bottomMenuLayout, bottomMenuShowLayout, elevationTv, googleMapMenuLayout, latitude2Tv, latitudeTv, locationAccuracyTv, locationInfoLayout, locationLayout, locationTv, longitude2Tv, longitudeTv, mapScaleAddLayout, mapScaleRemoveLayout, simpleLocationInfoLayout, speedTv);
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
                // id holds the id of the first view that was not found
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            // Kind 1 and the default differ only in the kind handed to AdHeightSyncListener, and
            // that listener runs the same steps for both kinds.
            case 1:
                int i2 = MapActivity.DEFAULT_STATE;
                // adBottomLayout is both the view observed and the view given to the listener, so
                // the listener removes itself from the same observer it was added to.
                FrameLayout frameLayout4 = mapActivity.getBinding().adBottomLayout;
                View view = mapActivity.getBinding().adBottomEmptyLayout;
                // Fails with Kotlin's null-check exception naming adBottomEmptyLayout if the
                // binding field is null, before any visibility change.
                Intrinsics.checkNotNullExpressionValue(view, "adBottomEmptyLayout");
                // 0 is View.VISIBLE; the placeholder is shown before the listener is added, so it
                // is already part of the layout pass that triggers the resize.
                view.setVisibility(0);
                // Each call adds a new listener. Two calls before a layout pass give two
                // listeners, and each one runs once and writes the same height.
                frameLayout4.getViewTreeObserver().addOnGlobalLayoutListener(new AdHeightSyncListener(frameLayout4, mapActivity, 0));
                return unit;
            // Same steps as kind 1, with listener kind 1.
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
