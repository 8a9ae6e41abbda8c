/*
 * Runs one location attempt at a time for an activity and reports one outcome to a
 * LocationListener. It first checks location permission and whether the location service is on. It
 * then starts a fused-provider request through GoogleLocationUtil, only when Google Play services
 * report SUCCESS, alongside a platform request through NativeLocationUtil. Both sources write into
 * the shared mLocation and finish flags: a result that carries an address ends the run at once, a
 * bare location waits for the other source, and a 20.5 s CountDownTimer settles the rest. The host
 * activity must forward permission results and returns from system settings, and shutdown stops
 * the sources, the timer and the optional locating dialog.
 */
package com.fenvaro.location;

import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import tools.compass.bubblelevel.R;

/**
 * @description:外部使用的总控制类，里面包含了真正的Google和Native的定位工具类，也将他们的回调进行了统一处理
 * 功能：1.自动检测权限
 * 2.开启定位后自动检测GPS或Network是否开启，若未开启，则弹框提示开启
 * 3.若开启后，检测GoogleService可用性，再开启Google Location API定位
 * 4.再检测系统Gps和NetWork定位列表，并开启定位
 * 5.内部实现两个OnLocationChangeListener，内部会根据Google和Native定位的
 * 回调结果执行不同的界面跳转处理，成功返回Location&Address，失败的话要么返回
 * Location，要么返回定位失败
 */

public class LocationUtils {

    /**
     * Passed to requestPermissions and matched again in both result handlers, so any other request
     * code leaves the permission flag false.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Cached grant; once true, checkLocationPermission skips both the refused flag and the system
     * check until a permission result resets it.
     */
    private boolean mLocationPermissionGranted;
    /**
     * Stays 0 until the user presses cancel on a warning dialog, then becomes 1; only the
     * permission-result handlers read it.
     */
    private int mLocationPermissionAgainAsk;
    /**
     * Set when a warning sends the user to the system location settings, and consumed and cleared
     * by onBackToCurrentPager.
     */
    private boolean mLocationServiceToAskSetting;
    /**
     * Set when a warning sends the user to this app's settings page, and consumed and cleared by
     * onBackToCurrentPager.
     */
    private boolean mLocationPermissionToAskSetting;
    /**
     * True from the moment native registration starts until the next shutdown, which every way of
     * ending a run calls.
     */
    private boolean isLocating = false;
    /**
     * new Handler() binds to the looper of the thread that constructs this object, so construction
     * must happen on a thread that has a looper; it carries the delayed dialog dismissal and the
     * post-dismiss failure check.
     */
    private Handler mHandler = new Handler();
    /**
     * 20500 ms with 1000 ms ticks; onTick does nothing, so only onFinish, about 20.5 s after
     * start, has an effect.
     */
    private static final long MILLIS_INTERVAL = 20500;
    /**
     * Bound to the main looper, so runnables posted through it reach the app's listener on the
     * main thread, whatever thread a result arrives on.
     */
    private Handler mMainHandler;
    private GoogleLocationUtil mGoogleLocationUtil;
    private NativeLocationUtil mNativeLocationUtil;
    private LocationListener mLocationListener;
    /**
     * Latest fix from either source; shutdown leaves it alone, and only clearLastRun resets it, at
     * the start of a run.
     */
    private Location mLocation;
    /**
     * Chosen by the public start methods before each run; only startLocationWithLocatingDialog
     * sets it to true.
     */
    private boolean showLocatingDialog;
    private boolean isCompareLastLocatedTime;
    /**
     * Passed to showWarningDialog so its buttons know whether the prompt concerns the permission
     * or the location service.
     */
    private final int mWarningPermissionType = 1;
    private final int mWarningLocationServiceType = 2;


    /**
     * Set when Google reports, even with no location; the native callback and the dialog's dismiss
     * check read it.
     */
    private boolean isGoogleLocationFinish = false;
    private boolean isNativeLocationFinish = false;
    private boolean isAlreadyLocationBackToApp = false;
    private static final String TAG = "Fenvaro_Location";

    /**
     * A weak reference, so get() can return null once the activity is gone; only
     * startRequestDeviceLocationWithoutCheck tests for that before use.
     */
    private final WeakReference<Activity> mActivity;
    /**
     * Built on first use and kept for later runs; runs after the first reuse the same instance.
     */
    private AlertDialog mLocatingDialog;

    /**
     * Initializes LocationSettingConfigure with the application context, which outlives this
     * object, while the activity itself is held only weakly.
     */
    public LocationUtils(Activity activity, LocationListener locationListener) {
        //初始化定位配置
        LocationSettingConfigure.init(activity.getApplication());

        //保持对Activity的弱引用
        mActivity = new WeakReference<>(activity);
        mLocationListener = locationListener;
    }

