/*
 * Hosts a two-page pager with a compass fragment and a level fragment, highlighting the selected
 * page's tab, and wraps them in a promotion and ads layer driven by static fields of PromotionSdk
 * and the AdsManager singleton. onCreate prepares the window, country-specific list paths, cache
 * folders, update check, ad setup, a timed sync, an optional banner and the pager. onStart may
 * show a start-up promotion dialog, onResume registers the fragments' sensor listeners that
 * onPause removes, and the back key either finishes or opens an exit dialog. onDestroy saves two
 * counters and resets the shared static state.
 */
package tools.compass.bubblelevel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.main.AppListCallback;
import app.ui.main.BannerAdListener;
import app.ui.main.MainPagerAdapter;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import net.fenvaro.android.xmlparser.ads.AppOpenAdManager;
import net.fenvaro.android.xmlparser.application.AbstractApplication;
import net.fenvaro.android.xmlparser.dialog.BaseDialog;
import net.fenvaro.android.xmlparser.gift.GiftConfig;
import net.fenvaro.android.xmlparser.update.UpdateManager;
import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomDialog;

import promo.sdk.lib.core.BannerLoadedCallback;
import promo.sdk.lib.core.DelayedStartRunnable;
import promo.sdk.lib.core.DismissPopupRunnable;
import promo.sdk.lib.core.IconLoadedCallback;
import promo.sdk.lib.core.ImageDownloader;
import promo.sdk.lib.core.PromotionApp;
import promo.sdk.lib.core.PromotionSdk;
import promo.sdk.lib.core.StartDialogClickListener;
import promo.sdk.lib.core.ads.AdsInitCallback;
import promo.sdk.lib.core.ads.AdsManager;
import promo.sdk.lib.core.sync.SyncManager;
import promo.sdk.lib.core.sync.SyncTask;
import promo.sdk.lib.core.util.AppUtils;
import promo.sdk.lib.core.util.CountryUtils;

import tools.compass.bubblelevel.fragments.CompassFragment;
import tools.compass.bubblelevel.fragments.LevelRulerFragment;

