/*
 * Lazy callbacks for the level screen, selected by `kind`. Kind 0 inflates `activity_level`, looks
 * up each required child view in a fixed order, and returns an `ActivityLevelBinding`, or throws
 * naming the first view that is missing. Kind 1 and every other kind read the activity's binding,
 * make the bottom spacer visible, and register a one-shot `LevelPanelLayoutListener` on the bottom
 * ad frame, with index 0 or 1. That listener later copies the frame's height into the spacer's
 * height when the frame is taller than the default ad height. Each call builds new objects, and
 * nothing is cached here.
 */
package app.map.callbacks;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.compass1.ui.LevelActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import kotlin.Unit;
import databinding.ActivityLevelBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import views.ViewFinder;

import tools.compass.bubblelevel.R;

public final class LevelBindingSupplier extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final LevelActivity activity;

    public LevelBindingSupplier(LevelActivity activity, int kind) {
        super(0);
    this.kind = kind;
    this.activity = activity;
    }

    @Override
    public final Object create() {
        // `unit` is what kinds 1 and default return. Kind 0 returns the binding or throws.
        Unit unit = Unit.INSTANCE;
        LevelActivity levelActivity = activity;
        return switch (kind) {
            case 0 -> {
                // Inflating with a null parent and `attachToRoot` false returns a detached tree
                // whose root has no layout params from a container.
                View view = levelActivity.getLayoutInflater().inflate(R.layout.activity_level, null, false);
                // `id` always holds the ID currently being looked up. When a lookup returns null,
                // the nesting falls through with `id` still set, so the error names that view. For
                // example, a missing `calibrate_layout` leaves `id` at `R.id.calibrate_layout`.
                int id = R.id.ad_bottom_empty_layout;
                FrameLayout adBottomEmptyLayout = (FrameLayout) ViewFinder.findChildViewById(view, R.id.ad_bottom_empty_layout);
                if (adBottomEmptyLayout != null) {
                    id = R.id.ad_bottom_layout;
                    FrameLayout adBottomLayout = (FrameLayout) ViewFinder.findChildViewById(view, R.id.ad_bottom_layout);
                    if (adBottomLayout != null) {
                        id = R.id.back_layout;
                        MaterialCardView backLayout = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.back_layout);
                        if (backLayout != null) {
                            id = R.id.calibrate_layout;
                            MaterialCardView calibrateLayout = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.calibrate_layout);
                            if (calibrateLayout != null) {
                                id = R.id.level_angle_x_tv;
                                MaterialTextView levelAngleXTv = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.level_angle_x_tv);
                                if (levelAngleXTv != null) {
                                    id = R.id.level_angle_y_tv;
                                    MaterialTextView levelAngleYTv = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.level_angle_y_tv);
                                    if (levelAngleYTv != null) {
                                        id = R.id.level_line_start_layout;
                                        CardView levelLineStartLayout = (CardView) ViewFinder.findChildViewById(view, R.id.level_line_start_layout);
                                        if (levelLineStartLayout != null) {
                                            id = R.id.level_line_top_layout;
                                            CardView levelLineTopLayout = (CardView) ViewFinder.findChildViewById(view, R.id.level_line_top_layout);
                                            if (levelLineTopLayout != null) {
                                                id = R.id.level_pan_dot_iv;
                                                AppCompatImageView levelPanDotIv = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.level_pan_dot_iv);
                                                if (levelPanDotIv != null) {
                                                    id = R.id.level_pan_layout;
                                                    CardView levelPanLayout = (CardView) ViewFinder.findChildViewById(view, R.id.level_pan_layout);
                                                    if (levelPanLayout != null) {
                                                        id = R.id.level_start_point_iv;
                                                        AppCompatImageView levelStartPointIv = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.level_start_point_iv);
                                                        if (levelStartPointIv != null) {
                                                            id = R.id.level_top_point_iv;
                                                            AppCompatImageView levelTopPointIv = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.level_top_point_iv);
                                                            if (levelTopPointIv != null) {
                                                                id = R.id.linearLayoutCompat3;
                                                                // `linearLayoutCompat3` and `toolbar_layout` are
                                                                // only checked for presence and are not passed to
                                                                // the binding.
                                                                if ((LinearLayoutCompat) ViewFinder.findChildViewById(view, R.id.linearLayoutCompat3) != null) {
                                                                    id = R.id.lock_iv;
                                                                    AppCompatImageView lockIv = (AppCompatImageView) ViewFinder.findChildViewById(view, R.id.lock_iv);
                                                                    if (lockIv != null) {
                                                                        id = R.id.lock_layout;
                                                                        MaterialCardView lockLayout = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.lock_layout);
                                                                        if (lockLayout != null) {
                                                                            // This requires the layout's root to be a
                                                                            // `ConstraintLayout`; otherwise it throws
                                                                            // `ClassCastException`. The cast is reached only
                                                                            // after `lock_layout` is found.
                                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                                            id = R.id.toolbar_layout;
                                                                            if ((ConstraintLayout) ViewFinder.findChildViewById(view, R.id.toolbar_layout) != null) {
                                                                                // The argument order must match the
                                                                                // `ActivityLevelBinding` constructor's parameter
                                                                                // order, since several arguments share a type.
                                                                                yield new ActivityLevelBinding(root, adBottomEmptyLayout, adBottomLayout,
                                                                                        backLayout, calibrateLayout, levelAngleXTv, levelAngleYTv,
                                                                                        levelLineStartLayout, levelLineTopLayout, levelPanDotIv,
                                                                                        levelPanLayout, levelStartPointIv, levelTopPointIv,
                                                                                        lockIv, lockLayout);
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
                // This is reached only when some lookup failed, because the success path yields
                // from inside the nest. `getResourceName` throws `Resources.NotFoundException` if
                // the ID is unknown.
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1 -> {
                int levelLogic = LevelActivity.INITIAL_VALUE;
                FrameLayout frameLayout = levelActivity.getBinding().adBottomLayout;
                View view = levelActivity.getBinding().adBottomEmptyLayout;
                Intrinsics.checkNotNullExpressionValue(view, "adBottomEmptyLayout");
                // The spacer is set `VISIBLE` (0) before layout, so it occupies space when the
                // listener later adjusts its height.
                view.setVisibility(0);
                // The listener removes itself on its first callback, so each registration runs
                // once. Each call of this branch adds another one-shot listener.
                frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                        new LevelPanelLayoutListener(frameLayout, levelActivity, 0)
                );
                yield unit;
            }
            default -> {
                int levelLogic = LevelActivity.INITIAL_VALUE;
                // This is identical to kind 1 except that the listener gets index 1, whose branch
                // in `LevelPanelLayoutListener` runs the same code as index 0.
                FrameLayout frameLayout = levelActivity.getBinding().adBottomLayout;
                View view = levelActivity.getBinding().adBottomEmptyLayout;
                Intrinsics.checkNotNullExpressionValue(view, "adBottomEmptyLayout");
                view.setVisibility(0);
                frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                        new LevelPanelLayoutListener(frameLayout, levelActivity, 1)
                );
                yield unit;
            }
        };
    }
}
