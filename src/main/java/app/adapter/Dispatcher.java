package app.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.airbnb.lottie.b0_2;
import com.airbnb.lottie.p_2;
import com.google.android.gms.internal.ads.b7_2;
import com.google.android.gms.internal.ads.bj0;
import com.google.android.gms.internal.ads.cg;
import com.google.android.gms.internal.ads.d90;
import com.google.android.gms.internal.ads.fj0;
import com.google.android.gms.internal.ads.ii0;
import com.google.android.gms.internal.ads.jr0;
import com.google.android.gms.internal.ads.jv;
import com.google.android.gms.internal.ads.lo;
import com.google.android.gms.internal.ads.m5_2;
import com.google.android.gms.internal.ads.oi;
import com.google.android.gms.internal.ads.ov;
import com.google.android.gms.internal.ads.po;
import com.google.android.gms.internal.ads.wi;
import com.google.android.gms.internal.ads.wq;
import com.google.android.gms.internal.ads.x41;
import com.google.android.gms.internal.ads.yi;
import com.google.android.gms.internal.ads.z41;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.l_2;

import work.ListenerEvent;
import work.EventSource;
import work.ClassLoaders;
import work.FailureEvent;

import app.glue.TaggedHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipInputStream;

import signature.ClassMap;
import signature.MethodBuilder;
import signature.TypeRef;
import signature.MethodEntry;

import reflection.ViewFinder;

import functions.JoinFunctions;

import view.Listener;
import view.InsetsHolder;
import view.WindowInsetsWrapper;

import graphics.InsetValues;

import padding.PaddingConfig;

import sheet.BottomSheetHolder;

import collections.CollectionUtils;
import collections.ListUtils;

import strings.StringUtils;

import http.HttpCallback;
import http.HttpResponse;
import http.ErrorLogger;
import http.HttpRequester;

import transport.HttpRequest;

import tuple.ValuePair;

import runtime.PromoItem;

import client.AdServiceLocator;
import client.AdService;
import client.AdLogger;

import mediation.LoadedAd;
import mediation.ResultSink;

/**
 * Each instance does one of several unrelated jobs chosen by kind, and every method casts primary
 * and secondary to the types that its job expects. Calling a method meant for another kind throws
 * ClassCastException.
 */
public final class Dispatcher implements ResultSink, jr0, ii0, Listener, EventSource {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * The argument order is reversed here: the first object goes to secondary and the second to
     * primary. The boolean is ignored.
     */
    public Dispatcher(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.secondary = obj;
        this.primary = obj2;
    }

    public Dispatcher(Object obj, int kind, Object obj2) {
        this.kind = kind;
        this.primary = obj;
        this.secondary = obj2;
    }

    private final void reportFailure(Throwable th) {
    }

    private final void reportResult(Object obj) {
    }

    @Override
    public void J(Throwable th) {
        int i = this.kind;
        // Kind 6 queues a task on po.e before forwarding the failure to primary. Kind 7 drops
        // failures. Every other kind marks the bj0 in secondary as failed and then hands it to the
        // fj0 in primary.
        if (i != 6) {
            if (i != 7) {
                bj0 adLoadTask = (bj0) this.secondary;
                adLoadTask.c0(th);
                adLoadTask.a0(false);
                ((fj0) this.primary).a(adLoadTask);
                return;
            }
            return;
        }
        b7_2 adTask = new b7_2((ov) this.secondary, 20);
        po.e.execute(adTask);
        ((jr0) this.primary).J(th);
    }

    @Override // mediation.ResultSink
    public void onAdFailedToLoad(errors.LoadError error) {
        try {
            oi mediationListener = (oi) this.primary;
            String canonicalName = ((yi) this.secondary).v.getClass().getCanonicalName();
            int code = error.code;
            String message = error.message;
            lo.b(canonicalName + "failed to loaded mediation ad: ErrorCode = " + code + ". ErrorMessage = " + message + ". ErrorDomain = " + error.domain);
            // A RemoteException from any listener call skips the calls after it, so the listener
            // may get only some of the three notifications.
            mediationListener.r1(error.toParcel());
            mediationListener.Y0(code, message);
            mediationListener.v(error.code);
        } catch (RemoteException e) {
            lo.d();
        }
    }

