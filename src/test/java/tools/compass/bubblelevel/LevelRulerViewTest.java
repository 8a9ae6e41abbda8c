/*
 * Measures a LevelRulerView built from the application context with no attributes, at an exact
 * 1080-pixel width and unbounded height, then checks its measured size and the positions of its
 * markers.
 */
package tools.compass.bubblelevel;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelRulerViewTest {

    @Test
    public void measuresAtWidthAndCentresItsMarkers() {
        LevelRulerView view = new LevelRulerView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(1080, view.getMeasuredWidth());
        // With an unspecified height spec the view picks its own height; these exact values,
        // compared with zero tolerance, pin its sizing, so any change to that sizing must update
        // them.
        assertEquals(925, view.getMeasuredHeight());
        // The top and left markers sit at 540, half of the 1080 width.
        assertEquals(540f, view.getTopLevelX(), 0f);
        assertEquals(540f, view.getLeftLevelY(), 0f);
        assertEquals(522f, view.getCenterLevelX(), 0f);
        assertEquals(522f, view.getCenterLevelY(), 0f);
    }
}
