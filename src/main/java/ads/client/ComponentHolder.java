/*
 * Bundles many small builders and holders into one class: the constructor sets `kind`, and `kind`
 * decides what the five untyped slots hold. Kind 4 checks each dependency request against frozen
 * sets of declared keys before passing it to a wrapped container. Kind 1 lazily builds and caches
 * a view model. Kind 7 sends persisted crash reports. The parameterless-kind builders assemble
 * events and stack frames, HTTP requests and an HTTP client, each checking required slots when
 * built. Every method casts the slots to the layout of one kind, so call it only on a holder built
 * with that layout.
 */
package ads.client;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.l3_2;

import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.io;
import com.google.android.gms.internal.ads.nc1;
import com.google.android.gms.internal.ads.v9_2;
import com.google.firebase.components.DependencyException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Multipurpose holder: what the five object slots contain depends on {@link #kind}.
 */
public final class ComponentHolder implements sb.c_2, fa.b_2, kd.k_2 {
    /**
     * Set once by the constructor that was used; `toString` gives its own text only for kind 8.
     */
    public final int kind;

    /**
     * Each method casts the slots to the types of its kind. In kind 4, `primary` to `quaternary`
     * hold the allowed direct, provider, deferred and set keys, and `extra` holds the container.
     */
    public Object primary;

    public Object secondary;

    public Object tertiary;

    public Object quaternary;

    public Object extra;

    /** The event types a kind-4 component may publish. */
    public Set publishedEvents;

    /**
     * Kind 5 with every slot null; the flag is ignored.
     */
    public ComponentHolder(boolean valinit) {
        this.kind = 5;
    }

    /**
     * Logs a "no_ads_fallback" action for the given flow, tagged with the registry's version
     * string; `RewardedAdCreationTask` calls it with "rewarded".
     */
    public static void reportNoAdsFallback(Context context, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "no_ads_fallback");
        bundle.putString("flow", type);
        AdClientRegistry registry = AdClientRegistry.instance;
        io util = registry.util;
        String version = registry.versionInfo.v;
        // `getClass()` here only forces a `NullPointerException` when `util` is null, before it is
        // captured by the callback.
        util.getClass();
        io.k(context, version, bundle, new nc1(util));
    }

    /** Turns a key/value map into a sorted list of custom attribute entries. */
    public static ArrayList toCustomAttributes(Map map) {
        // Presized to the map size, since each entry yields exactly one attribute.
        ArrayList arrayList = new ArrayList<>();
        arrayList.ensureCapacity(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            // A null key or value aborts the whole conversion with a `NullPointerException`;
            // nothing partial is returned.
            if (key == null) {
                throw new NullPointerException("Null key");
            }
            String value = (String) entry.getValue();
            if (value == null) {
                throw new NullPointerException("Null value");
            }
            arrayList.add(new na.a0_2(key, value));
        }
        // The result is sorted with the shared comparator, so its order comes from that comparator
        // and not from the map's iteration order.
        Collections.sort(arrayList, new if_.b_2(1));
        return arrayList;
    }

    /**
     * Kind 4 direct lookup by class: a class outside the direct set throws `DependencyException`,
     * even if the container could supply it.
     */
    @Override
    public Object a(Class cls) {
        fa.n qualified = fa.n.a(cls);
        if (!((Set) this.primary).contains(qualified)) {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency %s.", new Object[]{cls}));
        }
        Object instance = ((fa.b_2) this.extra).a(cls);
        // A request for za.a_2 gets the container's publisher wrapped in an fa.o_2 that lets
        // through only the component's published event types.
        if (!cls.equals(za.a_2.class)) {
            return instance;
        }
        za.a_2 publisher = (za.a_2) instance;
        return new fa.o_2(this.publishedEvents, publisher);
    }

    /**
     * Same check as the class-based lookup, but by qualified key and with no publisher wrapping.
     */
    @Override
    public Object b(fa.n qualified) {
        if (!((Set) this.primary).contains(qualified)) {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency %s.", new Object[]{qualified}));
        }
        return ((fa.b_2) this.extra).b(qualified);
    }

    /**
     * Provider requests are checked against the provider set in `secondary`, so a key declared
     * only as direct cannot be fetched as a provider.
     */
    @Override
    public bb.b_2 f(fa.n qualified) {
        if (!((Set) this.secondary).contains(qualified)) {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency Provider<%s>.", new Object[]{qualified}));
        }
        return ((fa.b_2) this.extra).f(qualified);
    }

    @Override
    public bb.b_2 g(Class cls) {
        return f(fa.n.a(cls));
    }

    /**
     * Deferred requests are checked against the deferred set in `tertiary`.
     */
    @Override
    public fa.l_2 e(fa.n qualified) {
        if (!((Set) this.tertiary).contains(qualified)) {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency Deferred<%s>.", new Object[]{qualified}));
        }
        return ((fa.b_2) this.extra).e(qualified);
    }

    public fa.l_2 getDeferredOf(Class cls) {
        return e(fa.n.a(cls));
    }

    /**
     * Set requests are checked only against the direct-set keys in `quaternary`.
     */
    @Override
    public Set c(fa.n qualified) {
        if (!((Set) this.quaternary).contains(qualified)) {
            throw new DependencyException(String.format("Attempting to request an undeclared dependency Set<%s>.", new Object[]{qualified}));
        }
        return ((fa.b_2) this.extra).c(qualified);
    }

    public Set getSetOf(Class cls) {
        return c(fa.n.a(cls));
    }

    /**
     * Kind 6: this method and the other visitor calls go to the delegate kept in `primary`.
     */
    @Override
    public void h(rd.f name, rd.b_2 classId, rd.f entryName) {
        ((kd.k_2) this.primary).h(name, classId, entryName);
    }

    @Override
    public void i(rd.f name, wd.f value) {
        ((kd.k_2) this.primary).i(name, value);
    }

    /**
     * Closes the collected element list: first ends the delegate's own visit, then packs the
     * gathered elements into one array value and gives it to the visitor under the stored name.
     */
    @Override
    public void d() {
        ((kd.k_2) this.secondary).d();
        wd.a_2 value = new wd.a_2((tc.b_2) tb.k_2.A0((ArrayList) this.extra));
        ((l3_2) this.tertiary).m((rd.f) this.quaternary, value);
    }

    @Override
    public kd.l_2 s(rd.f name) {
        return ((kd.k_2) this.primary).s(name);
    }

    @Override
    public kd.k_2 k(rd.b_2 classId, rd.f name) {
        return ((kd.k_2) this.primary).k(classId, name);
    }

    public ComponentHolder(fa.a_2 component, fa.b_2 container) {
        // Sorts each declared dependency by injection style (0 direct, 2 deferred, anything else
        // provider) and by type (2 means a set). For example, injection 1 with type 2 lands in
        // `setProviderInjections`.
        this.kind = 4;
        HashSet directInjections = new HashSet<>();
        HashSet providerInjections = new HashSet<>();
        HashSet deferredInjections = new HashSet<>();
        HashSet setDirectInjections = new HashSet<>();
        HashSet setProviderInjections = new HashSet<>();
        for (fa.h_2 dependency : (Set<fa.h_2>) component.c) {
            int injection = dependency.c;
            boolean direct = injection == 0;
            int type = dependency.b;
            fa.n qualified = dependency.a;
            if (direct) {
                if (type == 2) {
                    setDirectInjections.add(qualified);
                    continue;
                }
                directInjections.add(qualified);
                continue;
            }
            if (injection == 2) {
                deferredInjections.add(qualified);
                continue;
            }
            if (type == 2) {
                setProviderInjections.add(qualified);
                continue;
            }
            providerInjections.add(qualified);
        }
        // A component that publishes any event types may request the publisher class directly; the
        // class lookup then wraps it so only those types pass.
        if (!component.g.isEmpty()) {
            directInjections.add(fa.n.a(za.a_2.class));
        }
        // Frozen so that the declared sets cannot change after construction.
        this.primary = Collections.unmodifiableSet(directInjections);
        this.secondary = Collections.unmodifiableSet(providerInjections);
        this.tertiary = Collections.unmodifiableSet(deferredInjections);
        this.quaternary = Collections.unmodifiableSet(setDirectInjections);
        Collections.unmodifiableSet(setProviderInjections);
        this.publishedEvents = (Set) component.g;
        this.extra = container;
    }

    /** Queues persisted reports for sending, limited to one session when a session id is given. */
    public u8.n sendReports(String sessionId, Executor executor) {
        // Kind 7: reads report files from the persistence object in `secondary` and sends them
        // through the sender in `tertiary`.
        ArrayList files = ((qa.a_2) this.secondary).b();
        ArrayList arrayList = new ArrayList<>();
        for (File file : (ArrayList<File>) files) {
            // A file that fails to read or parse is deleted and skipped; the rest of the batch
            // still proceeds.
            try {
                oa.a_2 transform = qa.a_2.f;
                String json = qa.a_2.e(file);
                transform.getClass();
                na.x_2 report = oa.a_2.h(json);
                String name = file.getName();
                arrayList.add(new la.a_2(report, name, file));
            } catch (IOException unused) {
                Objects.toString(file);
                file.delete();
            }
        }
        ArrayList arrayList2 = new ArrayList<>();
        for (la.a_2 report : (ArrayList<la.a_2>) arrayList) {
            // With a session id, only reports from that session are sent; with null, every report
            // found is queued.
            if (sessionId != null && !sessionId.equals(report.b)) {
                continue;
            }
            ra.a_2 sender = (ra.a_2) this.tertiary;
            // A session id makes the send urgent, which skips the normal enqueue path below.
            int urgent = sessionId != null ? 1 : 0;
            ra.c_2 reportQueue = sender.a;
            ArrayBlockingQueue lock = reportQueue.f;
            u8.h_2 taskCompletionSource;
            // Holding the queue's lock keeps the capacity check and the hand-off together against
            // other code that uses the same lock.
            synchronized (lock) {
                taskCompletionSource = new u8.h_2();
                if (urgent != 0) {
                    ((AtomicInteger) reportQueue.i.w).getAndIncrement();
                    // Below capacity, the report is handed to the queue's executor and its task is
                    // completed at once, not when sending ends. At capacity, `reportQueue.a()`
                    // runs, a second counter is incremented and the task completes without
                    // sending.
                    if (reportQueue.f.size() < reportQueue.e) {
                        String name = report.b;
                        Log.isLoggable("FirebaseCrashlytics", 3);
                        reportQueue.f.size();
                        Log.isLoggable("FirebaseCrashlytics", 3);
                        reportQueue.g.execute(new androidx.fragment.app.c_2(reportQueue, report, taskCompletionSource, 21));
                        Log.isLoggable("FirebaseCrashlytics", 3);
                        taskCompletionSource.c(report);
                    } else {
                        reportQueue.a();
                        String name2 = report.b;
                        Log.isLoggable("FirebaseCrashlytics", 3);
                        ((AtomicInteger) reportQueue.i.x).getAndIncrement();
                        taskCompletionSource.c(report);
                    }
                } else {
                    reportQueue.b(report, taskCompletionSource);
                }
            }
            // Each task's continuation runs on the given executor, and the returned result joins
            // all of them.
            arrayList2.add(taskCompletionSource.a.b(executor, new ab.b_2(this, 14)));
        }
        return n2.f.J(arrayList2);
    }

    /**
     * Kind 1: on the first call, builds the view model from the store, factory and extras
     * producers and caches it in `extra`; later calls return the cached one.
     */
    @Override
    public Object getValue() {
        androidx.lifecycle.a1_2 viewModel = (androidx.lifecycle.a1_2) this.extra;
        if (viewModel == null) {
            androidx.lifecycle.d1_2 factory;
            androidx.lifecycle.e1_2 store;
            f1.b_2 extras;
            // The producers run only while nothing is cached, so changes to what they would return
            // later are never seen.
            factory = (androidx.lifecycle.d1_2) ((ec.a_2) this.tertiary).c();
            store = (androidx.lifecycle.e1_2) ((ec.a_2) this.secondary).c();
            extras = (f1.b_2) ((ec.a_2) this.quaternary).c();
            viewModel = new androidx.appcompat.app.p0_2(store, factory, extras).p(tb.x_2.r((kc.d) this.primary));
            this.extra = viewModel;
        }
        return viewModel;
    }

    /**
     * Positional constructor; `createSessionReporter` uses it with kind 7, where the slot order
     * fixes what `sendReports` reads.
     */
    public ComponentHolder(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
        this.quaternary = fourth;
        this.extra = fifth;
    }

    /**
     * Only the class is null-checked; `extra` stays null until `getValue` fills it.
     */
    public ComponentHolder(kc.d viewModelClass, ec.a_2 storeProducer, ec.a_2 factoryProducer, ec.a_2 extrasProducer) {
        this.kind = 1;
        fc.j_2.f(viewModelClass, "viewModelClass");
        this.primary = viewModelClass;
        this.secondary = storeProducer;
        this.tertiary = factoryProducer;
        this.quaternary = extrasProducer;
    }

    /**
     * The delegate is stored twice: `primary` serves the forwarding methods and `secondary` is
     * ended in `d()`.
     */
    public ComponentHolder(l3_2 delegate, l3_2 visitor, rd.f name, ArrayList elements) {
        this.kind = 6;
        this.secondary = delegate;
        this.tertiary = visitor;
        this.quaternary = name;
        this.extra = elements;
        this.primary = delegate;
    }

    /**
     * Authority, package and certificates must be non-null, since `getClass()` throws on null, but
     * the query may be null. `extra` caches a joined id, so "a", "p", "q" gives "a-p-q" and a null
     * query gives "a-p-null".
     */
    public ComponentHolder(String providerAuthority, String providerPackage, String query, List certificates) {
        this.kind = 8;
        providerAuthority.getClass();
        this.primary = providerAuthority;
        providerPackage.getClass();
        this.secondary = providerPackage;
        this.tertiary = query;
        certificates.getClass();
        this.quaternary = certificates;
        this.extra = providerAuthority + "-" + providerPackage + "-" + query;
    }

    /**
     * Copies the event into a kind 9 builder, swaps in the current log content when there is any,
     * and rebuilds the app part when either key list is non-empty.
     */
    public static na.h0_2 mergeEvent(na.h0_2 event, ma.c_2 installationIdResult, androidx.appcompat.app.p0_2 userMetadata) {
        ComponentHolder builder = new ComponentHolder(9, false);
        builder.primary = event.a;
        builder.secondary = event.b;
        na.l1_2 app = (na.l1_2) (builder.tertiary = event.c);
        builder.quaternary = event.d;
        builder.extra = event.e;
        // With no log content, the event keeps its original log field.
        String logContent = ((ma.a_2) installationIdResult.w).c();
        if (logContent != null) {
            builder.extra = new na.q0_2(logContent);
        } else {
            Log.isLoggable("FirebaseCrashlytics", 2);
        }
        ArrayList customKeys = toCustomAttributes(((i8.i_2) userMetadata.w).y());
        ArrayList internalKeys = toCustomAttributes(((i8.i_2) userMetadata.x).y());
        // When both key maps are empty, the app part is reused unchanged.
        if (!customKeys.isEmpty() || !internalKeys.isEmpty()) {
            na.i0_2 application = (na.i0_2) app;
            na.k1_2 execution = application.a;
            na.t1_2 customAttributes = new na.t1_2(customKeys);
            na.t1_2 internalAttributes = new na.t1_2(internalKeys);
            String missing;
            // An app part without execution data cannot be rebuilt and throws
            // `IllegalStateException`.
            if (execution == null) {
                missing = " execution";
            } else {
                missing = "";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:".concat(missing));
            }
            Boolean background = application.d;
            na.j0_2 applicationExecution = (na.j0_2) execution;
            int uiOrientation = application.e;
            builder.tertiary = new na.i0_2(applicationExecution, customAttributes, internalAttributes, background, uiOrientation);
        }
        // The rebuilt event must still have timestamp, type, app and device set.
        return builder.buildEvent();
    }

    /**
     * Kind 11: parses the fixed base URL and stores it in `tertiary`, where `buildRetrofit`
     * requires it.
     */
    public void useDefaultBaseUrl() {
        v9_2 urlBuilder = new v9_2();
        urlBuilder.b(null, "https://pro.example/");
        hf.o_2 baseUrl = urlBuilder.a();
        List pathSegments = baseUrl.f;
        // The last path segment is empty only when the URL ends with "/"; a path ending in "/api"
        // has the last segment "api" and is rejected.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        this.tertiary = baseUrl;
    }

    /**
     * Request builder: a URL in `primary` is required, and the whole builder is passed to the
     * request constructor.
     */
    public hf.y_2 create() {
        if ((hf.o_2) this.primary == null) {
            throw new IllegalStateException("url == null");
        }
        return new hf.y_2(this);
    }

    /**
     * Kind 11: combines the base URL, call factory, call adapters and converters into the built
     * object; it fails if no base URL was set.
     */
    public la.q_2 buildRetrofit() {
        if ((hf.o_2) this.tertiary == null) {
            throw new IllegalStateException("Base URL required.");
        }
        hf.e_2 callFactory = (hf.e_2) this.secondary;
        // Without a configured call factory, a fresh default client is created.
        hf.e_2 factory = callFactory == null ? new hf.u_2(new hf.t_2()) : callFactory;
        tf.j0_2 platform = (tf.j0_2) this.primary;
        Executor executor = platform.a();
        ArrayList adapterFactories = (ArrayList) this.extra;
        // The user's call adapter factories come first. The defaults follow: two when the platform
        // flag is set, otherwise only the executor-based one.
        ArrayList callAdapters = new ArrayList<>(adapterFactories);
        tf.m_2 defaultAdapter = new tf.m_2(executor);
        int defaultsSupported = platform.a ? 1 : 0;
        callAdapters.addAll(defaultsSupported != 0 ? Arrays.asList(new tf.d[]{tf.i_2.a, defaultAdapter}) : Collections.singletonList(defaultAdapter));
        ArrayList converterFactories = (ArrayList) this.quaternary;
        // Exact capacity: for example, 2 user converters on a supporting platform give 2 + 1 + 1 =
        // 4.
        int size = converterFactories.size() + 1 + defaultsSupported;
        ArrayList converters = new ArrayList<>(size);
        // Built-in converters always come first, then the user's factories, then the platform
        // converter when supported.
        tf.b_2 builtInConverters = new tf.b_2();
        builtInConverters.a = true;
        converters.add(builtInConverters);
        converters.addAll(converterFactories);
        converters.addAll(defaultsSupported != 0 ? Collections.singletonList(tf.v_2.a) : Collections.emptyList());
        hf.o_2 baseUrl = (hf.o_2) this.tertiary;
        // Both lists are new copies wrapped read-only, so later changes to this builder's lists do
        // not reach the built object.
        List unmodifiableConverters = Collections.unmodifiableList(converters);
        List unmodifiableAdapters = Collections.unmodifiableList(callAdapters);
        la.q_2 retrofit = new la.q_2();
        retrofit.w = new ConcurrentHashMap<>();
        retrofit.x = factory;
        retrofit.y = baseUrl;
        retrofit.z = unmodifiableConverters;
        retrofit.A = unmodifiableAdapters;
        retrofit.v = false;
        return retrofit;
    }

    /**
     * Collects every missing required field before throwing, so one message names them all; for
     * example, no timestamp and no type gives "Missing required properties: timestamp type". The
     * log slot is optional.
     */
    public na.h0_2 buildEvent() {
        String missing;
        if ((Long) this.primary == null) {
            missing = " timestamp";
        } else {
            missing = "";
        }
        if ((String) this.secondary == null) {
            missing = missing.concat(" type");
        }
        if ((na.l1_2) this.tertiary == null) {
            missing = t.a_2.e(missing, " app");
        }
        if ((na.m1_2) this.quaternary == null) {
            missing = t.a_2.e(missing, " device");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new na.h0_2((Long) this.primary, (String) this.secondary, (na.l1_2) this.tertiary, (na.m1_2) this.quaternary, (na.n1_2) this.extra);
    }

    /**
     * Stack frame builder: pc, symbol, offset and importance are required and gathered into one
     * message; the file slot may be null.
     */
    public na.o0_2 fromSource() {
        String missing;
        if ((Long) this.primary == null) {
            missing = " pc";
        } else {
            missing = "";
        }
        if ((String) this.secondary == null) {
            missing = missing.concat(" symbol");
        }
        if ((Long) this.quaternary == null) {
            missing = t.a_2.e(missing, " offset");
        }
        if ((Integer) this.extra == null) {
            missing = t.a_2.e(missing, " importance");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new na.o0_2((Long) this.primary, (String) this.secondary, (String) this.tertiary, (Long) this.quaternary, (Integer) this.extra);
    }

    /**
     * Headers live in the builder kept in `tertiary`.
     */
    public void removeHeader(String str) {
        ((fc.w_2) this.tertiary).f(str);
    }

    /**
     * Checks method and body against each other. A body is rejected for methods the helper says
     * cannot carry one, and required for POST, PUT, PATCH, PROPPATCH and REPORT. For example, GET
     * with a null body passes and POST with a null body throws.
     */
    public void setMethod(String str, hf.b0_2 body) {
        if (str == null) {
            throw new NullPointerException("method == null");
        }
        if (str.length() == 0) {
            throw new IllegalArgumentException("method.length() == 0");
        }
        if (body != null && !z9.a_2.N(str)) {
            throw new IllegalArgumentException(j1.a_2.l("method ", str, " must not have a request body."));
        }
        if (body == null && (str.equals("POST") || str.equals("PUT") || str.equals("PATCH") || str.equals("PROPPATCH")
                || str.equals("REPORT"))) {
            throw new IllegalArgumentException(j1.a_2.l("method ", str, " must have a request body."));
        }
        this.secondary = str;
        this.quaternary = body;
    }

    /**
     * Tags are stored by class, and `type.cast` rejects a tag of the wrong class; a null tag
     * removes the entry.
     */
    public void tag(Class type, Object tag) {
        if (type == null) {
            throw new NullPointerException("type == null");
        }
        if (tag == null) {
            ((Map) this.extra).remove(type);
        } else {
            // The empty map set by the default constructor is swapped for a mutable
            // insertion-ordered map before the first put.
            if (((Map) this.extra).isEmpty()) {
                this.extra = new LinkedHashMap<>();
            }
            ((Map) this.extra).put(type, type.cast(tag));
        }
    }

    /**
     * Kind 3: the default-qualifier delegate goes in both `tertiary` and `quaternary`, and the
     * type resolver built here is kept in `extra`.
     */
    public ComponentHolder(ed.a_2 components, ed.f typeParameterResolver, sb.c_2 delegateForDefaultTypeQualifiers) {
        this.kind = 3;
        fc.j_2.f(components, "components");
        fc.j_2.f(typeParameterResolver, "typeParameterResolver");
        fc.j_2.f(delegateForDefaultTypeQualifiers, "delegateForDefaultTypeQualifiers");
        this.primary = components;
        this.secondary = typeParameterResolver;
        this.tertiary = delegateForDefaultTypeQualifiers;
        this.quaternary = delegateForDefaultTypeQualifiers;
        // The resolver gets a reference back to this holder, so every other slot is assigned
        // before this point.
        fc.j_2.f(this, "c");
        fc.j_2.f(typeParameterResolver, "typeParameterResolver");
        bn typeResolver = new bn();
        typeResolver.v = this;
        typeResolver.w = typeParameterResolver;
        o9.e_2 flags = new o9.e_2(8);
        typeResolver.x = flags;
        typeResolver.y = new bn(flags);
        this.extra = typeResolver;
    }

    /**
     * Bare holder with all slots null, filled field by field as a builder; `mergeEvent` uses kind
     * 9.
     */
    public ComponentHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kind 11 gets the platform default and empty converter and adapter lists. Every other kind
     * becomes a request builder defaulting to GET, empty headers and an empty tag map.
     */
    public ComponentHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 11:
                {
                    tf.j0_2 platform = tf.j0_2.c;
                    this.quaternary = new ArrayList<>();
                    this.extra = new ArrayList<>();
                    this.primary = platform;
                    return;
                }
            default:
                this.extra = Collections.emptyMap();
                this.secondary = "GET";
                this.tertiary = new fc.w_2(1, false);
                return;
        }
    }

    /**
     * Kind 12: assets are reachable only when the callback is a View. Otherwise a message is
     * logged and `quaternary` stays null. `extra` holds the default font file extension.
     */
    public ComponentHolder(Drawable.Callback callback) {
        this.kind = 12;
        this.primary = new n2.t_2(22);
        this.secondary = new HashMap<>();
        this.tertiary = new HashMap<>();
        this.extra = ".ttf";
        if (!(callback instanceof View)) {
            d3.b_2.b("LottieDrawable must be inside of a view for images to work.");
            this.quaternary = null;
        } else {
            this.quaternary = ((View) callback).getContext().getAssets();
        }
    }

    /**
     * Builds the kind 7 reporter from data capture, file persistence and a sender whose queue
     * sends through a JSON-encoded transport.
     */
    public static ComponentHolder createSessionReporter(Context context, la.t_2 idManager, qa.b_2 fileStore, h8.c_2 appData,
            ma.c_2 logFileManager, androidx.appcompat.app.p0_2 userMetadata, n2.c_2 stackTraceTrimmer,
            ee.k_2 settingsProvider, n2.e_2 onDemandCounter) {
        la.o_2 dataCapture = new la.o_2(context, idManager, appData, stackTraceTrimmer, settingsProvider);
        qa.a_2 reportPersistence = new qa.a_2(fileStore, settingsProvider);
        oa.a_2 transform = ra.a_2.b;
        e6.q_2.b(context);
        e6.q_2 runtime = e6.q_2.a();
        Object defaultDestination = c6.a_2.c;
        runtime.getClass();
        Set encodings = Collections.unmodifiableSet(c6.a_2.d);
        androidx.appcompat.app.p0_2 destinationBuilder = e6.i_2.a();
        destinationBuilder.w = "cct";
        String endpoint = ra.a_2.c;
        String apiKey = ra.a_2.d;
        // The destination's extras stay null only when both endpoint and key are null; a null key
        // alone becomes "" in the joined value.
        destinationBuilder.x = apiKey == null && endpoint == null ? null
                : f4.a_2.i("1$", endpoint, "\\", apiKey == null ? "" : apiKey).getBytes(Charset.forName("UTF-8"));
        e6.i_2 destination = destinationBuilder.j();
        b6.a_2 jsonEncoding = new b6.a_2("json");
        // JSON must be one of the runtime's supported encodings, otherwise this throws
        // `IllegalArgumentException` before any transport is built.
        if (!encodings.contains(jsonEncoding)) {
            String message = String.format("%s is not supported byt this factory. Supported encodings are: %s.", jsonEncoding, encodings);
            throw new IllegalArgumentException(message);
        }
        aa.i_2 transformer = ra.a_2.e;
        e6.p_2 transport = new e6.p_2(destination, jsonEncoding, transformer, runtime);
        sa.a_2 settings = settingsProvider.g();
        ra.c_2 reportQueue = new ra.c_2(transport, settings, onDemandCounter);
        ra.a_2 sender = new ra.a_2(reportQueue);
        // `sendReports` reads persistence from `secondary` and the sender from `tertiary`, so this
        // argument order must stay.
        return new ComponentHolder(dataCapture, reportPersistence, sender, logFileManager, userMetadata, 7);
    }

    @Override
    public void q(rd.f name, Object value) {
        ((kd.k_2) this.primary).q(name, value);
    }

    /**
     * Only kind 8 has its own text: each certificate group is listed in brackets as Base64
     * strings. Other kinds use the default Object text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 8:
                {
                    StringBuilder sb = new StringBuilder();
                    sb.append("FontRequest {mProviderAuthority: " + ((String) this.primary) + ", mProviderPackage: " + ((String) this.secondary) + ", mQuery: " + ((String) this.tertiary) + ", mCertificates:");
                    for (int i = 0; i < ((List) this.quaternary).size(); i++) {
                        sb.append(" [");
                        List certificates = (List) ((List) this.quaternary).get(i);
                        for (int j = 0; j < certificates.size(); j++) {
                            sb.append(" \"");
                            sb.append(Base64.encodeToString((byte[]) certificates.get(j), 0));
                            sb.append("\"");
                        }
                        sb.append(" ]");
                    }
                    sb.append("}");
                    sb.append("mCertificatesArray: 0");
                    return sb.toString();
                }
            default:
                return super.toString();
        }
    }
}
