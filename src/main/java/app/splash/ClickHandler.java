/*
 * For kind 0, opens PrivacyActivity from a SplashActivity and passes the policy address under the
 * privacy_url extra; every other kind ignores the click. SplashActivity attaches this listener to
 * the privacy link span in its terms text.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import net.fenvaro.android.xmlparser.PrivacyActivity;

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
                Context context = activity;
                int requestCode = PrivacyActivity.REQUEST_CODE;
                Intent intent = new Intent(context, PrivacyActivity.class);
                if (!TextUtils.isEmpty("https://privacy.example/terms")) {
                    intent.putExtra("privacy_url", "https://privacy.example/terms");
                }
                // The activity itself is the context, so no new-task flag is needed to start the
                // screen.
                context.startActivity(intent);
                return;
            }
        }
    }
}
