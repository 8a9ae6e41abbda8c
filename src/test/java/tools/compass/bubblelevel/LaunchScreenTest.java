/*
 * Covers the app's launch path under Robolectric. LauncherActivity shows terms with Start and Exit
 * buttons. Start stores the acceptance under is_splash_show_again in the music_share_date
 * preferences, then opens MainActivity and finishes, and later launches skip the terms. When the
 * terms are already accepted and the application implements AdConfig, the splash timer takes its
 * length from it. A link span in the terms opens PrivacyActivity, whose WebViewClient swaps to an
 * error view on a main-frame failure and reloads when the view is tapped. The last test checks
 * that MainActivity starts an AppUpdateManager update only when one is available.
 */
package tools.compass.bubblelevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.Map;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.UpdateAvailability;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.update.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import config.AdConfig;

import span.LinkClickSpan;

/** The launcher's terms screen, the privacy page it links to and the main screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {

    /** A failed load of the page itself, or of one of its parts. */
    static final class PageRequest implements WebResourceRequest {
        /**
         * Decides whether onReceivedError sees the failure as the whole page or only one of its
         * parts.
         */
        final boolean mainFrame;
        PageRequest(boolean mainFrame) { this.mainFrame = mainFrame; }
        /**
         * The same URL the launcher passes in privacy_url, so the reload checks can compare
         * against it.
         */
        public Uri getUrl() { return Uri.parse("https://privacy.example/terms"); }
        public boolean isForMainFrame() { return mainFrame; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return false; }
        public String getMethod() { return "GET"; }
        public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    }

    /** An application that configures the launch screen's duration. */
    public static final class ConfiguredApplication extends CompassApplication implements AdConfig {
        /**
         * 3000 ms is the value the duration test expects on the splash timer.
         */
        @Override
        public long getSplashDurationMillis() {
            return 3000;
        }
    }

    /**
     * setup runs create, start and resume, so the launcher has already chosen between the terms
     * and the splash.
     */
    private static LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    private static void assertOpenedMain(LauncherActivity launcher) {
        // The idle lets any posted navigation run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void termsShowUntilStartThenTheMainScreenOpensAtOnce() {
        LauncherActivity first = launch();
        assertTrue(first.termsTextView.getText().toString().contains("Privacy Policy"));
        assertEquals(View.VISIBLE, first.containerLayout.getVisibility());

        first.startButton.performClick();
        // Start stores false, which the second launch reads to skip the terms.
        assertFalse(first.getSharedPreferences("music_share_date", 0).getBoolean("is_splash_show_again", true));
        assertOpenedMain(first);

        LauncherActivity second = launch();
        // No start button in the second launch's layout: the terms screen was skipped.
        assertNull(second.findViewById(R.id.start_button));
        assertOpenedMain(second);
    }

    @Test
    @Config(application = ConfiguredApplication.class)
    public void onceTheTermsAreAcceptedTheLaunchScreenWaitsTheConfiguredDuration() {
        // commit writes synchronously, so the launcher sees the accepted state when it is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("music_share_date", 0).edit()
                .putBoolean("is_splash_show_again", false).commit();
        // The splash timer's millisInFuture equals the 3000 returned by ConfiguredApplication.
        assertEquals(3000, shadowOf(launch().splashTimer).getMillisInFuture());
    }

    @Test
    public void exitClosesAndTheTermsShowAgain() {
        LauncherActivity first = launch();
        first.exitButton.performClick();
        assertTrue(first.isFinishing());
        // Exit starts nothing and stores nothing, so the next launch shows the terms again.
        assertNull(shadowOf(first).getNextStartedActivity());
        assertTrue(launch().termsTextView != null);
    }

    @Test
    public void privacyLinkOpensThePageThatReloadsAfterAnError() {
        LauncherActivity launcher = launch();
        Spanned terms = (Spanned) launcher.termsTextView.getText();
        // The first LinkClickSpan in the terms is the privacy link; clicking it starts
        // PrivacyActivity with the URL in the privacy_url extra.
        terms.getSpans(0, terms.length(), LinkClickSpan.class)[0].onClick(launcher.termsTextView);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://privacy.example/terms", intent.getStringExtra("privacy_url"));

        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals("https://privacy.example/terms", shadowOf(page.webView).getLastLoadedUrl());
        // A failed part of the page, reported with a null error, changes nothing: the page URL
        // stays loaded and the error view stays hidden.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, new PageRequest(false), null);
        assertEquals("https://privacy.example/terms", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.GONE, page.errorView.getVisibility());
        // A main-frame failure loads about:blank, shows the error view and hides the progress bar.
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, new PageRequest(true), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        });
        assertEquals("about:blank", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        assertEquals(View.GONE, page.progressBar.getVisibility());

        // Tapping the error view reloads the original URL and shows progress again.
        page.errorView.performClick();
        assertEquals("https://privacy.example/terms", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.GONE, page.errorView.getVisibility());
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
    }

    @Test
    public void theMainScreenStartsPlaysUpdateOnlyWhenOneIsAvailable() {
        // -1 marks that no update flow was started; the field is static, so it is set before each
        // check.
        AppUpdateManager.startedRequestCode = -1;
        // The main screen checks for an update as it is created.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, AppUpdateManager.startedRequestCode);
        assertFalse(screen.isFinishing());

        // With an update available, creating the screen starts the update with
        // UpdateManager.REQUEST_CODE; availability is set back afterwards because it is static
        // too.
        AppUpdateManager.availability = UpdateAvailability.UPDATE_AVAILABLE;
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AppUpdateManager.availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
        assertEquals(UpdateManager.REQUEST_CODE, AppUpdateManager.startedRequestCode);
    }
}
