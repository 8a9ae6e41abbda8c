/*
 * Click listener that dispatches on action. With action 0 it reloads the payload URL in the
 * PrivacyActivity's web view, then shows its progress bar and hides its error view, so the screen
 * goes back to a loading state. Any other action value makes the click do nothing.
 */
package promo.dialog;

import android.app.Activity;
import android.view.View;

import net.fenvaro.android.xmlparser.PrivacyActivity;

/**
 * Action 0 expects a PrivacyActivity and a String URL. Other types throw ClassCastException on
 * click.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Object payload;
    public final int action;

    public ActionClickListener(Activity activity, Object payload, int action) {
        this.action = action;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PrivacyActivity privacyActivity = (PrivacyActivity) activity;
                String url = (String) payload;
                privacyActivity.webView.loadUrl(url);
                privacyActivity.progressBar.setVisibility(View.VISIBLE);
                privacyActivity.errorView.setVisibility(View.GONE);
                break;
        }
    }
}
