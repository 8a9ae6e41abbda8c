/*
 * Tests ExitBottomDialog hosted by an AppCompatActivity, with the promotion list loaded from a
 * local PromoFileServer into PromotionUtils before each test. show() opens the dialog and returns
 * its view once the main looper has idled. click() idles after each tap so posted work runs. The
 * tests cover the promoted-app card and its store link, the star rating and where each rating
 * leads, the empty-list case, the exit button and closing by broadcast.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import net.fenvaro.promotionsdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import promo.config.PromoConfig;
import promo.sdk.lib.core.PromotionSdk;
import promo.sdk.shared.core.PromotionUtils;
import stubs.promo.PromoFileServer;

/** The exit dialog shown from a plain activity the way MainActivity shows it on back. */
@RunWith(RobolectricTestRunner.class)
public class ExitBottomDialogTest {
	Application app;
	PromoFileServer server;
	AppCompatActivity host;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = PromoFileServer.start(0);
		// These fields are static and live on across tests in the same process, so each one is
		// reset here before the list is fetched.
		PromoConfig.sharedPreferences = null;
		PromoConfig.baseUrl = server.baseUrl();
		// The list is loaded before the host activity exists, so show() finds it already in place.
		PromotionUtils.giftList = PromoConfig.fetchList(app, "V3/ToolAppList.xml", "ToolAppList.xml", true);
		PromotionUtils.iconCachePath = app.getFilesDir() + "/icon/";
		PromotionSdk.isLeaving = false;
		host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	View show() {
		ExitBottomDialog dialog = new ExitBottomDialog();
		Bundle bundle = new Bundle();
		// Every test opens the dialog with is_rated false.
		bundle.putBoolean("is_rated", false);
		dialog.setArguments(bundle);
		dialog.show(host.getSupportFragmentManager(), ExitBottomDialog.TAG);
		// The idle lets the fragment transaction commit, so requireView has a view to return.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog.requireView();
	}

	void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cardShowsAPromotedAppAndInstallOpensItsStorePage() {
		View root = show();
		assertEquals(View.VISIBLE, root.findViewById(R.id.layout_gift).getVisibility());
		assertEquals("Flashlight", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("A bright light in one tap",
				((TextView) root.findViewById(R.id.tv_description)).getText().toString());

		click(root, R.id.btn_install);
		Intent intent = shadowOf(host).getNextStartedActivity();
		// Only the referrer's start and its tail, which names exit_bottom_ad and click_download,
		// are pinned; the middle is left free.
		assertTrue(intent.getDataString().startsWith("market://details?id=com.example.flashlight&referrer="));
		assertTrue(intent.getDataString().endsWith("_exit_bottom_ad_bubblelevel%26utm_medium%3Dclick_download"));
		assertEquals("com.android.vending", intent.getPackage());
		// The install tap sets PromotionSdk.isLeaving, which setUp resets for the next test.
		assertTrue(PromotionSdk.isLeaving);
	}

	@Test
	public void ratingStoresAppRateAndTurnsToTheRatedGiftGrid() {
		View root = show();
		// Rate stays disabled until a star is chosen; tapping the third star selects it but not
		// the fourth.
		assertFalse(root.findViewById(R.id.btn_rate).isEnabled());
		click(root, R.id.iv_3_star);
		assertTrue(root.findViewById(R.id.iv_3_star).isSelected());
		assertFalse(root.findViewById(R.id.iv_4_star).isSelected());
		click(root, R.id.btn_rate);

		// With gifts present, a three-star rating stores APP_RATE true in default preferences and
		// swaps the card for the rated grid without finishing the host.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("APP_RATE", false));
		assertEquals(View.INVISIBLE, root.findViewById(R.id.layout_gift).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.layout_rated_gift).getVisibility());
		assertFalse(host.isFinishing());
		RecyclerView grid = root.findViewById(R.id.rv_gift);
		assertEquals(2, grid.getAdapter().getItemCount());

		// Cells exist only after measure and layout; a 1080 width with unbounded height lets both
		// items get view holders.
		grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		grid.layout(0, 0, 1080, grid.getMeasuredHeight());
		View cell = grid.findViewHolderForAdapterPosition(1).itemView;
		assertEquals("Sound Meter", ((TextView) cell.findViewById(R.id.tv_title)).getText().toString());
		cell.findViewById(R.id.btn_install).performClick();
		// Grid cells use a different referrer from the card, one that names exit_activity_ad.
		assertEquals("market://details?id=com.example.soundmeter&referrer=utm_source%3Dacme_exit_activity_ad_photos"
				+ "%26utm_medium%3Dclick_download", shadowOf(host).getNextStartedActivity().getDataString());
	}

	@Test
	public void starsShowOnceTheIntroAnimationEnds() throws Exception {
		View root = show();
		// Up to 100 rounds, each sleeping 20 ms of real time and advancing 200 ms of looper time,
		// until the first star turns visible; by then the animation view is hidden.
		for (int i = 0; i < 100 && root.findViewById(R.id.iv_1_star).getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
		assertEquals(View.VISIBLE, root.findViewById(R.id.iv_5_star).getVisibility());
		assertEquals(View.INVISIBLE, root.findViewById(R.id.animation_view).getVisibility());
	}

	@Test
	public void fiveStarsOpenTheAppsOwnStorePage() {
		View root = show();
		click(root, R.id.iv_5_star);
		// Five stars start the store page of the app's own package, read here from the
		// application's started intents.
		click(root, R.id.btn_rate);
		assertEquals("market://details?id=" + app.getPackageName(),
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void rateWithNoGiftsAndExitBothFinishTheHost() {
		// With no gift list the card is gone, and a low rating finishes the host instead of
		// showing a grid.
		PromotionUtils.giftList = null;
		View root = show();
		assertEquals(View.GONE, root.findViewById(R.id.layout_gift).getVisibility());
		click(root, R.id.iv_2_star);
		click(root, R.id.btn_rate);
		assertTrue(host.isFinishing());

		// A fresh host is needed because the first one is already finishing.
		host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		click(show(), R.id.btn_exit);
		assertTrue(host.isFinishing());
	}

	@Test
	public void dismissBroadcastClosesTheDialog() {
		show();
		// The action is the package name plus .DISMISS_RATE, limited to this package; after the
		// idle, the dialog fragment is gone from the manager.
		app.sendBroadcast(new Intent(app.getPackageName() + ".DISMISS_RATE").setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(host.getSupportFragmentManager().findFragmentByTag(ExitBottomDialog.TAG));
	}
}
