/*
 * Drives the launch screen that precedes the main screen named by subclasses in
 * getMainActivityClass. When the stored is_splash_show_again flag is true, it shows a terms panel
 * with a privacy link and a permissions list. Start stores false, swaps in a loading bar and
 * requests a consent update whose callbacks go to CallbackAdapter. Otherwise it shows the loading
 * bar, starts a SplashTimer for splashDurationMillis and loads ads on first window focus. The
 * timer reads adsReady, splashDurationMillis and remainingMillis from this activity; onPause and
 * onResume stop and restart it through timerStarted and splashTimer.
 */
package app.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentRequestParameters;

import java.util.ArrayList;
import java.util.Arrays;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

import app.adapter.CallbackAdapter;
import app.store.PromoCacheManager;
import app.store.ResultCallback;
import app.store.UpdateTask;
import callbacks.ConsentCallback;
import config.AdConfig;
import lookup.ConsentLookup;
import request.RequestOptions;
import androidx.core.content.ContextCompat;
import runnable.PostedAction;
import span.LinkClickSpan;
import storage.PreferenceUtils;
import tools.compass.bubblelevel.R;

public abstract class SplashActivity extends AppCompatActivity implements View.OnClickListener {

    public RelativeLayout containerLayout;
    /**
     * Set by loadAds once ads are initialised; SplashTimer keeps waiting while it is false.
     */
    public boolean adsReady;
    public ScrollView termsScrollView;
    public TextView termsTextView;
    /**
     * Total splash length, taken from an AdConfig application in onCreate and left at its default
     * otherwise; SplashTimer measures its early exit against it.
     */
    public long splashDurationMillis;
    /**
     * Restart length used by onResume, and the offset subtracted in SplashTimer's early-exit test.
     */
    public long remainingMillis;
    public Button startButton;
    public Button exitButton;
    /**
     * Makes loadAds run at most once per instance from onWindowFocusChanged.
     */
    public boolean adsRequested;
    /**
     * Whether the terms panel was shown on this launch; when true, ads come from the Start flow
     * instead of the focus handler.
     */
    public boolean showSplash;
    /**
     * True only on the timer path, so onPause and onResume leave the terms screen alone.
     */
    public boolean timerStarted;
    /**
     * Current countdown, or null after onPause cancels it, which tells onResume to start another.
     */
    public SplashTimer splashTimer;
    /** Set by the launcher in onPrepareLaunch; nothing in the launch screen reads it. */
    public int launchParam;

    /** The main screen that the launch screen opens. */
    public abstract Class<? extends Activity> getMainActivityClass();

    /** Called first in onCreate, before the launch screen is set up. */
    public void onPrepareLaunch() {
    }

