package tools.compass.bubblelevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebResourceRequest;

import java.util.Collections;
import java.util.Map;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.activity.AbstractLaunchActivity;
import net.fenvaro.android.xmlparser.update.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import span.LinkClickSpan;

/** The terms screen through a launcher that opens a plain activity as its main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest {

    public static class TestLauncher extends AbstractLaunchActivity {
        @Override
        public Class<? extends Activity> getMainActivityClass() {
            return MainScreen.class;
        }
    }

    public static class MainScreen extends Activity {
    }

    /** A failed load of the page itself. */
    static final class PageRequest implements WebResourceRequest {
        public Uri getUrl() { return Uri.parse("https://privacy.example/terms"); }
        public boolean isForMainFrame() { return false; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return false; }
        public String getMethod() { return "GET"; }
        public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
    }

    private static TestLauncher launch() {
        return Robolectric.buildActivity(TestLauncher.class).setup().get();
    }

    private static void assertOpenedMain(TestLauncher launcher) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void termsShowUntilStartThenTheMainScreenOpensAtOnce() {
        TestLauncher first = launch();
        assertTrue(first.termsTextView.getText().toString().contains("Privacy Policy"));
        assertEquals(View.VISIBLE, first.containerLayout.getVisibility());

        first.startButton.performClick();
        assertFalse(first.getSharedPreferences("music_share_date", 0).getBoolean("is_splash_show_again", true));
        assertOpenedMain(first);

        TestLauncher second = launch();
        assertNull(second.findViewById(R.id.start_button));
        assertOpenedMain(second);
    }

    @Test
    public void exitClosesAndTheTermsShowAgain() {
        TestLauncher first = launch();
        first.exitButton.performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
        assertTrue(launch().termsTextView != null);
    }

    @Test
    public void privacyLinkOpensThePageThatReloadsAfterAnError() {
        TestLauncher launcher = launch();
        Spanned terms = (Spanned) launcher.termsTextView.getText();
        terms.getSpans(0, terms.length(), LinkClickSpan.class)[0].onClick(launcher.termsTextView);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://privacy.example/terms", intent.getStringExtra("privacy_url"));

        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals("https://privacy.example/terms", shadowOf(page.webView).getLastLoadedUrl());
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, new PageRequest(), null);
        assertEquals("about:blank", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        assertEquals(View.GONE, page.progressBar.getVisibility());

        page.errorView.performClick();
        assertEquals("https://privacy.example/terms", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.GONE, page.errorView.getVisibility());
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
    }

    @Test
    public void updateCheckWithNoUpdateAvailableShowsNothing() {
        MainScreen screen = Robolectric.buildActivity(MainScreen.class).setup().get();
        new UpdateManager().checkForUpdate(screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertFalse(screen.isFinishing());
    }
}
