/*
 * Callbacks for the main menu, selected by `kind`. Kind 0 inflates `activity_main`, checks each
 * required child view in a fixed order, and returns an `ActivityMainBinding`, or throws naming the
 * first missing view. Kinds 1 to 5 each start one screen from the main activity: accuracy,
 * compass, Qibla compass, level and map. Every other kind makes the bottom spacer visible and
 * registers a `MainLayoutListener` on the bottom ad frame. Each call creates new objects, and none
 * are cached.
 */
package app.map.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.fenvaro.compass1.ui.AccuracyActivity;
import com.fenvaro.compass1.ui.LevelActivity;
import com.fenvaro.compass1.ui.MainActivity;
import com.fenvaro.compass1.ui.MapActivity;
import com.fenvaro.compass1.ui.compass.CompassActivity;
import com.fenvaro.compass1.ui.compass.QiblaCompassActivity;
import com.google.android.material.card.MaterialCardView;

import kotlin.Unit;
import databinding.ActivityMainBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import views.ViewFinder;

import tools.compass.bubblelevel.R;

public final class MainNavigationSupplier extends Lambda<Object> implements Function0<Object> {
    /**
     * 0 builds the binding, 1 to 5 open screens, and any other value, negatives included, sets up
     * the bottom ad spacer.
     */
    public final int kind;
    public final MainActivity activity;

    public MainNavigationSupplier(MainActivity activity, int kind) {
        super(0);
        this.kind = kind;
    this.activity = activity;
    }

    @Override
    public final Object create() {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = activity;
        return switch (kind) {
            case 0 -> {
                // Inflating with a null parent and `attachToRoot` false returns a detached tree
                // whose root has no layout params from a container.
                View view = mainActivity.getLayoutInflater().inflate(R.layout.activity_main, null, false);
                // `id` tracks the view currently being looked up, so when a lookup returns null
                // the exception names it. For example, a missing `digital_compass_layout` leaves
                // `id` at `R.id.digital_compass_layout`.
                int id = R.id.accuracy_layout;
                MaterialCardView accuracyLayout = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.accuracy_layout);
                if (accuracyLayout != null) {
                    id = R.id.ad_bottom_empty_layout;
                    FrameLayout adBottomEmptyLayout = (FrameLayout) ViewFinder.findChildViewById(view, R.id.ad_bottom_empty_layout);
                    if (adBottomEmptyLayout != null) {
                        id = R.id.ad_bottom_layout;
                        FrameLayout adBottomLayout = (FrameLayout) ViewFinder.findChildViewById(view, R.id.ad_bottom_layout);
                        if (adBottomLayout != null) {
                            id = R.id.bubble_level_layout;
                            MaterialCardView bubbleLevelLayout = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.bubble_level_layout);
                            if (bubbleLevelLayout != null) {
                                id = R.id.digital_compass_layout;
                                MaterialCardView digitalCompassLayout = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.digital_compass_layout);
                                if (digitalCompassLayout != null) {
                                    id = R.id.guideline_center;
                                    // The guidelines are only checked for presence and are not
                                    // passed to the binding.
                                    if ((Guideline) ViewFinder.findChildViewById(view, R.id.guideline_center) != null) {
                                        id = R.id.guideline_main_menu_1;
                                        if ((Guideline) ViewFinder.findChildViewById(view, R.id.guideline_main_menu_1) != null) {
                                            id = R.id.guideline_main_menu_2;
                                            if ((Guideline) ViewFinder.findChildViewById(view, R.id.guideline_main_menu_2) != null) {
                                                id = R.id.guideline_main_menu_3;
                                                if ((Guideline) ViewFinder.findChildViewById(view, R.id.guideline_main_menu_3) != null) {
                                                    id = R.id.guideline_toolbar;
                                                    if ((Guideline) ViewFinder.findChildViewById(view, R.id.guideline_toolbar) != null) {
                                                        // This requires the layout's root to be a
                                                        // `ConstraintLayout`; otherwise it throws
                                                        // `ClassCastException`.
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        id = R.id.map_layout;
                                                        MaterialCardView mapLayout = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.map_layout);
                                                        if (mapLayout != null) {
                                                            id = R.id.qibla_compass_layout;
                                                            MaterialCardView qiblaCompassLayout = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.qibla_compass_layout);
                                                            if (qiblaCompassLayout != null) {
                                                                id = R.id.settings_layout;
                                                                MaterialCardView settingsLayout = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.settings_layout);
                                                                if (settingsLayout != null) {
                                                                    // The argument order must match the
                                                                    // `ActivityMainBinding` constructor's parameter
                                                                    // order, since most arguments share the
                                                                    // `MaterialCardView` type.
                                                                    yield new ActivityMainBinding(root, accuracyLayout, adBottomEmptyLayout,
                                                                            adBottomLayout, bubbleLevelLayout, digitalCompassLayout,
                                                                            mapLayout, qiblaCompassLayout, settingsLayout);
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
                // This is reached only when some lookup failed, because the success path yields
                // from inside the nest.
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1 -> {
                // The intent is explicit and launched from an activity context, so no new-task
                // flag is set.
                mainActivity.startActivity(new Intent(mainActivity, AccuracyActivity.class));
                yield unit;
            }
            case 2 -> {
                int compassLogic = CompassActivity.INITIAL_VALUE;
                // The check throws for a null activity, naming the parameter "context".
                Intrinsics.checkNotNullParameter(mainActivity, "context");
                Intent intent = new Intent(mainActivity, CompassActivity.class);
                // `intent_show_qibla` is set to false explicitly. The separate Qibla screen in
                // kind 3 is launched with no extras.
                intent.putExtra("intent_show_qibla", false);
                mainActivity.startActivity(intent);
                yield unit;
            }
            case 3 -> {
                mainActivity.startActivity(new Intent(mainActivity, QiblaCompassActivity.class));
                yield unit;
            }
            case 4 -> {
                mainActivity.startActivity(new Intent(mainActivity, LevelActivity.class));
                yield unit;
            }
            case 5 -> {
                mainActivity.startActivity(new Intent(mainActivity, MapActivity.class));
                yield unit;
            }
            default -> {
                int mainLogic = MainActivity.INITIAL_VALUE;
                FrameLayout adBottomLayout = mainActivity.getBinding().adBottomLayout;
                View adBottomEmptyLayout = mainActivity.getBinding().adBottomEmptyLayout;
                Intrinsics.checkNotNullExpressionValue(adBottomEmptyLayout, "adBottomEmptyLayout");
                // The spacer is set `VISIBLE` (0) before layout, so it occupies space when the
                // listener later sets its height.
                adBottomEmptyLayout.setVisibility(0);
                // This registers a `MainLayoutListener` with index 0. That listener removes itself
                // after its first callback, and its single branch ignores the index.
                adBottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                        new MainLayoutListener(adBottomLayout, mainActivity, 0)
                );
                yield unit;
            }
        };
    }
}