    //给Google定位提供的监听
    private final GoogleLocationUtil.OnLocationChangeListener mGoogleLocationChangeListener = new GoogleLocationUtil.OnLocationChangeListener() {
        @Override
        public void onGoogleLocationBack(Location location4Google) {
            // A null result keeps a location that native already found. The timer's onFinish treats
            // a null mLocation as failure and a non-null one as success without an address.
            if (location4Google != null) {
                // mLocation is shared with the native callback, so whichever source reports last
                // overwrites the stored fix.
                mLocation = location4Google;
            }
            isGoogleLocationFinish = true;
            if (mLocation == null) {
                //Google没有拿到Location
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("Google定位失败");
                }
            } else {
                //Google发现有Location，如果Native没有拿到Location, 等待
                if (!isNativeLocationFinish) {
                    //代表Google定位返回了，Native未返回，等待
                    if (mLocationListener != null) {
                        mLocationListener.onLocationLog("Google定位完成，返回Location，没有Address，等待Native定位结果");
                    }
                }

                //Google发现有Location，并且Native已完成但没有Address
                if (!isAlreadyLocationBackToApp && isNativeLocationFinish) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mLocationListener != null) {
                                mLocationListener.onLocationLog("Google定位完成:两个定位都没返回Address");
                                LocationAddress locationAddress = new LocationAddress(mLocation);
                                mLocationListener.onLocatedSuccess(locationAddress);
                            }
                        }
                    });
                    isAlreadyLocationBackToApp = true;
                    // Stops native updates and cancels the timer, so onFinish cannot report a
                    // second outcome for this run.
                    shutdown();
                }
            }
        }

        //Google拿到了Location和Address
        @Override
        public void onGoogleLocationBack(LocationAddress locationAddress) {
            // A Google result with an address ends the run at once, whatever state native is in;
            // shutdown below unregisters native and cancels the timer.
            isAlreadyLocationBackToApp = true;
            isGoogleLocationFinish = true;
            // Posted to the main looper like every other outcome, so the app listener's thread
            // does not depend on where the Google result arrived.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mLocationListener != null) {
                        mLocationListener.onLocationLog("Google定位完成，返回Location和Address，关闭Native定位");
                        mLocationListener.onLocatedSuccess(locationAddress);
                    }
                }
            });
            //直接关闭定位
            shutdown();
        }
    };

    //给Native定位提供的监听
    private final NativeLocationUtil.OnLocationChangeListener mNativeLocationChangeListener = new NativeLocationUtil.OnLocationChangeListener() {
        //Native拿到了Location的话，要么带着Address回来，则Google定位无用了，直接关闭Google定位；要么没Address返回，就以Google为主至少会返回一个Location
        @Override
        public void onNativeLocationChanged(LocationAddress locationAddress4Native, boolean isGPS) {
            // A callback without a location changes nothing, sets no finish flag and leaves the
            // outcome to the other source or the timer.
            Location location = locationAddress4Native.getLocation();
            if (location != null) {
                mLocation = location;
                // An address from native is treated as a complete answer, the same way a Google
                // address is.
                if (locationAddress4Native.getAddress() != null) {
                    isAlreadyLocationBackToApp = true;
                    isNativeLocationFinish = true;
                    //Native拿到完整的Location和Address，则关闭Google定位
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (mLocationListener != null) {
                                mLocationListener.onLocationLog("Native定位完成，返回Location，并携带Address，那么关闭Google定位");
                                mLocationListener.onLocatedSuccess(locationAddress4Native);
                            }
                        }
                    });
                    shutdown();
                    //代表Native发现定位成功了，不带Address
                } else {
                    //Google定位还没完成时
                    if (!isGoogleLocationFinish) {
                        if (mLocationListener != null) {
                            // A GPS fix without an address starts a network-only registration with
                            // this same listener, in the hope of a fix that carries an address;
                            // isNativeLocationFinish stays false meanwhile, and this step runs
                            // only when a listener is set.
                            if (isGPS) {
                                mLocationListener.onLocationLog("Native的Gps定位完成，返回Location，没有Address，开启Native的Network定位");
                                mNativeLocationUtil.registerOnlyNetwork(new WeakReference<>(mActivity.get()), 15000, 500, this);
                                isLocating = true;
                            } else {
                                // A network fix without an address marks native as finished, so a
                                // later Google bare location will be reported right away.
                                isNativeLocationFinish = true;
                                mLocationListener.onLocationLog("Native定位完成，返回Location，没有Address");
                            }
                        }

                    }

                    //Native发现有Location，并且Google已完成但没有Address
                    if (!isAlreadyLocationBackToApp && isGoogleLocationFinish) {
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (mLocationListener != null) {
                                    mLocationListener.onLocationLog("Native定位完成:两个定位都没返回Address");
                                    // This flag is set inside the posted runnable, after shutdown
                                    // has already cleared it on the calling path.
                                    isAlreadyLocationBackToApp = true;
                                    mLocationListener.onLocatedSuccess(locationAddress4Native);
                                }
                            }
                        });
                        shutdown();
                    }
                }
            }
        }

        // Status changes and native failures are ignored; a source that never delivers is settled
        // by the timer's onFinish.
        @Override
        public void onNativeStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onNativeLocationFailed() {
        }
    };

    //开启20.5s的计时，计时结束后关闭定位。
    //那么Location为空则返回定位失败，不为空，则返回定位成功，地址就是空的
    private final CountDownTimer mLocationTimer = new CountDownTimer(MILLIS_INTERVAL, 1000) {
        // Ticks are ignored; the timer serves only as a single deadline.
        @Override
        public void onTick(long millisUntilFinished) {

        }

        //计时结束，要么强行返回定位成功，要么返回定位失败
        //有位置，没Address
        //无位置，无Address
        @Override
        public void onFinish() {
            // Shutdown runs first so no source can deliver after the timeout; it leaves mLocation
            // intact for the check below.
            shutdown();
            if (mLocationListener != null) {
                mLocationListener.onLocationLog("定位计时结束");
            }

            //1.计时结束，没拿到Location返回定位失败
            if (mLocation == null) {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLocationListener != null) {
                            mLocationListener.onLocationLog("定位计时结束，超时意为定位失败");
                            // A timeout with no fix sends both onTimeout and onLocatedFailed, in
                            // that order.
                            mLocationListener.onTimeout();
                            mLocationListener.onLocatedFailed();
                        }
                    }
                });
                //2.计时结束，拿到了Location，但没Address
            } else {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLocationListener != null) {
                            // mLocation is read when this runnable runs, not when the timer fired,
                            // and the result carries a location but no address.
                            LocationAddress locationAddress4Failed = new LocationAddress(mLocation);
                            mLocationListener.onLocatedSuccess(locationAddress4Failed);
                        }
                    }
                });
            }
        }
    };

    /**
     * Cancelling stops onFinish, so a run that ends early through a result never also reports a
     * timeout.
     */
    private void closeTimer() {
        if (mLocationTimer != null) {
            mLocationTimer.cancel();
        }
    }

    /**
     * Lazily recreates the handler on the calling thread's looper if the field was cleared; the
     * field initializer normally supplies it.
     */
    private Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    private Handler getMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
        return mMainHandler;
    }

    //请求设备Location
    private void requestDeviceLocation() {
        //第一步：首先检查是否允许了地图权限，不允许则弹出选择，允许了则第二步
        if (checkLocationPermission()) {
            //第二步：确定允许了地图权限，接着判断是否至少开启了一项定位服务，也不允许，则弹出选择，允许了则第三步
            if (!LocationTool.isNetworkLocationEnabled(mActivity.get())) {
                // With the service off, the run stops here: nothing is started and no timer runs,
                // and what follows depends on the warning dialog's buttons.
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("提示开启定位服务");
                }
                //开启网络定位弹框提示
                if (!TextUtils.isEmpty(LocationSettingConfigure.getLocationServiceTips())) {
                    // Custom text stored through onRequestPermissionsResultWithOtherTips wins over
                    // the built-in string resource.
                    showWarningDialog(LocationSettingConfigure.getLocationServiceTips(), mWarningLocationServiceType);
                } else {
                    showWarningDialog(mActivity.get().getString(R.string.co_open_location_service), mWarningLocationServiceType);
                }
                return;
            }

            //关闭Google定位和Native定位
            shutdown();
            // Resets the previous run's fix and finish flags after shutdown has stopped its
            // sources, so the timer and callbacks judge only this run.
            clearLastRun();
            // onLocationStart is posted, so it reaches the listener after this method returns, by
            // which time the timer and both sources have been started.
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mLocationListener != null) {
                        mLocationListener.onLocationLog("开始定位...");
                        mLocationListener.onLocationStart();
                    }
                }
            });

            //第三步：开始计时
            if (mLocationListener != null) {
                // The timer starts before either source, so the 20.5 s deadline also covers slow
                // setup of Play services or native registration.
                mLocationListener.onLocationLog("开始计时...");
            }
            //开始计时
            mLocationTimer.start();

            //第四步:根据定位页是否需要定位框，则开启对话框
            if (showLocatingDialog) {
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("弹出定位加载框");
                }
                // Called after shutdown, whose delayed dismissal it cancels; see the handler
                // cleanup inside showLocatingDialog.
                showLocatingDialog();
            }

            //第五步：检查GoogleService服务可用不可用，可用的话调用Google定位请求Location
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity.get()) == ConnectionResult.SUCCESS) {
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("支持GoogleService并可用，开始Google定位更新当前最新的Location");
                }
                // Created once with a FusedLocationProviderClient for the activity, then reused
                // for every later run.
                if (mGoogleLocationUtil == null) {
                    FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mActivity.get());
                    mGoogleLocationUtil = new GoogleLocationUtil(mFusedLocationProviderClient);
                }

                // Google location starts on a worker thread from ThreadExecutorUtil; its result
                // still reaches the app through the main-handler posts in
                // mGoogleLocationChangeListener.
                ThreadExecutorUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        mGoogleLocationUtil.startGoogleLocation(mActivity, mGoogleLocationChangeListener);
                    }
                });
            } else {
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("不支持GoogleService或不可用，则不开始Google定位");
                }
            }


            //第六步：利用Native开始定位请求
            if (mLocationListener != null) {
                mLocationListener.onLocationLog("开始Native定位");
            }
            // Native runs whether or not Play services are available, so on devices without them
            // only native and the timer decide the outcome.
            if (mNativeLocationUtil == null) {
                mNativeLocationUtil = new NativeLocationUtil();
            }
            // The activity goes in a fresh weak reference, so the native helper does not keep it
            // alive either.
            mNativeLocationUtil.register(new WeakReference<>(mActivity.get()), 15000, 500, mNativeLocationChangeListener);
            isLocating = true;
        } else {
            //没有位置权限
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mLocationListener != null) {
                        // checkLocationPermission may already have launched a system permission
                        // request; a grant re-enters through onRequestPermissionsResult, which
                        // starts the run again.
                        mLocationListener.onNoPermission();
                    }
                }
            });
        }
    }

    //请求设备Location, 表示强制申请定位权限
    private void requestDeviceLocationForceAskPermission() {
        //第一步：首先检查是否允许了地图权限，不允许则弹出选择，允许了则第二步
        if (hasLocationPermission()) {

            //第二步：确定允许了地图权限，接着判断是否至少开启了一项定位服务，也不允许，则弹出选择，允许了则第三步
            if (!LocationTool.isNetworkLocationEnabled(mActivity.get())) {
                // Same flow as requestDeviceLocation, except that permission is tested with
                // hasLocationPermission, which ignores both the cached grant and the refused flag.
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("提示开启定位服务");
                }
                //开启网络定位弹框提示
                if (!TextUtils.isEmpty(LocationSettingConfigure.getLocationServiceTips())) {
                    showWarningDialog(LocationSettingConfigure.getLocationServiceTips(), mWarningLocationServiceType);
                } else {
                    showWarningDialog(mActivity.get().getString(R.string.co_open_location_service), mWarningLocationServiceType);
                }
                return;
            }
            //关闭Google定位和Native定位
            shutdown();
            // Clears the previous run's fix and finish flags, so both sources and the timer start
            // from a blank state.
            clearLastRun();
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mLocationListener != null) {
                        mLocationListener.onLocationLog("开始定位...");
                        mLocationListener.onLocationStart();
                    }
                }
            });

            //第三步：开始计时
            if (mLocationListener != null) {
                mLocationListener.onLocationLog("开始计时...");
            }
            //开始计时
            mLocationTimer.start();

            //第四步:根据定位页是否需要定位框，则开启对话框
            if (showLocatingDialog) {
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("弹出定位加载框");
                }
                showLocatingDialog();
            }

            //第五步：检查GoogleService服务可用不可用，可用的话调用Google定位请求Location
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity.get()) == ConnectionResult.SUCCESS) {
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("支持GoogleService并可用，开始Google定位更新当前最新的Location");
                }
                if (mGoogleLocationUtil == null) {
                    FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mActivity.get());
                    mGoogleLocationUtil = new GoogleLocationUtil(mFusedLocationProviderClient);
                }

                ThreadExecutorUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        mGoogleLocationUtil.startGoogleLocation(mActivity, mGoogleLocationChangeListener);
                    }
                });
            } else {
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("不支持GoogleService或不可用，则不开始Google定位");
                }
            }


            //第六步：利用Native开始定位请求
            if (mLocationListener != null) {
                mLocationListener.onLocationLog("开始Native定位");
            }
            if (mNativeLocationUtil == null) {
                mNativeLocationUtil = new NativeLocationUtil();
            }
            mNativeLocationUtil.register(new WeakReference<>(mActivity.get()), 15000, 500, mNativeLocationChangeListener);
            // Marks the run active; shutdown is the only place that clears it.
            isLocating =true;
        } else {
            //没有位置权限
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mLocationListener != null) {
                        // The listener hears about the missing permission first; then either the
                        // rationale warning or the system request follows.
                        mLocationListener.onNoPermission();
                    }
                }
            });
            // The warning appears only when the user refused before and custom permission text
            // exists; in every other case the system request is shown again.
            if (LocationSettingConfigure.isRefusedLocation() && !TextUtils.isEmpty(LocationSettingConfigure.getLocationPerssionTips())) {
                showWarningDialog(LocationSettingConfigure.getLocationPerssionTips(), mWarningPermissionType);
            } else {
                requestLocationPermission();
            }
        }
    }

    /**
     * Asks for fine and coarse location together; the result comes back to the activity, which
     * must pass it on to one of the onRequestPermissionsResult methods.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(mActivity.get(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
    }

    /**
     * Builds the dialog on first use and keeps it; later calls only show it again if it is hidden.
     */
    private void showLocatingDialog() {
        if (mLocatingDialog == null) {
            View mLocatingView = LayoutInflater.from(mActivity.get()).inflate(R.layout.layout_locating, null, false);
            AlertDialog.Builder locatingBuilder = new AlertDialog.Builder(mActivity.get(), R.style.Tips_Dialog);
            locatingBuilder.setView(mLocatingView);
            locatingBuilder.setCancelable(true);
            mLocatingDialog = locatingBuilder.create();

            Window window = mLocatingDialog.getWindow();
            // On API 21 and up, the status bar is made transparent and the layout may extend under
            // it.
            if (Build.VERSION.SDK_INT >= 21 && window != null) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            Display display = window.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attr = window.getAttributes();
            // The dialog takes 85% of the display width, for example (int)(1080 * 0.85) = 918 px
            // on a 1080 px wide display.
            attr.width = (int) (display.getWidth() * 0.85);
            window.setAttributes(attr);
            /**	将属性设置给窗体 */
            mLocatingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                // The dialog closes only through dismissLocatingDialog, called by shutdown 1000 ms
                // earlier, so this check runs about 2500 ms after that shutdown.
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //延迟1.5s，若两个定位都没完成则返回定位失败，并强行关闭定位
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Failure is reported only when neither source set its finish flag; a
                            // source that finished, even empty-handed, suppresses this report.
                            if (!isNativeLocationFinish && !isGoogleLocationFinish) {
                                getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mLocationListener != null) {
                                            mLocationListener.onLocatedFailed();
                                        }
                                    }
                                });
                            }
                            // This second shutdown dismisses nothing more, because
                            // dismissLocatingDialog acts only while the dialog is showing, so the
                            // dismiss listener does not loop.
                            shutdown();
                        }
                    }, 1500);
                }
            });
        }

        // The dismissal that shutdown() posted when this run started, and the failure check of an
        // earlier dismissal, belong to the previous run.
        getHandler().removeCallbacksAndMessages(null);
        if (!mLocatingDialog.isShowing()) {

            mLocatingDialog.show();
            // Cancelable is turned off after show, so neither the back key nor an outside touch
            // closes it; only dismissLocatingDialog does.
            mLocatingDialog.setCanceledOnTouchOutside(false);
            mLocatingDialog.setCancelable(false);
        }
    }

    /**
     * Builds a new dialog on each call, so two calls in a row stack two dialogs; type selects what
     * the OK button does.
     */
    private void showWarningDialog(String tips, final int type) {
        View mLocationWarningView = LayoutInflater.from(mActivity.get()).inflate(R.layout.layout_location_warning, null, false);
        TextView mContentTips = mLocationWarningView.findViewById(R.id.tv_content);
        mContentTips.setText(tips);
        AlertDialog.Builder warningBuilder = new AlertDialog.Builder(mActivity.get(), R.style.Tips_Dialog);
        warningBuilder.setView(mLocationWarningView);
        warningBuilder.setCancelable(true);
        // The builder allows cancelling, but the calls after show turn that off, so the dialog can
        // be closed only with its two buttons.
        final AlertDialog mWarningTipsDialog = warningBuilder.create();

        //取消
        mLocationWarningView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mLocationListener != null) {
                    if (type == mWarningPermissionType) {
                        mLocationListener.onLocationLog("告诉用户权限的用处后，用户仍然拒绝权限，那么返回定位失败处理");
                    } else {
                        mLocationListener.onLocationLog("告诉用户定位服务的用处后，用户仍然拒绝开启服务，那么返回定位失败处理");
                    }
                }
                mWarningTipsDialog.dismiss();
                //在此判断位置权限中是否被拒绝
                mLocationPermissionAgainAsk = 1;

                // Set on cancel for both dialog types, so afterwards checkLocationPermission
                // returns false until a grant, or the OK rationale path, clears the flag, unless
                // the grant is already cached.
                LocationSettingConfigure.setRefusedLocation(true);
                //返回定位失败
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLocationListener != null) {
                            mLocationListener.onLocatedFailed();
                        }

                    }
                });
                // Cancel ends any run in progress as a failure, after the failure has been posted
                // to the listener.
                shutdown();
            }
        });

        //打开
        mLocationWarningView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWarningTipsDialog.dismiss();
                if (type == mWarningPermissionType) {
                    //到了这里，就需要判断是不是用户勾选了"不再提醒"
                    Activity activity = mActivity.get();

                    boolean b = false;
                    if (Build.VERSION.SDK_INT >= 23) {
                        // shouldShowRequestPermissionRationale returns false when the permission
                        // was never requested or was denied with "don't ask again"; below API 23,
                        // b stays false, so those devices always go to settings.
                        b = activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
                    } else {
                        b = false;
                    }
                    if (!b) {
                        if (mLocationListener != null) {
                            mLocationListener.onLocationLog("用户曾经拒绝过权限，那么跳转到系统设置里开启");
                        }
                        // Sets a flag so that onBackToCurrentPager asks for permission again when
                        // the user returns from the app's settings page.
                        mLocationPermissionToAskSetting = true;
                        LocationTool.getAppDetailSettingIntent(mActivity.get());
                    } else {
                        if (mLocationListener != null) {
                            mLocationListener.onLocationLog("用户看了提示后，想开启权限，则弹出申请开启系统弹框");
                        }
                        // Clears the refused flag before the new request, so a grant that follows
                        // lets checkLocationPermission pass.
                        LocationSettingConfigure.setRefusedLocation(false);
                        //点击"确定"，则再次询问位置权限
                        requestLocationPermission();
                    }
                } else if (type == mWarningLocationServiceType) {
                    // If the service was turned on while the dialog was open, OK only closes it;
                    // nothing starts until the caller starts a run again.
                    if (!LocationTool.isNetworkLocationEnabled(mActivity.get())) {
                        //当前没有开启定位，得跳到系统定位界面设置
                        mLocationServiceToAskSetting = true;
                        // After this, onBackToCurrentPager, which the host must call, requests
                        // permission again, which leads back into requestDeviceLocation.
                        LocationTool.openGpsSettings(mActivity.get());
                        if (mLocationListener != null) {
                            mLocationListener.onLocationLog("定位服务还未打开，跳到系统详情里开启");
                        }
                    }
                }


            }
        });
        mWarningTipsDialog.show();
        mWarningTipsDialog.setCanceledOnTouchOutside(false);
        mWarningTipsDialog.setCancelable(false);
    }

    //跳过条件直接进行定位请求
    private void startRequestDeviceLocationWithoutCheck() {
        // Without a listener nothing could be reported, so the method returns without starting
        // anything.
        if (mLocationListener == null) {
            return;
        }
        // With the activity gone, failure is reported right away and synchronously, not through
        // the main handler.
        if (mActivity == null || mActivity.get() == null) {
            if (mLocationListener != null) {
                mLocationListener.onLocatedFailed();
            }
            return;
        }

        // This still goes through checkLocationPermission, which can launch the system permission
        // request as a side effect.
        if (checkLocationPermission()) {
            // With the service off there is no warning dialog: the log and onLocatedFailed are
            // called directly, and no timer starts.
            if (!LocationTool.isNetworkLocationEnabled(mActivity.get())) {
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("未开启定位服务");
                    mLocationListener.onLocatedFailed();
                }
                return;
            }
            //关闭Google定位和Native定位
            shutdown();
            clearLastRun();
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mLocationListener != null) {
                        mLocationListener.onLocationLog("开始定位...");
                        mLocationListener.onLocationStart();
                    }
                }
            });

            //第三步：开始计时
            if (mLocationListener != null) {
                mLocationListener.onLocationLog("开始计时...");
            }
            //开始计时
            mLocationTimer.start();

            //第四步:根据定位页是否需要定位框，则开启对话框
            if (showLocatingDialog) {
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("弹出定位加载框");
                }
                // Never reached through startLocationWithoutAskCondition, which sets
                // showLocatingDialog to false first.
                showLocatingDialog();
            }

            //第五步：检查GoogleService服务可用不可用，可用的话调用Google定位请求Location
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity.get()) == ConnectionResult.SUCCESS) {
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("支持GoogleService并可用，开始Google定位更新当前最新的Location");
                }
                if (mGoogleLocationUtil == null) {
                    FusedLocationProviderClient mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mActivity.get());
                    mGoogleLocationUtil = new GoogleLocationUtil(mFusedLocationProviderClient);
                }

                ThreadExecutorUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        mGoogleLocationUtil.startGoogleLocation(mActivity, mGoogleLocationChangeListener);
                    }
                });
            } else {
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("不支持GoogleService或不可用，则不开始Google定位");
                }
            }


            //第六步：利用Native开始定位请求
            if (mLocationListener != null) {
                mLocationListener.onLocationLog("开始Native定位");
            }
            if (mNativeLocationUtil == null) {
                mNativeLocationUtil = new NativeLocationUtil();
            }
            // Same native registration as the other start paths, with the same Google and timer
            // setup before it.
            mNativeLocationUtil.register(new WeakReference<>(mActivity.get()), 15000, 500, mNativeLocationChangeListener);
            isLocating =true;
        } else {
            //没有位置权限
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mLocationListener != null) {
                        // Unlike the other paths, a missing permission is also reported as a
                        // failure right after onNoPermission.
                        mLocationListener.onNoPermission();
                        mLocationListener.onLocatedFailed();
                    }
                }
            });
        }
    }

    /**
     * Returns the cached grant if one exists; otherwise an earlier refusal makes it false without
     * a system check. Missing permission triggers requestLocationPermission, so callers may see
     * false while a system prompt is opening.
     */
    public boolean checkLocationPermission() {
        if (mLocationListener != null) {
            mLocationListener.onLocationLog("检查是否已开启定位权限");
        }
        if (!mLocationPermissionGranted) {
            if (LocationSettingConfigure.isRefusedLocation()) {
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("用户已拒绝过定位权限，需要主动去系统设置里开启定位权限");
                }
                return false;
            }
            // Both fine and coarse location must be granted; either one alone counts as not
            // granted.
            if (ContextCompat.checkSelfPermission(mActivity.get(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mActivity.get(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                if (mLocationListener != null) {
                    mLocationListener.onLocationLog("定位权限已开启");
                }
                mLocationPermissionGranted = true;
                return true;
            }
            if (mLocationListener != null) {
                mLocationListener.onLocationLog("定位权限未开启，现在申请开启定位权限");
            }
            requestLocationPermission();
            return false;
        } else {
            // A cached grant skips the system check, so a permission revoked while the app runs is
            // not noticed here.
            return true;
        }
    }

    /**
     * Safe to call before any run, since the helper exists only after a run has started with Play
     * services available.
     */
    public void closeGoogleLocation() {
        if (mGoogleLocationUtil != null) {
            mGoogleLocationUtil.closeGoogleLocation();
        }
    }

    /**
     * Clears the listener after shutdown, so results already posted and the delayed dismiss check
     * find a null listener and report nothing.
     */
    public void destory() {
        shutdown();
        mLocationListener = null;
    }

    /**
     * The dismissal runs 1000 ms later through getHandler; a run started within that second
     * cancels it in showLocatingDialog.
     */
    public void dismissLocatingDialog() {
        //为了展示主动收回定位弹框，怕一闪而过，延迟1秒关闭
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception from dismiss is only printed, so a late dismissal after the
                // activity's window has gone does not crash the app.
                try {
                    if (mLocatingDialog != null && mLocatingDialog.isShowing()) {
                        mLocatingDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * A plain system check of both permissions, with no caching, no refused-flag check and no
     * request as a side effect.
     */
    public boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(mActivity.get(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mActivity.get(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Goes false through any shutdown, including the one the timer calls when it finishes.
     */
    public boolean isLocating() {
        return isLocating;
    }

    /**
     * The host should call this when the activity resumes; it acts only after a warning dialog
     * sent the user to settings, and it requests permission even when the trip was for the
     * location service.
     */
    public void onBackToCurrentPager() {
        if (mLocationPermissionToAskSetting || mLocationServiceToAskSetting) {
            if (mLocationListener != null) {
                mLocationListener.onLocationLog("从设置界面回来，则再次询问权限");
            }
            // If permission is already granted, the result still arrives in
            // onRequestPermissionsResult, which then starts requestDeviceLocation, and that run
            // checks the service again.
            requestLocationPermission();
            mLocationServiceToAskSetting = false;
            mLocationPermissionToAskSetting = false;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reset first, so any request code other than PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION
        // falls through to the denied branches below.
        mLocationPermissionGranted = false;
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                // Only grantResults[0] is checked, which matches ACCESS_FINE_LOCATION because
                // requestLocationPermission lists it first.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionGranted = true;
                }
                break;
        }

        // Both denied branches show the same warning; the first denial, with
        // mLocationPermissionAgainAsk still 0, also logs, and a denial after a cancel does not.
        if (!mLocationPermissionGranted && mLocationPermissionAgainAsk == 0) {
            //第一次的结果时，既然已拒绝了，那么就dialog提示用户目的
            mLocationListener.onLocationLog("用户拒绝权限，提示弹框，告诉用户权限的用处");
            showWarningDialog(mActivity.get().getString(R.string.co_open_location_permission), mWarningPermissionType);
        } else if (!mLocationPermissionGranted && mLocationPermissionAgainAsk == 1) {
            //第二次的结果时，又拒绝了，那么再次dialog提示用户目的
            showWarningDialog(mActivity.get().getString(R.string.co_open_location_permission), mWarningPermissionType);
        } else {
            //由此可见，现在开启了定位权限，那么刚好后续就将其标记为false
            LocationSettingConfigure.setRefusedLocation(false);
            //只要权限申请完了，就执行请求定位
            requestDeviceLocation();
        }
    }

    /**
     * 处理定位权限申请结果，可自定义权限提示和定位服务提示
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @param location_permission_inline_tips_content 定位权限被拒绝后，提示对话框中的内容
     * @param location_service_tips                   定位服务未开启时，提示对话框中的内容
     */
    public void onRequestPermissionsResultWithOtherTips(int requestCode, String[] permissions, int[] grantResults, String location_permission_inline_tips_content, String location_service_tips) {

        // Same flow as onRequestPermissionsResult, but it shows the caller's permission text in
        // both denied branches and logs nothing.
        mLocationPermissionGranted = false;

        // Both texts are stored before any dialog opens; the service dialogs in the request
        // methods and the forced-permission path read them back from LocationSettingConfigure.
        LocationSettingConfigure.setLocationServiceTips(location_service_tips);
        LocationSettingConfigure.setLocationPerssionTips(location_permission_inline_tips_content);

        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionGranted = true;
                }

                break;
        }

        if (!mLocationPermissionGranted && mLocationPermissionAgainAsk == 0) {
            showWarningDialog(location_permission_inline_tips_content, mWarningPermissionType);
        } else if (!mLocationPermissionGranted && mLocationPermissionAgainAsk == 1) {
            showWarningDialog(location_permission_inline_tips_content, mWarningPermissionType);
        } else {
            //由此可见，现在开启了定位权限，那么刚好后续就将其标记为false
            LocationSettingConfigure.setRefusedLocation(false);
            // A grant goes through requestDeviceLocation, whose service check then uses the
            // service text stored above.
            requestDeviceLocation();
        }
    }

    //根据经纬度查询附近城市名称
    public void requestNetworkHazyAddress(final double lat, final double lng) {
        // Runs on a worker thread and does not touch the run state or the timer, so it can be
        // called while a location run is in progress.
        ThreadExecutorUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Latitude and longitude are appended as plain double strings, for example lat
                    // 31.2 and lng 121.5 give "feed/geo:31.2;121.5/".
                    String queryHazyUrl = LocationSettingConfigure.geocodeBaseUrl + "feed/geo:" + lat + ";" + lng + "/?token=YOUR_WAQI_TOKEN";
                    URL url = new URL(queryHazyUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Connect and read timeouts are 5 s each, so a stalled request throws and ends
                    // up in the catch below.
                    connection.setConnectTimeout(5 * 1000);
                    connection.setReadTimeout(5 * 1000);
                    int code = connection.getResponseCode();
                    // Any status other than 200 is dropped silently, and the listener gets no
                    // callback at all.
                    if (code == 200) {
                        InputStream inputStream = connection.getInputStream();
                        //用输入流开始下载
                        LocationTool.StreamUtils streamUtils = new LocationTool.StreamUtils();
                        final String result = streamUtils.parseSteam(inputStream);
                        final BaseAddress address = new Gson().fromJson(result, BaseAddress.class);
                        // A city name is delivered only when the parsed response, its data and its
                        // city are all non-null; anything missing yields no callback.
                        if (address != null && address.getData() != null && address.getData().getCity() != null) {
                            getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mLocationListener != null) {
                                        mLocationListener.onHazyLocationName(address.getData().getCity().getName());
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Network and parse errors are printed and swallowed, so the caller never
                    // hears about a failed lookup.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Stops sources, the timer and the dialog, but keeps mLocation and both finish flags, which
     * the timer's onFinish and the dismiss check read after this call.
     */
    public void shutdown() {
        isLocating = false;
        // Resets the delivered marker along with isLocating, even on the callback paths that set
        // it just before calling shutdown.
        isAlreadyLocationBackToApp = false;
        // Only schedules the dismissal 1000 ms later; the dialog is still on screen when this
        // method returns.
        dismissLocatingDialog();
        closeTimer();
        closeGoogleLocation();
        if (mNativeLocationUtil != null) {
            mNativeLocationUtil.unregister();
        }
    }

    /** A new run starts without the previous run's location and finish flags. */
    private void clearLastRun() {
        // Without this, a timeout in the new run would report the previous run's fix as a success.
        mLocation = null;
        // Stale finish flags would make the first bare location of the new run think the other
        // source had already given up, and report it at once.
        isGoogleLocationFinish = false;
        isNativeLocationFinish = false;
    }

    //无信任区间，强行定位
    public void startLocation() {
        // No dialog; a missing permission triggers the system request through
        // checkLocationPermission and posts onNoPermission.
        showLocatingDialog = false;
        isCompareLastLocatedTime = false;
        requestDeviceLocation();
    }

    //标记需与上次定位时间做比较
    public void startLocationCompareLastTime() {
        // Follows the same path as startLocation, through requestDeviceLocation without a dialog.
        showLocatingDialog = false;
        isCompareLastLocatedTime = true;
        requestDeviceLocation();
    }

    //强制申请定位权限
    public void startLocationForceAskPermission() {
        // Tests permission without the cached grant or the refused flag, and on denial posts
        // onNoPermission, then shows the rationale warning or requests permission directly.
        showLocatingDialog = false;
        isCompareLastLocatedTime = false;
        requestDeviceLocationForceAskPermission();
    }

    //展示定位加载框，可选强制要定位权限还是内联功能中的定位权限设置
    public void startLocationWithLocatingDialog(boolean forceAskPermission) {
        // Shows the locating dialog for this run; its dismissal then adds the delayed failure
        // check in showLocatingDialog.
        showLocatingDialog = true;
        isCompareLastLocatedTime = false;
        if (forceAskPermission) {
            requestDeviceLocationForceAskPermission();
        } else {
            requestDeviceLocation();
        }
    }

    //跳过权限、GPS等条件,直接进行定位请求
    public void startLocationWithoutAskCondition() {
        // Never shows a warning dialog: a missing service or permission is reported as a failure
        // instead, though checkLocationPermission may still open the system request.
        showLocatingDialog = false;
        isCompareLastLocatedTime = false;
        startRequestDeviceLocationWithoutCheck();
    }


}