    /**
     * Errors thrown by onFailure itself are rethrown only when fatal. Otherwise they are printed
     * and swallowed.
     */
    public void handleException(Throwable th) {
        try {
            ((HttpCallback) this.primary).onFailure((HttpRequester) this.secondary, th);
        } catch (Throwable th2) {
            ErrorLogger.rethrowIfFatal(th2);
            th2.printStackTrace();
        }
    }

    public TaggedHolder findKotlinClass(names.ClassId classId, metadata.MetadataVersion metadataVersion) {
        // Nested classes use '$' in binary names. For example, relative name "Outer.Inner" in
        // package "a.b" becomes "a.b.Outer$Inner". The root package adds no prefix.
        String className = StringUtils.replace(classId.getRelativeName().asString(), '.', '$');
        if (!classId.getPackageName().isRoot()) {
            className = classId.getPackageName() + "." + className;
        }
        Class<?> cls = ClassLoaders.findClass((ClassLoader) this.primary, className);
        reflect.KotlinClassId kotlinClass = cls != null ? ViewFinder.forClass(cls) : null;
        // Returns null both when the class is not found and when forClass gives nothing.
        if (kotlinClass != null) {
            return new TaggedHolder(kotlinClass, 5);
        }
        return null;
    }

    @Override // view.Listener
    public WindowInsetsWrapper applyWindowInsets(View view, WindowInsetsWrapper windowInsetsWrapper) {
        PaddingConfig paddingConfig = (PaddingConfig) this.secondary;
        int start = paddingConfig.start;
        BottomSheetHolder bottomSheetHolder = (BottomSheetHolder) this.primary;
        InsetsHolder holder = windowInsetsWrapper.impl;
        InsetValues bars = holder.getInsets(7);
        InsetValues gestureInsets = holder.getInsets(32);
        int topInset = bars.top;
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) bottomSheetHolder.behavior;
        bottomSheetBehavior.w = topInset;
        boolean isRtl = Boolean.valueOf(l_2.e(view)).booleanValue();
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean fitBottom = bottomSheetBehavior.o;
        if (fitBottom) {
            int bottomInset = windowInsetsWrapper.bottomInset();
            bottomSheetBehavior.v = bottomInset;
            paddingBottom = bottomInset + paddingConfig.bottom;
        }
        // Start and end padding map to left and right by layout direction. For example, in RTL
        // with start 8, end 16 and bars.left 24, paddingLeft is 16 + 24 = 40.
        boolean rtl = isRtl;
        int end = paddingConfig.end;
        if (bottomSheetBehavior.p) {
            paddingLeft = (rtl ? end : start) + bars.left;
        }
        if (bottomSheetBehavior.q) {
            paddingRight = (rtl ? start : end) + bars.right;
        }
        // The layout params are written back only when some margin really changed. Otherwise only
        // the padding is applied.
        boolean changed = true;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean fitLeftMargin = bottomSheetBehavior.s;
        int left = bars.left;
        if (fitLeftMargin) {
            if (marginLayoutParams.leftMargin != left) {
                marginLayoutParams.leftMargin = left;
            } else {
                changed = false;
            }
        } else {
            changed = false;
        }
        boolean fitRightMargin = bottomSheetBehavior.t;
        int right = bars.right;
        if (fitRightMargin && marginLayoutParams.rightMargin != right) {
            marginLayoutParams.rightMargin = right;
            changed = true;
        }
        boolean fitTopMargin = bottomSheetBehavior.u;
        int top = bars.top;
        if (fitTopMargin && marginLayoutParams.topMargin != top) {
            marginLayoutParams.topMargin = top;
        } else if (!changed) {
            view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
            if (bottomSheetHolder.updateGestureInset) {
                bottomSheetBehavior.m = gestureInsets.bottom;
            }
            // I() runs only when the bottom inset or the gesture inset was stored on the
            // behaviour.
            if (fitBottom || bottomSheetHolder.updateGestureInset) {
                bottomSheetBehavior.I();
            }
            return windowInsetsWrapper;
        }
        view.setLayoutParams(marginLayoutParams);
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        if (bottomSheetHolder.updateGestureInset) {
            bottomSheetBehavior.m = gestureInsets.bottom;
        }
        if (fitBottom || bottomSheetHolder.updateGestureInset) {
            bottomSheetBehavior.I();
        }
        return windowInsetsWrapper;
    }

    public b0_2 fetchLottieComposition(String url, InputStream inputStream, String contentType, String cacheKey) throws IOException {
        b0_2 lottieComposition;
        // A missing content type is treated as JSON.
        if (contentType == null) {
            contentType = "application/json";
        }
        // Zip archives are recognised by content type or by the .lottie extension.
        boolean isZip = true;
        // The query string is stripped before the extension check, so "x/a.lottie?v=2" counts as a
        // zip.
        if (!contentType.contains("application/zip") && !contentType.contains("application/x-zip") && !contentType.contains("application/x-zip-compressed") && !url.split("\\?")[0].endsWith(".lottie")) {
            isZip = false;
        }
        FileExtension fileExtension;
        if (isZip) {
            logging.Logs.debug();
            fileExtension = FileExtension.ZIP;
            CallbackAdapter callbackAdapter = (CallbackAdapter) this.primary;
            if (cacheKey == null) {
                lottieComposition = p_2.f(new ZipInputStream(inputStream), null);
            } else {
                File writeToCache = callbackAdapter.writeToCache(url, inputStream, fileExtension);
                lottieComposition = p_2.f(new ZipInputStream(new FileInputStream(writeToCache)), url);
            }
        } else {
            logging.Logs.debug();
            fileExtension = FileExtension.JSON;
            CallbackAdapter callbackAdapter2 = (CallbackAdapter) this.primary;
            if (cacheKey == null) {
                lottieComposition = p_2.c(inputStream, null);
            } else {
                File writeToCache2 = callbackAdapter2.writeToCache(url, inputStream, fileExtension);
                lottieComposition = p_2.c(new FileInputStream(writeToCache2.getAbsolutePath()), url);
            }
        }
        // The cache file is renamed only when lottieComposition.a is non-null. A failed rename
        // only logs a warning, and the composition is still returned.
        if (cacheKey != null && lottieComposition.a != null) {
            // Move the finished temporary cache file to its final name.
            CallbackAdapter callbackAdapter3 = (CallbackAdapter) this.primary;
            String buildCacheName = CallbackAdapter.buildCacheName(url, fileExtension, true);
            File file = new File(callbackAdapter3.cacheDir(), buildCacheName);
            // Removing ".temp" from the path turns the temporary name into the final cache name.
            String absolutePath = file.getAbsolutePath().replace(".temp", "");
            File file2 = new File(absolutePath);
            boolean renameTo = file.renameTo(file2);
            file2.toString();
            logging.Logs.debug();
            if (!renameTo) {
                logging.Logs.warning("Unable to rename cache file " + file.getAbsolutePath() + " to " + file2.getAbsolutePath() + ".");
            }
        }
        return lottieComposition;
    }

    public void recordMethod(String methodName, visitors.Visitor visitor) {
        Map<String, MethodEntry> map;
        map = ((ClassMap) this.secondary).signatures;
        MethodBuilder methodBuilder = new MethodBuilder(this, methodName);
        // The visitor must set the name, the parameters and returnType on the builder. The
        // descriptor is read from the builder straight after this call.
        visitor.visit(methodBuilder);
        ArrayList arrayList = methodBuilder.parameters;
        ArrayList arrayList2 = new ArrayList(ListUtils.sizeHint(arrayList));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add((String) ((ValuePair) it.next()).first);
        }
        ValuePair returnPair = methodBuilder.returnType;
        String returnDescriptor = (String) returnPair.first;
        String name = methodBuilder.name;
        StringBuilder builder = new StringBuilder();
        builder.append(name);
        builder.append('(');
        builder.append(CollectionUtils.join(arrayList2, "", null, null, JoinFunctions.MAPPER, 30));
        builder.append(')');
        // Return descriptors longer than one character are wrapped as an object type, so
        // "java/lang/String" becomes "Ljava/lang/String;". One-character descriptors stay as they
        // are.
        builder.append(returnDescriptor.length() > 1 ? "L" + returnDescriptor + ";" : returnDescriptor);
        String descriptor = builder.toString();
        String internalName = (String) this.primary;
        String key = internalName + '.' + descriptor;
        TypeRef typeRef = (TypeRef) returnPair.second;
        ArrayList arrayList3 = new ArrayList(ListUtils.sizeHint(arrayList));
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            arrayList3.add((TypeRef) ((ValuePair) it2.next()).second);
        }
        // The key is "internalName.descriptor", and a second method with the same key replaces the
        // earlier entry.
        map.put(key, new MethodEntry(typeRef, arrayList3));
    }

    @Override // mediation.ResultSink
    public Object setListener(Object obj) {
        oi mediationListener = (oi) this.primary;
        try {
            ((yi) this.secondary).A = (LoadedAd) obj;
            mediationListener.n();
        } catch (RemoteException e) {
            lo.d();
        }
        return new wi(mediationListener);
    }

    public void dispatchLifecycleEvent(com.bumptech.glide.d state) {
        ((androidx.lifecycle.d0_2) this.primary).j(state);
        if (state instanceof ListenerEvent) {
            ((events.EventDispatcher) this.secondary).complete((ListenerEvent) state);
        } else if (state instanceof FailureEvent) {
            ((events.EventDispatcher) this.secondary).fail(((FailureEvent) state).error);
        }
    }

    public void processRequest(HttpRequest httpRequest) {
        HttpRequester httpRequester = (HttpRequester) this.secondary;
        HttpResponse response;
        try {
            // When parsing fails, the request goes to onFailure and onResponse is never called.
            response = httpRequester.parseResponse(httpRequest);
        } catch (Throwable th) {
            ErrorLogger.rethrowIfFatal(th);
            handleException(th);
            return;
        }
        try {
            ((HttpCallback) this.primary).onResponse((HttpRequester) this.secondary, response);
        } catch (Throwable th2) {
            // Errors from onResponse are printed and are not passed to onFailure.
            ErrorLogger.rethrowIfFatal(th2);
            th2.printStackTrace();
        }
    }

    public void addTrackedItem(z41 item) {
        ((List) this.secondary).add(item);
    }

    public synchronized String getValue() {
        return (String) this.secondary;
    }

    @Override
    public Object l(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        d90 pingStore = (d90) this.primary;
        ContentValues contentValues = new ContentValues();
        m5_2 pingRecord = (m5_2) this.secondary;
        contentValues.put("timestamp", Long.valueOf(pingRecord.a));
        contentValues.put("gws_query_id", (String) pingRecord.c);
        contentValues.put("url", (String) pingRecord.d);
        // The stored event_state is one less than pingRecord.b, so b = 1 is stored as 0.
        contentValues.put("event_state", Integer.valueOf(pingRecord.b - 1));
        // The insert result is not checked. The service is told about buffered pings whether the
        // row was written or not.
        database.insert("offline_buffered_pings", null, contentValues);
        Context context = pingStore.v;
        AdServiceLocator adServiceLocator = PromoItem.instance.serviceLocator;
        AdService service = AdServiceLocator.getService(context);
        if (service != null) {
            try {
                service.reportBufferedPings(new dynamic.WrappedObject(context));
                return null;
            } catch (RemoteException unused) {
                AdLogger.logRemoteError();
                return null;
            }
        }
        // Every path returns null.
        return null;
    }

    public void addPendingItem(z41 item) {
        ((List) this.primary).add(item);
    }

    @Override
    public void o(Object obj) {
        // Kind 7 forwards the value to the wq together with the primary string and the secondary
        // cg. Kind 6 queues a task and then forwards to primary. Other kinds ignore the value.
        int i = this.kind;
        if (i != 6) {
            if (i != 7) {
                return;
            }
            ((wq) obj).a1((String) this.primary, (cg) this.secondary);
        } else {
            jv adResult = (jv) obj;
            b7_2 adTask = new b7_2((ov) this.secondary, 20);
            po.e.execute(adTask);
            ((jr0) this.primary).o(adResult);
        }
    }

    public x41 createResult() {
        List list = (List) this.secondary;
        List list2 = (List) this.primary;
        // Primary is passed as the first list and secondary as the second.
        return new x41(list2, list);
    }

    public Dispatcher(EditText editText) {
        this.kind = 1;
        this.primary = editText;
        editing.TextWatcherHolder watcher = new editing.TextWatcherHolder(editText);
        this.secondary = watcher;
        // The watcher is attached before the editable factory is installed.
        editText.addTextChangedListener(watcher);
        // Double-checked locking keeps one shared factory even when several edit texts are built
        // at the same time.
        if (editing.EditableFactory.instance == null) {
            Object lock = editing.EditableFactory.lock;
            synchronized (lock) {
                if (editing.EditableFactory.instance == null) {
                    editing.EditableFactory factory = new editing.EditableFactory();
                    try {
                        // The class is only looked up here, not initialised. If the lookup fails,
                        // changeWatcherClass stays unset, but the factory is still installed.
                        editing.EditableFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, editing.EditableFactory.class.getClassLoader());
                    } catch (Throwable unused) {
                        // The watcher class may be missing on this platform.
                    }
                    editing.EditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(editing.EditableFactory.instance);
    }

    public Dispatcher(ClassMap classMap, String str) {
        this.kind = 15;
        this.secondary = classMap;
        this.primary = str;
    }

    /**
     * The int and the String arguments are ignored. A null list becomes an empty list, and any
     * other list is kept behind a read-only view.
     */
    public Dispatcher(int i, String str, ArrayList arrayList, byte[] bArr) {
        this.kind = 3;
        this.primary = arrayList == null ? Collections.emptyList() : Collections.unmodifiableList(arrayList);
        this.secondary = bArr;
    }

    public Dispatcher(int i, int i2) {
        this.kind = 10;
        // A size of zero gives a shared immutable empty list. Adding items through addPendingItem
        // or addTrackedItem on such an instance throws UnsupportedOperationException.
        this.primary = i == 0 ? Collections.emptyList() : new ArrayList(i);
        this.secondary = i2 == 0 ? Collections.emptyList() : new ArrayList(i2);
    }

    /**
     * Kinds other than 13, 14 and 17 leave both slots null.
     */
    public Dispatcher(int i) {
        this.kind = i;
        if (i == 13) {
            this.primary = new androidx.lifecycle.d0_2();
            events.EventDispatcher eventDispatcher = new events.EventDispatcher();
            this.secondary = eventDispatcher;
            // Both slots must be assigned before this call, because it casts primary and
            // secondary.
            dispatchLifecycleEvent(EventSource.INITIAL_STATE);
        } else if (i == 14) {
            this.primary = new ArrayList();
            this.secondary = new ArrayList();
        } else if (i == 17) {
            this.primary = Executors.newSingleThreadExecutor();
            this.secondary = Executors.newFixedThreadPool(3);
        }
    }

    public Dispatcher(ClassLoader classLoader) {
        this.kind = 20;
        this.primary = classLoader;
        this.secondary = new loader.LoaderState(0);
    }
}
