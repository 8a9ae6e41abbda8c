/*
 * Walks the app's screens in one Robolectric test and records each one. It starts both local HTTP
 * servers and grants INTERNET, then loops over at most four activities, building each from the
 * intent the previous one started. For each it runs the main looper, captures the screen with
 * write, clicks a visible start_button and reads the next started intent. write renders the decor
 * view to a PNG and passes the view tree to collectTexts, which gathers visible texts depth-first
 * into a .txt file and standard output.
 */
package tools.compass.bubblelevel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import geocode.GeocodeServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.promo.PromoFileServer;

/**
 * The program's start under Robolectric, run only on request (the README's start command):
 * starts the stub servers on the ports of the app's settings, launches the activity named by -Dscreen (default LauncherActivity), presses its start button if
 * it has one, follows each screen it opens, and writes a PNG and the visible texts of every
 * screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRunner {

    @Test
    public void run() throws Exception {
        // Fixed ports rather than 0, because the launched app finds these servers through its own
        // default settings, not through a URL set here.
        PromoFileServer promo = PromoFileServer.start(8931);
        HttpServer geocode = GeocodeServer.start(8734);
        // Android grants the manifest's INTERNET permission at install; Robolectric grants none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        File out = new File("target/screens");
        // The result of mkdirs is ignored, so an existing folder is fine; files from an earlier
        // run with the same step and class name are overwritten.
        out.mkdirs();
        // Must be a fully qualified activity class name, since the loop passes it to
        // Class.forName.
        String name = System.getProperty("screen", "tools.compass.bubblelevel.LauncherActivity");
        Intent intent = new Intent().setComponent(
                new ComponentName(RuntimeEnvironment.getApplication(), name));
        // Ends after four screens, or sooner when a screen starts nothing. Example: the launcher
        // is step 1, its start button opens a second screen at step 2, and if that screen starts
        // nothing the run leaves two PNG and text pairs.
        for (int step = 1; intent != null && step <= 4; step++) {
            // asSubclass throws ClassCastException if the named class is not an Activity. setup
            // drives create, start and resume, and passing the intent lets its extras reach the
            // new activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Two seconds of looper time let posted and delayed work run before the first capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The base name is the step plus the simple class name, for example
            // 1-LauncherActivity; write appends .png and .txt.
            write(activity, new File(out, step + "-" + activity.getClass().getSimpleName()));
            // getIdentifier returns 0 when the app has no start_button resource, and then the
            // click is skipped.
            View start = activity.findViewById(
                    activity.getResources().getIdentifier("start_button", "id", activity.getPackageName()));
            if (start != null && start.getVisibility() == View.VISIBLE) {
                start.performClick();
            }
            // Ten seconds of looper time let work started by the click finish before the started
            // intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // Takes one recorded started intent, so at most one new screen is followed from each
            // screen.
            intent = shadowOf(activity).getNextStartedActivity();
            // An implicit intent has no component to load as a class, so it ends the walk instead
            // of failing in Class.forName.
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
        promo.stop();
        geocode.stop(0);
    }

    private static void write(Activity activity, File base) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, which a decor view that was never laid out
        // reports; Math.max keeps the size at least 1 by 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // Drawing gives real pixels only because the class runs in NATIVE graphics mode.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(base.getPath() + ".png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        Files.write(new File(base.getPath() + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("screen " + base + ":\n" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is invisible or gone prunes its whole subtree, because its children are not
        // on screen either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are listed. Empty texts are skipped so the
        // list holds no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
