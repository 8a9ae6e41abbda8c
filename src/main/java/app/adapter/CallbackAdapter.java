package app.adapter;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.l3_2;
import androidx.appcompat.widget.m_2;
import androidx.appcompat.widget.z0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.d0_2;
import androidx.recyclerview.widget.p0_2;
import androidx.recyclerview.widget.p1_2;
import androidx.recyclerview.widget.q0_2;

import com.fenvaro.promotion.ads.helper.AppOpenAdsActivity;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.lc_2;
import com.google.android.gms.internal.ads.lo;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.y0_2;

import adsclient.FlagRegistry;

import adsruntime.AdsRuntime;

import analytics.AnalyticsBridgeImpl;

import analyticsrules.EventRules;

import annotations.AnnotationSet;

import appopen.AppOpenCallback;

import callback.ActionCallback;

import coordinator.ChildLayoutParams;

import descriptors.CopyBuilder;
import descriptors.DeclarationOwner;
import descriptors.Descriptor;

import di.Provider;

import engine.Engine;
import engine.EngineListener;
import engine.EngineOptions;

import enums.EnumChecks;

import events.EventHandler;
import events.EventListener;

import functions.FunctionDeclaration;

import glue.Dispatcher;
import glue.GlueClient;

import handlers.HandlerFactory;

import holders.ValueHolder;

import listeners.BundleListener;

import locks.Lockable;

import mediation.VideoEventListener;

import menu.MenuCallback;
import menu.OptionsMenu;
import menu.OptionsSubMenu;
import menu.PresenterCallback;

import naming.DeclarationName;

import nativeads.NativeAdAdapter;

import overlay.PromoOverlay;

import priority.Priority;

import promo.PromoConfig;

import reflection.ErrorSink;

import requests.Request;
import requests.RequestCallback;

import results.Outcome;

import scheduler.PriorityConfig;
import scheduler.ScheduleFlag;
import scheduler.SchedulerSettings;

import signals.InitResult;
import signals.SignalGenerator;

import app.splash.SplashActivity;

import state.PendingState;

import stats.Counters;

import app.store.UpdateListener;

import substitution.TypeSubstitution;

import tasks.TaskResult;

import time.Clock;
import time.Clocks;

import types.TypeReference;

import util.ViewUtils;

import viewcompat.InsetsListener;
import viewcompat.ViewRegistry;
import viewcompat.WindowInsetsImpl;
import viewcompat.WindowInsetsState;

import visibility.DeclarationVisibility;

import workers.WorkerPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;

/**
 * Every method casts target to the type that callback expects. An instance therefore only serves
 * the callbacks matching the object it was built with; any other call throws ClassCastException.
 */
public class CallbackAdapter implements MediaViewListener, PresenterCallback, z0_2, MenuCallback, p1_2, InsetsListener, UpdateListener, com.google.android.material.button.a_2, jr0, Lockable, ErrorSink, EventListener, RequestCallback, AppOpenCallback, EventHandler, Provider, BundleListener, CopyBuilder {

    public Object target;

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    public CallbackAdapter() {

    }

    public static String buildCacheName(String str, CacheFormat cacheFormat, boolean z) {
        StringBuilder sb = new StringBuilder();
        sb.append("lottie_cache_");
        sb.append(str.replaceAll("\\W+", ""));
        sb.append(z ? ".temp" + cacheFormat.toString() : cacheFormat.toString());
        return sb.toString();
    }

    /**
     * The CopyBuilder setters keep no state. They only check arguments, and build() returns target
     * whatever was set.
     */
    @Override
    public CopyBuilder setOwner(DeclarationOwner owner) {
        ViewUtils.checkNotNull(owner, "owner");
        return this;
    }

    @Override
    public CopyBuilder setSignatureChange() {
        return this;
    }

    @Override
    public boolean onMenuItemSelected(OptionsMenu menu, MenuItem menuItem) {
        MenuCallback callback = ((Toolbar) this.target).m0;
        // Returns false when the toolbar's m0 is null.
        return callback != null && callback.onMenuItemSelected(menu, menuItem);
    }

    @Override
    public View D(int n) {
        return ((p0_2) this.target).u(n);
    }

    @Override
    public int E() {
        return ((p0_2) this.target).E();
    }

    @Override
    public void onStateChanged(int i) {
    }

    @Override
    public int G(View view) {
        q0_2 layoutParams = (q0_2) view.getLayoutParams();
        ((p0_2) this.target).getClass();
        // For example, right 100, b.right 4 and rightMargin 8 give 112.
        return view.getRight() + ((q0_2) view.getLayoutParams()).b.right + layoutParams.rightMargin;
    }

    @Override
    public CopyBuilder setModality(int n) {
        EnumChecks.checkNotNull(n, "modality");
        return this;
    }

