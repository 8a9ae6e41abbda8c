/*
 * Exercises FeedbackActivity from start to send. Started with ui_mode 2, the activity applies
 * night mode. Its first image cell launches a content picker, and the picked URI is stored in the
 * adapter's imagePaths ahead of one trailing empty entry. On send, the activity starts an intent
 * that carries an ACTION_SEND_MULTIPLE mail intent. Deleting the first picture removes its entry
 * and leaves only the empty one.
 */
package net.fenvaro.android.xmlparser.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tools.compass.bubblelevel.R;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void theMessageAndAPickedPictureGoToAMailApp() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("ui_mode", 2);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, start).setup().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, activity.getDelegate().getLocalNightMode());
        RecyclerView images = activity.findViewById(R.id.feedback_images_rv);
        images.getChildAt(0).findViewById(R.id.iv_feedback_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult feeds the URI back as if the picker had returned it; idle lets any posted
        // adapter update run.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("content://media/1", ""), activity.adapter.imagePaths);

        activity.contentView.setText("The heading is off by ten degrees");
        activity.findViewById(R.id.feedback_send_btn).performClick();
        // The started intent carries the mail intent in EXTRA_INTENT, so the text and attachments
        // are read from that inner intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("The heading is off by ten degrees", mail.getStringExtra(Intent.EXTRA_TEXT));
        // Only the picked URI is attached; the trailing empty entry is not sent.
        assertEquals(new ArrayList<>(Arrays.asList(Uri.parse("content://media/1"))), mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        images.getChildAt(0).findViewById(R.id.iv_feedback_delete).performClick();
        assertEquals(Arrays.asList(""), activity.adapter.imagePaths);
    }
}
