package promo.dialog;

import android.app.Activity;
import android.view.View;

import share.ShareHelper;
import text.StringBuilderHelper;

import net.fenvaro.android.xmlparser.PrivacyActivity;

/**
 * Action 0 expects a PrivacyActivity and a String URL. Any other action expects a PromoItem
 * payload. Other types throw ClassCastException on click.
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
                // PrivacyWebViewClient hides the progress bar again when the page finishes or
                // fails.
                privacyActivity.progressBar.setVisibility(View.VISIBLE);
                privacyActivity.errorView.setVisibility(View.GONE);
                break;
            default:
                PromoItem promo = (PromoItem) payload;
                String referrer = "&referrer=utm_source%3Dexamplevendor_exit_rate_ad_photos%26utm_medium%3Dclick_download";
                // The item id is followed by the encoded referrer query, e.g. id "abc" gives
                // "abc&referrer=utm_source%3D...".
                String linkParam = StringBuilderHelper.concat(new StringBuilder(), promo.id, referrer);
                Activity act = activity;
                ShareHelper.share(act, linkParam);
                break;
        }
    }
}
