/*
 * Drives the gift screens end to end under Robolectric against a local PromoFileServer. setUp
 * points PromoConfig's base URL at the server and clears PromoConfig's static gift state, so no
 * test sees another's list or fallback flag. The tests cover the gift list, the game grid, the
 * fallback when the server is down, the badge count, and when the badge may show. waitFor polls a
 * condition while draining the main looper, because loads finish off the main thread and post
 * their results back.
 */
package app.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import net.fenvaro.android.xmlparser.gift.GiftListActivity;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;
import net.fenvaro.android.xmlparser.widget.view.GiftBadgeActionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import promo.config.PromoConfig;
import promo.dialog.GiftLoadTask;
import promo.dialog.PromoItem;
import promotion.gift.badge.core.GiftState;
import promotion.gift.badge.core.util.GiftConditions;
import stubs.promo.PromoFileServer;
import tools.compass.bubblelevel.R;

@RunWith(RobolectricTestRunner.class)
public class GiftScreensTest {
	Application app;
	SharedPreferences prefs;
	PromoFileServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// A new server starts for each test and tearDown stops it, so a test that stops it early
		// leaves the next test unaffected.
		server = PromoFileServer.start(0);
		// These three are statics that outlive a test, so each must be reset here.
		PromoConfig.sharedPreferences = null;
		PromoConfig.gifts = null;
		PromoConfig.fallbackRequested = false;
		PromoConfig.baseUrl = server.baseUrl();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls every 20 ms for up to 20 s and idles the main looper between checks, so posted results
	 * reach the views. A timeout fails the test.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Both helpers assume the holder at that position is laid out. Callers wait for it first,
	 * because findViewHolderForAdapterPosition returns null otherwise.
	 */
	static String text(RecyclerView list, int position, int id) {
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
				.getText().toString();
	}

	static int visibility(RecyclerView list, int position, int id) {
		return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).getVisibility();
	}

	@Test
	public void giftListShowsTheServersGiftsMarksNewOnesAndOpensTheStore() throws Exception {
		// A package stored under its own name counts as already opened. So the marble game's row,
		// at position 1, shows no new mark, while rows 0 and 2 do.
		prefs.edit().putString("com.example.marblerun", "com.example.marblerun").commit();
		// Registers a launcher activity for the Play Store package, so the store resolves when the
		// install button is tapped.
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.name = "com.android.vending.MainActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.vending"), store);
		GiftListActivity activity = Robolectric.buildActivity(GiftListActivity.class).setup().get();
		waitFor(() -> activity.giftAdapter.getItemCount() == 3);
		RecyclerView list = activity.findViewById(R.id.rv_gift_list);
		waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);

		assertEquals("Star Puzzle", text(list, 0, R.id.tv_title));
		assertEquals("Build tracks and race marbles", text(list, 1, R.id.tv_description));
		assertEquals("Word Garden", text(list, 2, R.id.tv_title));
		assertEquals(View.VISIBLE, visibility(list, 0, R.id.iv_new));
		assertEquals(View.GONE, visibility(list, 1, R.id.iv_new));
		assertEquals(View.VISIBLE, visibility(list, 2, R.id.iv_new));

		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_install).performClick();
		// Tapping install records the package in the preferences, and that record later clears its
		// new mark.
		assertTrue(prefs.contains("com.example.starpuzzle"));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The referrer's utm_source and utm_medium are percent-encoded, so they stay inside the
		// single referrer parameter.
		assertEquals("market://details?id=com.example.starpuzzle&referrer="
				+ "utm_source%3Dacme_Promotion_v2_photos%26utm_medium%3Dclick_download", intent.getDataString());
		waitFor(() -> visibility(list, 0, R.id.iv_new) == View.GONE);
	}

	@Test
	public void gameGridShowsTheServersGamesAndFetchesTheirImages() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
		GiftWithGameActivity activity = Robolectric.buildActivity(GiftWithGameActivity.class).setup().get();
		GiftGameFragment fragment = (GiftGameFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.fl_gift_game);
		waitFor(() -> fragment.adapter.getItemCount() == 3);
		RecyclerView grid = activity.findViewById(R.id.rv_gift_game);
		waitFor(() -> grid.findViewHolderForAdapterPosition(2) != null);

		assertEquals("Star Puzzle", text(grid, 0, R.id.tv_gift_title));
		assertEquals("Word Garden", text(grid, 2, R.id.tv_gift_title));
		assertEquals(View.GONE, fragment.loadingView.getVisibility());
		// Loading the grid also caches gift.xml in files, the file that GiftConditions checks for.
		// When gift3 gains bytes, an image download has finished.
		assertTrue(new File(app.getFilesDir(), "gift.xml").exists());
		waitFor(() -> new File(app.getFilesDir(), "gift3").length() > 0);
	}

	@Test
	public void giftLoadFallsBackOnceWhenTheServerDoesNotAnswer() throws Exception {
		// With the server stopped, the request fails. That sets fallbackRequested and moves
		// baseUrl to the fallback host.
		server.stop();
		ArrayList<Object> results = new ArrayList<>();
		new GiftLoadTask(app, app.getFilesDir().getPath(), results::add)
				.execute(PromoConfig.baseUrl + "null");
		waitFor(() -> PromoConfig.fallbackRequested);

		assertEquals("https://promo-files.example/", PromoConfig.baseUrl);
		// The wait and looper idle give any late callback time to arrive. The empty results and
		// null gifts then show that nothing was delivered.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(results.isEmpty());
		assertNull(PromoConfig.gifts);
	}

	@Test
	public void badgeCountsOnlyTheAppsNotOpenedYetAndOpensTheGiftList() {
		// Three gifts with a.two already opened give a count of 2. Opening the other two brings
		// the count to zero, and the count view is hidden.
		PromoConfig.gifts = new ArrayList<>();
		for (String name : new String[]{"a.one", "a.two", "a.three"}) {
			PromoItem item = new PromoItem();
			item.packageName = name;
			PromoConfig.gifts.add(item);
		}
		prefs.edit().putString("a.two", "a.two").commit();
		GiftBadgeActionView badge = new GiftBadgeActionView(app, null);
		assertEquals("2", badge.countView.getText().toString());

		prefs.edit().putString("a.one", "a.one").putString("a.three", "a.three").commit();
		badge.refresh();
		assertEquals(View.GONE, badge.countView.getVisibility());

		// The click opens GiftListActivity even with nothing left to count.
		badge.performClick();
		assertEquals(GiftListActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void badgeShowsOnlyOnlineWithAGiftListCached() throws Exception {
		File cached = new File(app.getFilesDir(), "gift.xml");
		// The delete's result is not checked, so the file is gone whether or not it existed.
		cached.delete();
		assertFalse(GiftConditions.isEnabled(app));
		// setUp cleared PromoConfig.gifts, so the list state is disabled whether or not the file
		// exists.
		assertTrue(GiftState.isDisabled());

		// An empty file is enough, because GiftConditions checks only that gift.xml exists and
		// that the device is online.
		cached.createNewFile();
		assertTrue(GiftConditions.isEnabled(app));
		// With no active network, the badge is off even though the file is present.
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		assertFalse(GiftConditions.isEnabled(app));
	}
}
