/*
 * One callback class drives the bubble level's calibration tip dialog, and `kind` picks which of
 * three jobs it does. Setup (kind 2, or any kind other than 0 or 1) fills in the dialog: it
 * labels, shows or hides and styles the positive and neutral buttons, sets the title and message,
 * then installs a kind 0 instance as the neutral action and a kind 1 instance as the positive
 * action. Kind 0 zeroes the activity's `calibrateX`/`calibrateY`, and kind 1 sets them to the
 * negated `currentAngles`. Both save the pair to shared preferences under `level_calibrate_x` and
 * `level_calibrate_y`, then dismiss the dialog.
 */
package app.map.callbacks;

import android.app.Application;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.fenvaro.compass1.ui.LevelActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.ui.dialog.TextTipDialog;
import compat.ContextColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import location.LocationProviderManager;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import services.AppServices;
import sheets.BaseBottomSheet;
import tips.TextTipBinding;

import tools.compass.bubblelevel.R;

/**
 * `kind` also fixes the argument type `invoke` expects: kinds 0 and 1 cast it to
 * `BaseBottomSheet`, and every other kind casts it to `TextTipDialog`.
 */
public final class CalibrateDialogAction extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * 0 resets, 1 calibrates to the current angles, and any other value runs dialog setup. The
     * two-argument constructor always stores 2.
     */
    public final int kind;
    public final LevelActivity activity;
    public final TextTipDialog dialogHost;

    /**
     * Arity 1 is passed to `Lambda` because `invoke` takes exactly one argument.
     */
    public CalibrateDialogAction(LevelActivity levelActivity, TextTipDialog textTipDialog, int kind) {
        super(1);
        this.kind = kind;
    this.activity = levelActivity;
    this.dialogHost = textTipDialog;
    }

    @Override
    public final Object invoke(Object object) {
        // Every branch yields `Unit.INSTANCE`, Kotlin's equivalent of a void result, so callers
        // get no value back.
        return switch (kind) {
            case 0 -> {
                // The cast throws `ClassCastException` for any other type, and the following check
                // throws for null, naming the parameter "it". The sheet itself is not used after
                // that.
                BaseBottomSheet baseBottomSheet = (BaseBottomSheet) object;
                Intrinsics.checkNotNullParameter(baseBottomSheet, "it");

                // The activity fields are written first because the preference saves below read
                // their values back from the activity rather than from locals.
                activity.calibrateX = 0.0F;
                activity.calibrateY = 0.0F;

                // The `AppServices` instance comes from the companion lookup keyed by the
                // application. The identical lookup is repeated before the Y save.
                LocationProviderManager locationProviderManager = AppServices.Companion;
                Application application = this.activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
                AppServices appServices = locationProviderManager.getInstance(application);

                // `apply()` updates the in-memory preferences at once and writes to disk in the
                // background. X and Y each go through their own editor.
                appServices.getPreferences().edit().putFloat("level_calibrate_x", this.activity.calibrateX).apply();

                application = this.activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
                appServices = locationProviderManager.getInstance(application);

                appServices.getPreferences().edit().putFloat("level_calibrate_y", this.activity.calibrateY).apply();

                // Dismissal comes after both values are saved, so the offsets are already stored
                // when the dialog closes.
                dialogHost.dismissInternal(false, false);

                yield Unit.INSTANCE;
            }
            case 1 -> {
                BaseBottomSheet baseBottomSheet = (BaseBottomSheet) object;
                Intrinsics.checkNotNullParameter(baseBottomSheet, "it");

                // This reads indexes 0 and 1, so `currentAngles` must hold at least two entries.
                // For example, `currentAngles` {2.5, -1.0} gives `calibrateX` -2.5 and
                // `calibrateY` 1.0.
                activity.calibrateX = -this.activity.currentAngles[0];
                activity.calibrateY = -this.activity.currentAngles[1];

                LocationProviderManager locationProviderManager = AppServices.Companion;
                Application application = this.activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
                AppServices appServices = locationProviderManager.getInstance(application);

                appServices.getPreferences().edit().putFloat("level_calibrate_x", this.activity.calibrateX).apply();

                application = this.activity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
                appServices = locationProviderManager.getInstance(application);

                appServices.getPreferences().edit().putFloat("level_calibrate_y", this.activity.calibrateY).apply();

                dialogHost.dismissInternal(false, false);

                yield Unit.INSTANCE;
            }
            default -> {
                // The argument is only cast and null-checked. All setup is applied to the
                // `dialogHost` field.
                TextTipDialog textTipDialog = (TextTipDialog) object;
                Intrinsics.checkNotNullParameter(textTipDialog, "it");
                TextTipDialog dialog = dialogHost;
                String calibrateLabel = dialog.getString(R.string.compass_calibrate);

                // A null or empty label hides both the positive card and its text (`GONE`, 8).
                // Otherwise the text is set and both are made `VISIBLE` (0). Each view is
                // null-checked, so setup skips views the dialog has not created.
                if (calibrateLabel != null && calibrateLabel.length() != 0) {
                    TextView textView = dialog.positiveTextView;
                    if (textView != null) {
                        textView.setText(calibrateLabel);
                    }
                    View view = dialog.positiveLayout;
                    if (view != null) {
                        view.setVisibility(0);
                    }
                    textView = dialog.positiveTextView;
                    if (textView != null) {
                        textView.setVisibility(0);
                    }
                } else {
                    MaterialCardView materialCardView = dialog.positiveLayout;
                    if (materialCardView != null) {
                        materialCardView.setVisibility(8);
                    }
                    TextView textView = dialog.positiveTextView;
                    if (textView != null) {
                        textView.setVisibility(8);
                    }
                }

                // Set operation menu positive button style
                dialog.setAccentColor(ContextColors.getColor(dialog.requireContext(), R.color.main));
                // The ripple color comes from a color resource resolved against the dialog's
                // context. `requireContext()` throws if the dialog is not attached.
                ColorStateList colorStateList = ColorStateList.valueOf(ContextColors.getColor(dialog.requireContext(), R.color.dialog_operate_menu_positive_button_bg));
                Intrinsics.checkNotNullExpressionValue(colorStateList, "valueOf(...)");
                MaterialCardView materialCardView = dialog.positiveLayout;
                if (materialCardView != null) {
                    materialCardView.setRippleColor(colorStateList);
                }
                TextView textView = dialog.negativeTextView;
                if (textView != null) {
                    textView.setTextColor(-7829368);
                }

                colorStateList = ColorStateList.valueOf(ContextColors.getColor(dialog.requireContext(), R.color.dialog_operate_menu_button_bg));
                Intrinsics.checkNotNullExpressionValue(colorStateList, "valueOf(...)");
                materialCardView = dialog.negativeLayout;
                if (materialCardView != null) {
                    materialCardView.setRippleColor(colorStateList);
                }


                // The neutral (reset) button follows the same rule as the positive one: an empty
                // or missing label hides its card and text.
                String resetLabel = dialog.getString(R.string.compass_reset);
                if (resetLabel != null && resetLabel.length() != 0) {
                    TextView resetTextView = dialog.neutralTextView;
                    if (resetTextView != null) {
                        resetTextView.setText(resetLabel);
                    }
                    View view = dialog.neutralLayout;
                    if (view != null) {
                        view.setVisibility(0);
                    }
                    View view2 = dialog.neutralTextView;
                    if (view2 != null) {
                        view2.setVisibility(0);
                    }
                } else {
                    View view = dialog.neutralLayout;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                    View view2 = dialog.neutralTextView;
                    if (view2 != null) {
                        view2.setVisibility(8);
                    }
                }

                // Set operation menu neutral button style
                textView = dialog.neutralTextView;
                if (textView != null) {
                    textView.setTextColor(-65536);
                }
                colorStateList = ColorStateList.valueOf(ContextColors.getColor(dialog.requireContext(), R.color.dialog_operate_menu_neutral_button_bg));
                Intrinsics.checkNotNullExpressionValue(colorStateList, "valueOf(...)");
                materialCardView = dialog.neutralLayout;
                if (materialCardView != null) {
                    materialCardView.setRippleColor(colorStateList);
                }


                // The message is written directly into the binding's `messageView`. It is skipped
                // when the binding or that view is null.
                dialog.setTitle(dialog.getString(R.string.compass_calibrate_title));

                String message = dialog.getString(R.string.compass_calibrate_message);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                TextTipBinding textTipBinding = dialog.binding;
                MaterialTextView messageView = textTipBinding != null ? (MaterialTextView) textTipBinding.messageView : null;

                if (messageView != null) {
                    messageView.setText(message);
                }

                // The actions are installed last, as fresh instances sharing this activity and
                // dialog: neutral resets and positive calibrates. Running setup again replaces
                // both.
                this.dialogHost.neutralAction = new CalibrateDialogAction(activity, dialogHost, 0);
                this.dialogHost.positiveAction = new CalibrateDialogAction(activity, dialogHost, 1);
                yield Unit.INSTANCE;
            }
        };
    }

    /**
     * This constructor is for the setup callback and always sets kind 2. Note that its parameter
     * order is the reverse of the three-argument constructor.
     */
    public CalibrateDialogAction(TextTipDialog textTipDialog, LevelActivity levelActivity) {
        super(1);
        this.kind = 2;
        this.dialogHost = textTipDialog;
        this.activity = levelActivity;
    }
}
