package app.splash;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvaro.compass1.ui.LauncherActivity;
import com.google.android.material.datepicker.w_2;
import com.google.android.material.textfield.t_2;

import net.fenvaro.android.xmlparser.PrivacyActivity;

import promotion.PromotionDialog;

/**
 * Each kind expects a different target type, so kind and target must be paired when the handler is
 * created. A mismatched pair fails with ClassCastException on the first click.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SplashActivity activity = (SplashActivity) target;
                activity.getClass();
                Context context = (LauncherActivity) activity;
                int requestCode = PrivacyActivity.REQUEST_CODE;
                Intent intent = new Intent(context, PrivacyActivity.class);
                // The extra is only put when the URL is non-empty. The page is started with
                // startActivity, so no result comes back here.
                if (!TextUtils.isEmpty("https://privacy.example/terms")) {
                    intent.putExtra("privacy_url", "https://privacy.example/terms");
                }
                context.startActivity(intent);
                return;
            }
            case 1: {
                w_2 datePicker = (w_2) target;
                datePicker.f1.setEnabled(datePicker.j0().D());
                datePicker.d1.toggle();
                // S0 flips between 0 and 1 on every click.
                datePicker.S0 = datePicker.S0 == 1 ? 0 : 1;
                datePicker.n0(datePicker.d1);
                datePicker.m0();
                return;
            }
            case 2: {
                com.google.android.material.textfield.c_2 clearIcon = (com.google.android.material.textfield.c_2) target;
                EditText editText = clearIcon.i;
                // A handler with no EditText does nothing: it clears no text and skips q().
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearIcon.q();
                    return;
                }
                return;
            }
            case 3: {
                ((com.google.android.material.textfield.i_2) target).u();
                return;
            }
            case 4: {
                t_2 passwordToggle = (t_2) target;
                TextView textView = passwordToggle.f;
                if (textView != null) {
                    // The selection end is read before the transformation method changes, so the
                    // cursor can be put back afterwards. getSelectionEnd gives -1 when there is no
                    // selection, and then no selection is set.
                    int selectionEnd = textView.getSelectionEnd();
                    TextView textView2 = passwordToggle.f;
                    // Masking is applied unless the text is already masked, so repeated clicks
                    // alternate between hidden and plain text.
                    if (textView2 == null || !(textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggle.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        passwordToggle.f.setTransformationMethod(null);
                    }
                    if (selectionEnd >= 0) {
                        passwordToggle.f.setSelection(selectionEnd);
                    }
                    passwordToggle.q();
                    return;
                }
                return;
            }
            case 5: {
                PromotionDialog dialog = (PromotionDialog) target;
                // A null dialog is ignored rather than closed.
                if (dialog != null) {
                    dialog.close();
                    return;
                }
                return;
            }
            // Every kind from 6 upwards lands here.
            default: {
                ((androidx.appcompat.app.g_2) target).dismiss();
                return;
            }
        }
    }
}