    /** Lets the window draw into the display cutout on the short edges. */
    public static void setShortEdgesCutout(WindowManager.LayoutParams attrs) {
        attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    /**
     * With openAdsOnly true, either a loaded open ad or a loaded interstitial counts; with false,
     * only an interstitial does. SplashTimer passes true at the end of the countdown and false on
     * each tick.
     */
    public static boolean isAdReady(SplashActivity activity, boolean openAdsOnly) {
        if (openAdsOnly) {
            return PromoCacheManager.getInstance(activity.getApplication()).isOpenAdLoaded() || PromoCacheManager.getInstance(activity.getApplication()).isInterstitialLoaded(activity);
        }
        return PromoCacheManager.getInstance(activity.getApplication()).isInterstitialLoaded(activity);
    }

    /**
     * Prefers a loaded interstitial, then a loaded open ad, then plain navigation. Each branch
     * starts the main screen before finish(), so the task keeps a screen. The interstitial is
     * shown through this activity before it finishes, while the open ad is requested after finish.
     */
    public static void navigateAfterAd(SplashActivity activity) {
        Application app = activity.getApplication();
        PromoCacheManager store = PromoCacheManager.getInstance(app);
        if (store.isInterstitialLoaded(activity)) {
            activity.openMainActivity();
            if (PromoCacheManager.getInstance(activity.getApplication()).isInterstitialLoaded(activity)) {
                PromoCacheManager.getInstance(activity.getApplication()).getClass();
            }
            PromoCacheManager store3 = PromoCacheManager.getInstance(activity.getApplication());
            store3.getClass();
            PromoCacheManager.showInterstitial(store3, activity);
            activity.finish();
            return;
        }
        if (PromoCacheManager.getInstance(activity.getApplication()).isOpenAdLoaded()) {
            activity.openMainActivity();
            activity.finish();
            PromoCacheManager store4 = PromoCacheManager.getInstance(activity.getApplication());
            store4.getClass();
            if (PromoCacheManager.showOpenAd(store4, activity, null, 14)) {
                PromoCacheManager.getInstance(activity.getApplication()).getClass();
                return;
            }
            return;
        }
        activity.openMainActivity();
        activity.finish();
    }

    /**
     * Issues the consent update, then checks canRequestAds at once without waiting for its
     * callbacks. When ads are allowed, they are initialised and adsReady is set. An interstitial
     * is loaded only if no open ad is loaded or showing, and an open ad load is requested in
     * either case.
     */
    public final void loadAds() {
        Application app = getApplication();
        PromoCacheManager store = PromoCacheManager.getInstance(app);
        store.getClass();
        ConsentRequestParameters task = ConsentLookup.getRequestParameters(store.application);
        ConsentCallback onSuccess = new ConsentCallback(12);
        ConsentCallback onFailure = new ConsentCallback(13);
        store.consentInformation.requestConsentInfoUpdate(this, task, onSuccess, onFailure);
        if (store.canRequestAds()) {
            PromoCacheManager store2 = PromoCacheManager.getInstance(getApplication());
            store2.initAds();
            this.adsReady = true;
            if (!PromoCacheManager.getInstance(getApplication()).isOpenAdLoaded() && !PromoCacheManager.getInstance(getApplication()).isOpenAdShowing()) {
                PromoCacheManager store3 = PromoCacheManager.getInstance(getApplication());
                store3.getClass();
                PromoCacheManager.loadInterstitial(store3, this);
            }
            PromoCacheManager store4 = PromoCacheManager.getInstance(getApplication());
            store4.getClass();
            PromoCacheManager.loadOpenAd(store4);
        }
    }

    public final void openMainActivity() {
        startActivity(new Intent(this, getMainActivityClass()));
        // Zero for both animations, so the switch to the main screen is not animated.
        overridePendingTransition(0, 0);
    }

    public final void showLoadingBar() {
        // The horizontal progress bar spans the full width, sits
        // at the bottom and replaces the whole content view.
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // The tint goes on the indeterminate drawable because the bar never shows determinate
        // progress.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.promotion_launch_loading_tint_color)));
        progressBar.setIndeterminate(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.promotion_loading_progress_bar_height));
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.promotion_loading_view_margin_bottom);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.promotion_loading_view_margin_horizontal);
        params.setMarginStart(dimensionPixelSize);
        params.setMarginEnd(dimensionPixelSize);
        setContentView(progressBar, params);
    }

    /**
     * Callers start a timer only when splashTimer is unset or null, so no earlier countdown is
     * left running without a reference.
     */
    public final void startTimer(long millis) {
        SplashTimer timer = new SplashTimer(this, millis);
        this.splashTimer = timer;
        timer.start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4369 with RESULT_OK leaves the splash for the main screen; other results
        // keep it open.
        if (requestCode == 4369 && resultCode == RESULT_OK) {
            openMainActivity();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_button) {
            // Disabled at once so a second tap cannot start another consent request.
            v.setClickable(false);
            // The terms screen is not shown again once accepted
            Boolean value = Boolean.FALSE;

            // value is Boolean.FALSE, so getSimpleName() gives "Boolean" and only putBoolean runs,
            // storing false under is_splash_show_again.
            String simpleName = value.getClass().getSimpleName();
            SharedPreferences.Editor editor = getSharedPreferences("music_share_date", 0).edit();
            if ("String".equals(simpleName)) {
                editor.putString("is_splash_show_again", (String) (Object) value);
            } else if ("Integer".equals(simpleName)) {
                editor.putInt("is_splash_show_again", (Integer) (Object) value);
            } else {
                if ("Boolean".equals(simpleName)) {
                    editor.putBoolean("is_splash_show_again", false);
                } else if ("Float".equals(simpleName)) {
                    editor.putFloat("is_splash_show_again", (Float) (Object) value);
                } else if ("Long".equals(simpleName)) {
                    editor.putLong("is_splash_show_again", (Long) (Object) value);
                }
            }
            // apply() writes asynchronously, so the flow continues without waiting on disk.
            editor.apply();
            // The terms panel is removed from layout before the loading bar replaces
            // the content.
            this.containerLayout.setVisibility(View.GONE);
            showLoadingBar();
            Application app = getApplication();
            PromoCacheManager store = PromoCacheManager.getInstance(app);
            CallbackAdapter listener = new CallbackAdapter(this);
            store.getClass();
            Application shared = store.application;
            RequestOptions request = new RequestOptions();
            // When the application is an AdConfig, the request is sent with enabled turned off;
            // otherwise RequestOptions keeps its defaults.
            if (shared instanceof AdConfig) {
                AdConfig adConfig = (AdConfig) shared;
                adConfig.getClass();
                request.enabled = false;
            }
            ConsentRequestParameters task = ConsentLookup.getRequestParameters(shared);
            // UpdateTask handles a successful update and ResultCallback a failed one; both report
            // to the same CallbackAdapter bound to this activity.
            UpdateTask updateTask = new UpdateTask(store, request, this, listener);
            ResultCallback resultCallback = new ResultCallback(listener, 1);
            store.consentInformation.requestConsentInfoUpdate(this, task, updateTask, resultCallback);
        } else if (v.getId() == R.id.exit_button) {
            // The activity finishes before PromoCacheManager's exit is called.
            finish();
            Application app2 = getApplication();
            PromoCacheManager.getInstance(app2).exit();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any window or content work, so subclass setup comes first.
        onPrepareLaunch();
        WindowManager.LayoutParams attrs;
        int sdkInt = Build.VERSION.SDK_INT;

        // Window flags and system UI visibility are adjusted before any content view is set.
        Window w = getWindow();
        w.clearFlags(134217728);
        w.getDecorView().setSystemUiVisibility(768);
        w.addFlags(Integer.MIN_VALUE);
        w.setNavigationBarColor(0);
        if (sdkInt >= 28) {
            // The returned attributes are edited and written back with setAttributes, which makes
            // the cutout mode take effect.
            attrs = w.getAttributes();
            setShortEdgesCutout(attrs);
            getWindow().setAttributes(attrs);
        }
        Application app = getApplication();
        if (app instanceof AbstractApplication) {
            AbstractApplication application = (AbstractApplication) getApplication();
            application.getClass();
        }

        boolean hasAdConfig = getApplication() instanceof AdConfig;
        if (hasAdConfig) {
            AdConfig adConfig = (AdConfig) getApplication();
            adConfig.getClass();
            this.splashDurationMillis = adConfig.getSplashDurationMillis();
        }

        boolean showByDefault = true;
        // Defaults to true, so a first launch with nothing stored shows the terms panel.
        Boolean isShowSplash = (Boolean) PreferenceUtils.get(this, "is_splash_show_again", showByDefault);
        this.showSplash = isShowSplash.booleanValue();

        if (isShowSplash) {
            setContentView(R.layout.activity_launcher);
            this.containerLayout = findViewById(R.id.container_layout);
            this.termsScrollView = findViewById(R.id.term_of_service_scroll_view);
            this.termsTextView = findViewById(R.id.term_of_service_content_text_view);
            this.startButton = findViewById(R.id.start_button);
            this.exitButton = findViewById(R.id.exit_button);

            TextView termsTextView = this.termsTextView;
            Context ctx = termsTextView.getContext();
            SpannableStringBuilder sb = new SpannableStringBuilder();

            // The policy title is inserted into the intro template and then found again to place
            // the spans. For example, the intro "Read our Privacy Policy" with the title "Privacy
            // Policy" gives start 9 and end 23. indexOf takes the first match, so the spans cover
            // the earliest occurrence of the title.
            String privacyLink = ctx.getString(R.string.fenvaro_setting_privacypolicy_title);
            String intro = String.format(ctx.getString(R.string.promotion_term_of_service_privacy_policy), privacyLink);
            int start = intro.indexOf(privacyLink);
            int end = start + privacyLink.length();

            sb.append(intro);
            // The three spans share one range: a click span that opens PrivacyActivity through
            // ClickHandler kind 0, a colour and an underline.
            sb.setSpan(new LinkClickSpan(new ClickHandler(this, 0), termsTextView), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.splashPrivacyTextColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ArrayList<CharSequence> permissions = new ArrayList<>(Arrays.asList(ctx.getResources().getTextArray(R.array.promotion_terms_of_service_permissions)));

            // An empty array skips the heading and the list entirely, leaving only the intro.
            if (!permissions.isEmpty()) {
                sb.append("\n\n");
                int start2 = sb.length();
                sb.append(ctx.getString(R.string.promotion_term_of_service_permission));
                sb.setSpan(new StyleSpan(Typeface.BOLD), start2, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append("\n\n");

                // Numbered only when there is more than one permission
                for (int i = 0; i < permissions.size(); i++) {
                    // Two items render as "1. A", a blank line, then "2. B"; a single item gets no
                    // number, and no separator follows the last item.
                    if (permissions.size() > 1) {
                        sb.append(String.valueOf(i + 1)).append(". ");
                    }

                    sb.append(permissions.get(i));
                    if (i != permissions.size() - 1) {
                        sb.append("\n\n");
                    }
                }
            }

            termsTextView.setText(sb);
            // LinkMovementMethod routes taps on the text to its clickable spans.
            termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
            // Posted so the action runs on a later main-thread pass, after onCreate has returned.
            this.termsScrollView.post(new PostedAction(this, 4));
            this.startButton.setOnClickListener(this);
            this.exitButton.setOnClickListener(this);

            // The slide-up animation runs only when the panel is not already
            // visible.
            if (this.containerLayout.getVisibility() != View.VISIBLE) {
                this.containerLayout.setVisibility(View.VISIBLE);
                Animation splashUpAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_translate);
                this.containerLayout.startAnimation(splashUpAnimation);
            }
        } else {
            showLoadingBar();
            long duration = this.splashDurationMillis;
            startTimer(duration);
            // showByDefault is still true, so this marks the countdown as running for onPause and
            // onResume.
            this.timerStarted = showByDefault;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SplashTimer timer = this.splashTimer;
        // Cancelling keeps a pending onFinish from navigating after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.timerStarted && this.splashTimer != null) {
            this.splashTimer.cancel();
            // Cleared to null so onResume starts a fresh countdown of remainingMillis.
            this.splashTimer = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.timerStarted && this.splashTimer == null) {
            long millisUntilFinished = this.remainingMillis;
            startTimer(millisUntilFinished);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplied each time focus returns; the char constant widens to the int argument.
            getWindow().getDecorView().setSystemUiVisibility('\u1706');
        }
        // Runs only on the timer path and only on the first focus; with the terms panel, ads are
        // requested through the Start button's consent flow.
        if (!this.showSplash && !this.adsRequested) {
            loadAds();
            this.adsRequested = true;
        }
    }

}