    @Override
    public void onAdDismissed() {
        // Dismissal and failure to show both set result -1 and finish, so the caller cannot tell
        // them apart.
        AppOpenAdsActivity activity = (AppOpenAdsActivity) this.target;
        activity.setResult(-1);
        activity.finish();
    }

    @Override
    public void J(Throwable th) {
        AdsRuntime.instance.errorReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", th);
        SignalGenerator generator = (SignalGenerator) this.target;
        // The attempt count is logged before any increment below.
        PromoConfig.logEvent(generator.reportingClient, generator.reportingContext, "sgf", new Pair<>("sgf_reason", th.getMessage()), new Pair<>("sgi_rn", Integer.toString(generator.initAttempts.get())));
        lo.d();
        // Because of short-circuiting, getAndIncrement runs only when the y8 flag is on and init
        // has not succeeded. With a z8 limit of 3, retries happen at counts 0, 1 and 2, so there
        // are at most three.
        if (((Boolean) FlagRegistry.instance.flags.read(lc_2.y8)).booleanValue() && !generator.initialized.get() && generator.initAttempts.getAndIncrement() < ((Integer) FlagRegistry.instance.flags.read(lc_2.z8)).intValue()) {
            generator.retryInitialization();
        }
    }

    @Override
    public void onAnalyticsEvent(Bundle bundle) {
        AnalyticsBridgeImpl bridge = (AnalyticsBridgeImpl) this.target;
        bridge.getClass();
        // The whole event is dropped when either the "clx" origin or the "_ae" name is blocked.
        if (EventRules.blockedOrigins.contains("clx") || EventRules.blockedEvents.contains("_ae")) {
            return;
        }
        a4_2 blockedParams = EventRules.blockedParams;
        int i = blockedParams.y;
        int i2 = 0;
        // Checks the first y entries of blockedParams; any one present in the bundle drops the
        // event.
        while (i2 < i) {
            if (!bundle.containsKey((String) blockedParams.get(i2))) {
                i2++;
            } else {
                return;
            }
        }
        // This mutates the caller's bundle before it is dispatched.
        bundle.putLong("_r", 1);
        e1_2 client = (e1_2) bridge.sdk.client;
        client.getClass();
        client.b(new y0_2(client, "clx", "_ae", bundle));
    }

    @Override
    public void onRequestFailed(String errorMsg) {
        ViewUtils.checkNotNull(errorMsg, "errorMsg");
    }

    @Override
    public CopyBuilder setPreserveSourceElement() {
        return this;
    }

    @Override
    public CopyBuilder setDropOriginalInContainingParts() {
        return this;
    }

    @Override
    public void onOffsetChanged(int i, float f) {
    }

    @Override
    public void onOutcome(Outcome outcome) {
        ((AtomicReference) this.target).set(outcome);
    }