public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    /**
     * Filled in onCreate with the compass fragment at index 0 and the level fragment at index 1;
     * onPause and onResume read those two indexes, so that order must hold.
     */
    public List<Fragment> fragments;
    public TextView compassTab, levelTab;

    /**
     * Created and attached to adFrame only when the app is not ad-free; onDestroy empties and
     * clears both.
     */
    public LinearLayout adContainer;
    public FrameLayout adFrame;

    public CompassFragment compassFragment;
    public LevelRulerFragment levelRulerFragment;
    /**
     * Kept so onDestroy can destroy the loaded banner; stays null when ads are off.
     */
    public AdView adView;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Page 0 is the compass tab; any other position highlights the level tab, which fits the two
     * pages added in onCreate.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            compassTab.setBackgroundResource(R.drawable.tab_selected);
            levelTab.setBackgroundResource(R.drawable.tab_unselected);
        } else {
            compassTab.setBackgroundResource(R.drawable.tab_unselected);
            levelTab.setBackgroundResource(R.drawable.tab_selected);
        }
    }

    /**
     * Null entries are skipped and only fragments that are both visible and Runnable are run;
     * onResume calls this last, after sensors are registered.
     */
    public final void runVisibleFragments() {
        // 刷新当前可见且实现了Runnable的Fragment
        for (Fragment f : fragments) {
            if (f == null) continue;
            if (f.isVisible() && f instanceof Runnable) {
                ((Runnable) f).run();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The update manager is static and set to null in onDestroy, so results arriving without
        // one are ignored.
        if (PromotionSdk.updateManager != null) {
            PromotionSdk.updateManager.onActivityResult(this, requestCode, resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape the back key finishes at once, with no dialog.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            finish();
        } else {
            // The static preferences may not be loaded yet, so they are fetched here before
            // reading whether the app has been rated.
            if (PromotionSdk.preferences == null) {
                PromotionSdk.preferences = PreferenceManager.getDefaultSharedPreferences(this);
            }
            boolean isRated = PromotionSdk.preferences.getBoolean("APP_RATE", false);

            // 已经评过分时，没有可推荐的应用且没有退出广告就直接退出
            ArrayList<PromotionApp> exitToolAppList = PromotionSdk.exitAppList;
            // A rated app finishes right away when PromotionSdk says so, or when it is offline or
            // has no exit apps and the exit ad layout is missing or empty; otherwise it falls
            // through to the installed check.
            if (isRated) {
                if (PromotionSdk.shouldExitDirectly(this)) {
                    finish();
                    return;
                } else {
                    boolean is_online_response = AppUtils.isOnline(this);
                    if (!is_online_response || (exitToolAppList == null || exitToolAppList.isEmpty())) {
                        if (AdsManager.getInstance().exitAdLayout == null
                                || AdsManager.getInstance().exitAdLayout.getChildCount() == 0) {
                            finish();
                            return;
                        }
                    }
                }
            }

            // 所有推荐应用都已安装时直接退出
            boolean is_installed = false;
            // is_installed ends true only if the list is non-empty and every app is installed,
            // since the loop stops at the first missing one: with app A installed and B not, it
            // ends false. A null or empty list also leaves it false, so the dialog opens.
            if (exitToolAppList != null) {
                for (PromotionApp appInfo : exitToolAppList) {
                    is_installed = AppUtils.isInstalled(this, appInfo.packageName);
                    if (!is_installed) {
                        break;
                    }
                }
            }

            if (is_installed) {
                finish();
            } else {
                // 否则展示询问弹窗
                ExitBottomDialog exitBottomDialog = new ExitBottomDialog();
                // The rated flag reaches the dialog in its arguments under the key is_rated.
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_rated", isRated);
                exitBottomDialog.setArguments(bundle);

                exitBottomDialog.show(getSupportFragmentManager(), ExitBottomDialog.TAG);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window is configured before super.onCreate and setContentView run.
        int sdkInt = Build.VERSION.SDK_INT;

        // 设置状态栏和导航栏背景为透明
        Window window = getWindow();
        // 移除窗口背景
        window.setBackgroundDrawable(null);

        // From Lollipop on, content is laid out behind the status and navigation bars, whose
        // colors are then set to transparent.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.getDecorView().setSystemUiVisibility(flag);
            // 允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // From Android P the layout also extends into the display cutout on short edges, and
            // from Q the system no longer enforces contrast behind the navigation bar.
            if (sdkInt >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);

                if (sdkInt >= Build.VERSION_CODES.Q) {
                    window.setNavigationBarContrastEnforced(false);
                }
            }

            // 改变StatusBar和NavigationBar的背景色
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.main_view_pager);
        compassTab = findViewById(R.id.main_tab_compass);
        levelTab = findViewById(R.id.main_tab_level);
        adFrame = findViewById(R.id.main_ad_frame);

        Context context = getApplicationContext();
        // Static SDK state is seeded from preferences on each create; startAppIndex 2 picks which
        // start-up app onStart offers when the list has more than two entries.
        PromotionSdk.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        PromotionSdk.openTimes = PromotionSdk.preferences.getInt("open_times", 0);
        PromotionSdk.startAppIndex = 2;
        // Country paths are set only when online: a lower-case code found in target_country
        // becomes the path, a code in the Europe list maps to eu, anything else to no path. With
        // eu the list path becomes V3/eu/ToolAppList.xml, and with no path it is
        // V3/ToolAppList.xml.
        if (AppUtils.isOnline(context)) {
            List<String> europeCountryCodeList = CountryUtils.getEuropeCountryCodes(context);
            String countryCode = Locale.getDefault().getCountry();
            List<String> targetCountryCodeList = context == null ? Collections.<String>emptyList()
                    : new ArrayList<>(Arrays.asList(context.getResources()
                    .getStringArray(net.fenvaro.promotionsdk.R.array.target_country)));
            if (targetCountryCodeList.contains(countryCode.toLowerCase())) {
                PromotionSdk.countryPath = countryCode.toLowerCase();
            } else if (europeCountryCodeList.contains(countryCode.toUpperCase())) {
                PromotionSdk.countryPath = "eu";
            } else {
                PromotionSdk.countryPath = "";
            }

            if (!TextUtils.isEmpty(PromotionSdk.countryPath)) {
                PromotionSdk.countryPath = "/" + PromotionSdk.countryPath;
                PromotionSdk.toolAppListPath = "V3" + PromotionSdk.countryPath + "/ToolAppList.xml";
            } else {
                PromotionSdk.countryPath = "";
                PromotionSdk.toolAppListPath = "V3/ToolAppList.xml";
            }

            // Icons and flash images are cached under the app's private files directory, and each
            // folder is created if absent.
            PromotionSdk.iconDir = context.getFilesDir() + "/icon/";
            PromotionSdk.flashImageDir = context.getFilesDir() + "/flashimg/";
            File localIconFile = new File(PromotionSdk.iconDir);
            if (!localIconFile.exists()) {
                localIconFile.mkdirs();
            }

            File localBannerFile = new File(PromotionSdk.flashImageDir);
            if (!localBannerFile.exists()) {
                localBannerFile.mkdirs();
            }

            PromotionSdk.preferences.getInt("start_dialog_times", 0);
            // Restores the play icon index and exit dialog count that onDestroy writes back.
            PromotionSdk.playIconIndex = PromotionSdk.preferences.getInt("PLAY_ICON_INDEX", 0);
            PromotionSdk.exitDialogShowedCount = PromotionSdk.preferences.getInt("exit_dialog_showed_count", 0);

        }

        // The callback is handed to fetchAppList below; the update check starts now and a start
        // runnable is posted to the main thread 300 ms later.
        AppListCallback appListCallback = new AppListCallback(this);
        PromotionSdk.updateManager = new UpdateManager();
        PromotionSdk.updateManager.checkForUpdate(this);
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedStartRunnable(this), 300);

        AdsManager adsManager = AdsManager.getInstance();
        adsManager.init(this, new AdsInitCallback(adsManager));

        // 到达下次同步时间后才执行同步
        SyncManager syncManager = PromotionSdk.syncManager;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        long tomorrowTime = defaultSharedPreferences.getLong("tomorrow_time", 0L);
        // tomorrow_time defaults to 0, so a device with no stored value always syncs; afterwards
        // the task runs on the sync manager's executor only once the current time reaches the
        // stored value.
        if (System.currentTimeMillis() >= tomorrowTime) {
            syncManager.executors.executor.execute(new SyncTask(syncManager, this, defaultSharedPreferences));
        }

        // App list files go to the app files directory; the banner is loaded into a full-width
        // container inside adFrame only when the app is not ad-free.
        PromotionSdk.fetchAppList(getApplication(), getFilesDir().getPath(), appListCallback, null);
        if (!PromotionSdk.isAdFree(getApplicationContext())) {
            adContainer = new LinearLayout(getApplicationContext());
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adContainer.setLayoutParams(params);
            adFrame.addView(adContainer);

            adView = AdsManager.getInstance().loadBanner(getApplicationContext(), adContainer, new BannerAdListener(this));
        }

        // An offscreen limit of 3 with two pages keeps both fragments created, while the adapter
        // behavior resumes only the current page.
        compassFragment = new CompassFragment();
        levelRulerFragment = new LevelRulerFragment();

        fragments = new ArrayList<>();
        fragments.add(compassFragment);
        fragments.add(levelRulerFragment);

        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(3);
        MainPagerAdapter fragmentAdapter = new MainPagerAdapter(this,
                getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(fragmentAdapter);
    }

    /**
     * Releases the banner and ad views first, then saves counters and resets the static SDK
     * fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        if (adFrame != null) {
            adFrame.removeAllViews();
            adFrame = null;
        }

        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }

        PromotionSdk.active = false;

        SharedPreferences sp = PromotionSdk.preferences;
        // Writes are skipped if preferences were never loaded; the exit dialog count is stored one
        // higher than its current value, and apply saves without blocking.
        if (sp != null) {
            SharedPreferences.Editor eSp = sp.edit();
            eSp.putInt("exit_dialog_showed_count", PromotionSdk.exitDialogShowedCount + 1);
            eSp.putInt("PLAY_ICON_INDEX", PromotionSdk.playIconIndex);
            eSp.apply();
        }

        // Static fields outlive this activity, so flags, lists, counters and indexes go back to
        // their defaults, and the ads singleton is released and its reference cleared.
        PromotionSdk.skipStartDialog = false;
        PromotionSdk.isLeaving = false;
        PromotionSdk.startDialogShown = false;
        PromotionSdk.exitAppList = null;
        PromotionSdk.promotionAppList = null;
        PromotionSdk.startUpAppList = null;
        PromotionSdk.startCount = 0;
        PromotionSdk.updateManager = null;
        PromotionSdk.exitDialogShowedCount = 0;
        PromotionSdk.firstIndex = -1;
        PromotionSdk.secondIndex = -1;
        AdsManager adsManager = AdsManager.getInstance();
        adsManager.callback = null;
        adsManager.release();
        AdsManager.instance = null;
    }

    /**
     * Unregisters both fragments' sensor listeners while the screen is hidden; onResume registers
     * them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if ((fragments.get(0)) instanceof CompassFragment) {
            if (compassFragment.sensorListener != null) {
                compassFragment.sensorManager.unregisterListener(compassFragment.sensorListener);
            }
        }
        if ((fragments.get(1)) instanceof LevelRulerFragment) {
            if (levelRulerFragment.sensorListener != null) {
                levelRulerFragment.sensorManager.unregisterListener(levelRulerFragment.sensorListener);
            }
        }
    }

    /**
     * Forwards the result to every fragment the fragment manager holds, skipping nulls.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The compass fragment registers its own sensors; the level fragment's listener is
        // registered here on the orientation sensor at UI rate, and only once its sensor manager
        // exists.
        if ((fragments.get(0)) instanceof CompassFragment) {
            compassFragment.registerSensors();
        }
        if ((fragments.get(1)) instanceof LevelRulerFragment) {
            SensorManager sensorManager = levelRulerFragment.sensorManager;
            if (sensorManager != null) {
                sensorManager.registerListener(levelRulerFragment.sensorListener,
                        sensorManager.getDefaultSensor(
                                Sensor.TYPE_ORIENTATION),
                        SensorManager.SENSOR_DELAY_UI);
            }
        }

        // A loaded exit list is refreshed on each return to the screen.
        if (PromotionSdk.exitAppList != null) {
            PromotionSdk.refreshExitAppList(this);
        }

        // When the user is leaving, a tip naming the app is shown at the top-start corner;
        // dismissing it finishes the activity, and a DismissPopupRunnable is posted 1500 ms later.
        // Any exception here, such as from the label lookup, is ignored.
        if (PromotionSdk.isLeaving) {
            try {
                if (!isFinishing()) {
                    String name = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).applicationInfo.loadLabel(getPackageManager()).toString();
                    String text = "You're leaving " + name;
                    PopupWindow popupWindow = PromotionSdk.createTipPopup(this, text);
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.START | Gravity.TOP, 0, 0);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                    new Handler(Looper.getMainLooper()).postDelayed(new DismissPopupRunnable(popupWindow), 1500);
                }
            } catch (Exception ignored) {
            }
        }

        // Runs last so the visible fragment refreshes after sensors and lists are updated.
        runVisibleFragments();
    }

    /**
     * A start-up dialog is considered only while no app-open ad is showing and no skip was
     * requested; a requested skip is used up once by resetting the flag.
     */
    @Override
    public void onStart() {
        super.onStart();
        // onStart中展示启动弹窗
        Application app = getApplication();
        if (app instanceof AbstractApplication) {
            AppOpenAdManager appOpenAdManager = ((AbstractApplication) app).appOpenAdManager;

            if (!PromotionSdk.skipStartDialog && (appOpenAdManager == null || !appOpenAdManager.isShowingAd())) {
                // startCount counts passes through here and is reset in onDestroy; the dialog
                // needs at least 2, so the first pass does not show it.
                PromotionSdk.startCount++;
                ArrayList<PromotionApp> startUpAPP = PromotionSdk.startUpAppList;
                // Needs a non-empty start-up list, a network connection, no dialog already shown
                // and no pending leave.
                if (startUpAPP != null && !startUpAPP.isEmpty()) {
                    boolean isOnlineResponse = AppUtils.isOnline(this);
                    if (isOnlineResponse) {
                        boolean isShow = PromotionSdk.startDialogShown;
                        if (!isShow && !PromotionSdk.isLeaving) {
                            // With startAppIndex 2, a list of 3 or more offers entry 2, and a list
                            // of 1 or 2 falls back to entry 0.
                            PromotionApp info = (PromotionSdk.startUpAppList.size() <= PromotionSdk.startAppIndex) ?
                                    PromotionSdk.startUpAppList.get(0) : PromotionSdk.startUpAppList.get(PromotionSdk.startAppIndex);
                            if (info == null || TextUtils.isEmpty(info.packageName)) {
                                return;
                            }
                            // Nothing is offered when the chosen app is already installed.
                            isShow = AppUtils.isInstalled(this, info.packageName);
                            if (!isShow) {
                                if (PromotionSdk.preferences == null) {
                                    PromotionSdk.preferences = PreferenceManager.getDefaultSharedPreferences(this);
                                }

                                String packageName = info.packageName;
                                // A package other than the recorded one resets the open counter to
                                // 0 in memory and in preferences and records the new package.
                                String sharePackageName = PromotionSdk.preferences.getString("start_dialog_packagename", "");
                                boolean isAppRecord = packageName.equals(sharePackageName);
                                if (!isAppRecord) {
                                    PromotionSdk.openTimes = 0;

                                    PromotionSdk.preferences.edit().putInt("open_times", 0).apply();
                                    PromotionSdk.preferences.edit().putInt("start_dialog_times", PromotionSdk.openTimes).apply();
                                    PromotionSdk.preferences.edit().putString("start_dialog_packagename", info.packageName).apply();
                                }

                                // open_times in preferences becomes openTimes + 1 unless it
                                // already equals that, so openTimes 4 with 4 stored writes 5; the
                                // in-memory openTimes does not change here.
                                if (PromotionSdk.preferences.getInt("open_times", 0) - PromotionSdk.openTimes != 1) {
                                    PromotionSdk.preferences.edit().putInt("open_times", PromotionSdk.openTimes + 1).apply();
                                }
                                // Only an even counter below 10 allows the dialog: 0, 2, 4, 6 and
                                // 8 allow it, 3 or 10 do not.
                                boolean isShowDialog = (PromotionSdk.openTimes >= 10) ? false : (PromotionSdk.openTimes % 2) == 0;
                                if (isShowDialog) {
                                    if (PromotionSdk.startCount >= 2) {
                                        boolean isOpenCard = false;
                                        int toolDialogDesPosition;
                                        // With no banner URLs the layout without a banner is used.
                                        // With both banners, position 0 or 1 picks a banner and
                                        // position 2, possible only when cardInfo is set, picks
                                        // the card. With one banner, position 0 shows a banner and
                                        // position 1 shows the card only when cardInfo is set.
                                        if (TextUtils.isEmpty(info.bannerUrl) && TextUtils.isEmpty(info.bannerUrl2)) {
                                            isOpenCard = true;
                                            toolDialogDesPosition = 0;
                                        } else if (!TextUtils.isEmpty(info.bannerUrl)
                                                && !TextUtils.isEmpty(info.bannerUrl2)) {
                                            boolean[] array = new boolean[]{isOpenCard, isOpenCard, !TextUtils.isEmpty(info.cardInfo)};
                                            toolDialogDesPosition = new Random(System.currentTimeMillis()).nextInt(TextUtils.isEmpty(info.cardInfo) ? 2 : 3);
                                            isOpenCard = array[toolDialogDesPosition];
                                        } else {
                                            boolean[] array = new boolean[]{isOpenCard, !TextUtils.isEmpty(info.cardInfo)};
                                            toolDialogDesPosition = new Random(System.currentTimeMillis()).nextInt(2);
                                            isOpenCard = array[toolDialogDesPosition];
                                        }

                                        // The card layout uses dim 0.90 and the banner layout
                                        // 0.96; the dialog fills the width and cannot be
                                        // cancelled.
                                        BaseDialog.Builder builder = new BaseDialog.Builder(this, 0);
                                        int layoutId = isOpenCard
                                                ? net.fenvaro.promotionsdk.R.layout.layout_dialog_start_up_without_banner
                                                : net.fenvaro.promotionsdk.R.layout.layout_dialog_start_up;
                                        builder.contentView = LayoutInflater.from(builder.contextRef.get()).inflate(layoutId, null);
                                        builder.dimAmount = isOpenCard ? 0.90f : 0.96f;
                                        builder.fullWidth = true;
                                        builder.cancelable = false;
                                        BaseDialog dialog = new BaseDialog(builder, builder.themeResId);

                                        // Title and description are filled through GiftConfig's
                                        // title and description maps, given the app's title,
                                        // description and default description.
                                        TextView tvTitle = dialog.contentView.findViewById(net.fenvaro.promotionsdk.R.id.tv_title);
                                        TextView tvDescription = dialog.contentView.findViewById(net.fenvaro.promotionsdk.R.id.tv_description);
                                        Map<String, String> appTitleMap = GiftConfig.getTitleMap(this);
                                        GiftConfig.setTitle(
                                                tvTitle, appTitleMap, info.title, info.title);
                                        Map<String, String> descriptionMap = GiftConfig.getDescriptionMap(this);
                                        GiftConfig.setDescription(
                                                tvDescription, descriptionMap, info.description, info.defaultDescription);

                                        // bannerFile names the cached banner under iconDir, such
                                        // as pkg.icon_bannerPath for the first banner; the card
                                        // layout keeps the first banner's name.
                                        String bannerFile = info.packageName + ".icon_bannerPath";
                                        String imageUri = info.bannerUrl;
                                        if (!isOpenCard) {
                                            String[] array = new String[]{info.bannerUrl, info.bannerUrl2};
                                            String[] fileArray = new String[]{info.packageName + ".icon_bannerPath",
                                                    info.packageName + ".icon_bannerPath2"};

                                            // 选中的横幅为空时换用另一张
                                            if (TextUtils.isEmpty(array[toolDialogDesPosition])) {
                                                // Example: only bannerUrl set, random position 1 and
                                                // no cardInfo gives the banner layout with an empty
                                                // bannerUrl2, so position 0 and bannerUrl are used.
                                                if (toolDialogDesPosition == 0) {
                                                    toolDialogDesPosition = 1;
                                                } else {
                                                    toolDialogDesPosition = 0;
                                                }
                                            }

                                            imageUri = array[toolDialogDesPosition];
                                            bannerFile = fileArray[toolDialogDesPosition];
                                        }

                                        File bannerIconFile = new File(PromotionSdk.iconDir + bannerFile);

                                        // The dialog is shown only when the chosen banner file is
                                        // already cached; otherwise openTimes is reset to 0 and
                                        // nothing appears this time.
                                        if (!bannerIconFile.exists()) {
                                            PromotionSdk.openTimes = 0;
                                        } else {
                                            // The icon, and for banner layouts the banner, are
                                            // downloaded to those names under iconDir and passed
                                            // to the dialog through the callbacks.
                                            ImageDownloader.download(info.iconUrl, PromotionSdk.iconDir + info.packageName,
                                                    new IconLoadedCallback(dialog));

                                            if (!isOpenCard) {
                                                ImageDownloader.download(imageUri, PromotionSdk.iconDir + bannerFile,
                                                        new BannerLoadedCallback(dialog));
                                            }

                                            // startDialogShown is set only when the dialog is
                                            // really shown, and it blocks further start-up dialogs
                                            // until onDestroy clears it.
                                            if (!isFinishing()) {
                                                dialog.show();
                                                PromotionSdk.startDialogShown = true;
                                            }

                                            // One listener serves the close button, the ad area
                                            // and the install button, plus the cover image in
                                            // banner layouts.
                                            StartDialogClickListener toolDialogListener = new StartDialogClickListener(dialog, imageUri, info, isOpenCard, this);
                                            dialog.setViewClickListener(net.fenvaro.promotionsdk.R.id.iv_close, toolDialogListener);
                                            dialog.setViewClickListener(net.fenvaro.promotionsdk.R.id.rl_ad, toolDialogListener);
                                            dialog.setViewClickListener(net.fenvaro.promotionsdk.R.id.btn_install, toolDialogListener);
                                            if (!isOpenCard) {
                                                dialog.setViewClickListener(net.fenvaro.promotionsdk.R.id.iv_cover, toolDialogListener);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                PromotionSdk.skipStartDialog = false;
            }
        }
    }
}