    @Override
    public void onMenuModeChange(OptionsMenu menu) {
        Toolbar toolbar = (Toolbar) this.target;
        m_2 presenter = toolbar.v.O;
        // When presenter is null or k() is false, each entry's a.s() is called. Iterating a
        // CopyOnWriteArrayList works on a snapshot, so changes made during the loop do not throw.
        if (presenter == null || !presenter.k()) {
            for (d0_2 entry : (CopyOnWriteArrayList<d0_2>) toolbar.e0.x) {
                entry.a.s();
            }
        }
        MenuCallback callback = toolbar.m0;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    @Override
    public CopyBuilder setHiddenToOvercomeSignatureClash() {
        return this;
    }

    public File cacheDir() {
        com.airbnb.lottie.c_2 lottieConfig = (com.airbnb.lottie.c_2) this.target;
        lottieConfig.getClass();
        File file = new File(lottieConfig.w.getCacheDir(), "lottie_network_cache");
        // A plain file with this name would block mkdirs, so it is removed first. mkdirs' result
        // is ignored, so the returned File may still not be a directory.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public File writeToCache(String str, InputStream inputStream, CacheFormat cacheFormat) throws IOException {
        // Writes to the ".temp" name. An existing file there is truncated and overwritten.
        File file = new File(cacheDir(), buildCacheName(str, cacheFormat, true));
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read != -1) {
                        fileOutputStream.write(bArr, 0, read);
                    } else {
                        fileOutputStream.flush();
                        return file;
                    }
                }
            } finally {
                // Both streams are closed on every path, including the caller's input stream.
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    @Override
    public void onCloseMenu(OptionsMenu menu, boolean z) {
        if (menu instanceof OptionsSubMenu) {
            ((OptionsSubMenu) menu).parentMenu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((m_2) this.target).z;
        if (callback != null) {
            callback.onCloseMenu(menu, z);
        }
    }

    @Override
    public void onSuccess() {
        SplashActivity splashActivity = (SplashActivity) this.target;
        // Ads load first, then the timer starts; timerStarted is set only after startTimer
        // returns.
        splashActivity.loadAds();
        splashActivity.startTimer(splashActivity.splashDurationMillis);
        splashActivity.timerStarted = true;
    }

    @Override
    public Descriptor build() {
        return (FunctionDeclaration) this.target;
    }

    @Override
    public WindowInsetsState onApplyInsets(View view, WindowInsetsState insets) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        // Only changed insets are handled. Objects.equals also covers a stored null.
        if (!Objects.equals(coordinatorLayout.I, insets)) {
            coordinatorLayout.I = insets;
            int i = 0;
            boolean z = insets.getTopInset() > 0;
            coordinatorLayout.J = z;
            // Drawing is skipped only when there is no top inset and no background.
            coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
            WindowInsetsImpl impl = insets.impl;
            if (!impl.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                loop1:
                while (true) {
                    if (i >= childCount) {
                        break;
                    }
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap views = ViewRegistry.views;
                    if (childAt.getFitsSystemWindows() && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null) {
                        // The scan stops at the first fitting child with a behavior once the
                        // insets are consumed.
                        if (impl.isConsumed()) {
                            break loop1;
                        }
                    }
                    i++;
                }
            }
            coordinatorLayout.requestLayout();
        }
        // The same insets object is always returned.
        return insets;
    }

    @Override
    public CopyBuilder setHiddenForResolutionEverywhereBesideSupercalls() {
        return this;
    }

    @Override
    public void onError(String str) {
        SplashActivity splashActivity = (SplashActivity) this.target;
        // On error the splash opens the main screen and then finishes itself.
        splashActivity.openMainActivity();
        splashActivity.finish();
    }

    @Override
    public CopyBuilder setValueParameters(List list) {
        return this;
    }

    @Override
    public void onOverlayReady(Object obj) {
        PromoOverlay overlay = (PromoOverlay) obj;
        // The counter grows even when no callback is set.
        Counters.eventCount++;
        ActionCallback callback = (ActionCallback) this.target;
        if (callback != null) {
            callback.onAction();
        }
    }

    /** Builds the scheduler settings with per-priority delays and flags. */
    @Override
    public Object get() {
        // The clock comes from the wrapped provider and must not be null.
        Clock clock = (Clock) ((Provider) this.target).get();
        HashMap hashMap = new HashMap();
        Priority defaultPriority = Priority.DEFAULT;
        Set emptySet = Collections.emptySet();
        if (emptySet != null) {
            hashMap.put(defaultPriority, new PriorityConfig(30000L, 86400000L, emptySet));
            Priority highestPriority = Priority.HIGHEST;
            Set emptySet2 = Collections.emptySet();
            if (emptySet2 != null) {
                hashMap.put(highestPriority, new PriorityConfig(1000L, 86400000L, emptySet2));
                Priority veryLowPriority = Priority.VERY_LOW;
                Set emptySet3 = Collections.emptySet();
                if (emptySet3 != null) {
                    // VERY_LOW is the only priority given a flag, DEVICE_IDLE.
                    Set unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(new ScheduleFlag[]{ScheduleFlag.DEVICE_IDLE})));
                    if (unmodifiableSet != null) {
                        hashMap.put(veryLowPriority, new PriorityConfig(86400000L, 86400000L, unmodifiableSet));
                        if (clock == null) {
                            throw new NullPointerException("missing required property: clock");
                        } else if (hashMap.keySet().size() >= Priority.values().length) {
                            new HashMap();
                            return new SchedulerSettings(clock, hashMap);
                        } else {
                            throw new IllegalStateException("Not all priorities have been configured");
                        }
                    } else {
                        throw new NullPointerException("Null flags");
                    }
                } else {
                    throw new NullPointerException("Null flags");
                }
            } else {
                throw new NullPointerException("Null flags");
            }
        } else {
            throw new NullPointerException("Null flags");
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onPositionChanged(int i) {
    }

    @Override
    public int j() {
        p0_2 layoutManager = (p0_2) this.target;
        // For example, n 1080 with F() 48 gives 1032.
        return layoutManager.n - layoutManager.F();
    }

    @Override
    public void k() {
    }

    @Override
    public CopyBuilder setName(DeclarationName name) {
        ViewUtils.checkNotNull(name, "name");
        return this;
    }

    @Override
    public void lock() {
        ((Lock) this.target).lock();
    }

    @Override
    public CopyBuilder setAdditionalAnnotations(AnnotationSet additionalAnnotations) {
        ViewUtils.checkNotNull(additionalAnnotations, "additionalAnnotations");
        return this;
    }

    @Override
    public CopyBuilder setSubstitution(TypeSubstitution substitution) {
        return this;
    }

    @Override
    public void o(Object obj) {
        InitResult result = (InitResult) obj;
        lo.b("Initialized webview successfully for SDKCore.");
        // The "sgs" event and the initialized mark happen only with the y8 flag on. That mark is
        // what stops retries in J.
        if (((Boolean) FlagRegistry.instance.flags.read(lc_2.y8)).booleanValue()) {
            SignalGenerator generator = (SignalGenerator) this.target;
            PromoConfig.logEvent(generator.reportingClient, generator.reportingContext, "sgs", new Pair<>("sgi_rn", Integer.toString(generator.initAttempts.get())));
            generator.initialized.set(true);
        }
    }

    @Override
    public void onComplete(MediaView mediaView) {
        VideoEventListener listener = ((NativeAdAdapter) this.target).listener;
        if (listener != null) {
            // Completion is the only MediaView event forwarded; the other overrides do nothing.
            listener.onVideoComplete();
        }
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public void onPause(MediaView mediaView) {
    }

    @Override
    public void onPlay(MediaView mediaView) {
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float f) {
    }

    @Override
    public void onAdFailedToShow(String str) {
        AppOpenAdsActivity activity = (AppOpenAdsActivity) this.target;
        activity.setResult(-1);
        activity.finish();
    }

    @Override
    public int q(View view) {
        q0_2 layoutParams = (q0_2) view.getLayoutParams();
        ((p0_2) this.target).getClass();
        // For example, left 20, b.left 4 and leftMargin 8 give 8.
        return view.getLeft() - ((q0_2) view.getLayoutParams()).b.left - layoutParams.leftMargin;
    }

    @Override
    public CopyBuilder setCopyOverrides() {
        return this;
    }

    @Override
    public Object s() {
        l3_2 holder = (l3_2) this.target;
        // The holder fields are passed positionally, so their order must match the Engine
        // constructor.
        return new Engine((WorkerPool) holder.w, (WorkerPool) holder.x, (WorkerPool) holder.y, (WorkerPool) holder.z, (EngineOptions) holder.A, (EngineListener) holder.B, (androidx.appcompat.app.p0_2) holder.C);
    }

    @Override
    public CopyBuilder setOriginal() {
        return this;
    }

    @Override
    public CopyBuilder setReturnType(TypeReference type) {
        ViewUtils.checkNotNull(type, "type");
        return this;
    }

    @Override
    public void unlock() {
        ((Lock) this.target).unlock();
    }

    @Override
    public CopyBuilder setKind(int n) {
        EnumChecks.checkNotNull(n, "kind");
        return this;
    }

    @Override
    public void onTaskDone(Object obj) {
        TaskResult result = (TaskResult) obj;
        PendingState state = ((GlueClient) this.target).state;
        Request request;
        // pending is cleared and the request read under the state lock. The send happens after the
        // lock is released, and nothing is sent when no request is held.
        synchronized (state) {
            state.pending = false;
            request = (Request) ((ValueHolder) state.holder).value;
        }
        if (request != null) {
            ((Dispatcher) state.dispatcher).send(request, 2441);
        }
    }

    @Override
    public boolean onOpenSubMenu(OptionsMenu menu) {
        m_2 presenter = (m_2) this.target;
        // Opening the presenter's own x menu is refused.
        if (menu == presenter.x) {
            return false;
        }
        ((OptionsSubMenu) menu).item.getClass();
        presenter.getClass();
        PresenterCallback callback = presenter.z;
        return callback != null ? callback.onOpenSubMenu(menu) : false;
    }

    @Override
    public void y() {
    }

    @Override
    public CopyBuilder setVisibility(DeclarationVisibility visibility) {
        ViewUtils.checkNotNull(visibility, "visibility");
        return this;
    }

    public CallbackAdapter(int i) {
        // Case 26 wraps Clocks.provider. Every other value builds an async Handler on the main
        // looper.
        switch (i) {

            case 26: {
                this.target = Clocks.provider;
                return;
            }
            default: {
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerFactory.createAsync(mainLooper);
                } else {
                    // Reflectively create an async handler on older platforms.
                    try {
                        handler = (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
                        // If the hidden constructor cannot be reached, this falls back to a plain
                        // Handler that is not async.
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // An exception thrown by the constructor itself is rethrown unwrapped. A
                        // checked cause is wrapped in RuntimeException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw ((RuntimeException) cause);
                        } else if (cause instanceof Error) {
                            throw ((Error) cause);
                        } else {
                            throw new RuntimeException(cause);
                        }
                    }
                }
                this.target = handler;
                return;
            }
        }
    }

}
