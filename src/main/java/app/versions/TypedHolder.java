/*
 * One class implementing many single-purpose callback interfaces, each method casting target to
 * the type it needs. The kind field picks the target's type in the int constructor and chooses
 * branches in C, Q, d and k. The other methods ignore kind, so a holder must be built with a
 * target matching whichever interface method will be called, or the cast throws
 * ClassCastException. Constructors fill target directly, build it from kind, or wrap a TextView.
 */
package app.versions;

import promo.dialog.d;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.l0_2;
import androidx.appcompat.app.m0_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.d3_2;
import androidx.appcompat.widget.q_2;
import androidx.fragment.app.d0_2;
import androidx.recyclerview.widget.p1_2;
import androidx.recyclerview.widget.q0_2;

import com.facebook.ads.AdView;
import com.facebook.ads.internal.api.AdViewParentApi;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.ads.yq0;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.play.core.appupdate.g_2;
import com.google.android.play.core.appupdate.m_2;
import com.google.gson.JsonIOException;
import com.google.gson.internal.o_2;
import com.google.gson.internal.w_2;

import ee.e_2;

import h8.c0_2;
import h8.p0_2;
import h8.y_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import k.h_2;
import k.j_2;

import app.dispatch.f;
import app.dispatch.l_2;

import sc.a0_2;
import sc.b0_2;

import u8.n;

/**
 * Shared holder whose behaviour is selected by {@link #kind}; {@link #target} is the wrapped object.
 */
public final class TypedHolder
        implements h_2, q_2, p1_2, d, AdViewParentApi, t9.c_2, o_2, yq0, u8.a_2, e_2, p0_2, w9.c_2, g5.a_2 {
    public static volatile TypedHolder instance;
    /**
     * Fixed at construction. It selects the branch in C, Q, d, k and in the int constructor.
     */
    public final int kind;
    /**
     * Not final. Its runtime type depends on kind and on which constructor was used.
     */
    public Object target;

    /**
     * Stores both values as given, with no check that target suits kind.
     */
    public TypedHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * kind and target are set before source.D receives a da.c_2 built from this holder and 1.
     * Whatever that call does with the holder therefore already sees both fields filled.
     */
    public TypedHolder(l3.g_2 source, l_2 task) {
        this.kind = 19;
        this.target = task;
        source.D(new da.c_2(this, 1));
    }

    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 23:
                // this kind holds no target
                return;
            case 27: {
                TimeUnit unit = TimeUnit.MINUTES;
                this.target = new kf.f(unit);
                return;
            }
            default:
                this.target = new HashSet<>();
                return;
        }
    }

    @Override
    public boolean C(j_2 menu, final MenuItem item) {
        if (kind == 2) {
            return false;
        }
        // Outside kind 2, target is an ActionMenuView whose V listener must itself be a
        // TypedHolder wrapping a Toolbar.
        final q_2 listener = ((ActionMenuView) this.target).V;
        if (listener != null) {
            final Toolbar toolbar = (Toolbar) ((TypedHolder) listener).target;
            // The list is a CopyOnWriteArrayList, so this iteration works on a snapshot and is not
            // disturbed by concurrent changes.
            final Iterator iterator = ((CopyOnWriteArrayList) toolbar.e0.x).iterator();
            while (iterator.hasNext()) {
                if (((d0_2) iterator.next()).a.o()) {
                    return true;
                }
            }

            final d3_2 callback = toolbar.g0;
            // Without a callback the item counts as unhandled.
            return callback != null && ((l0_2) callback).a.c.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        }
        return false;
    }

    @Override
    public void Q(j_2 menu) {
        if (kind == 2) {
            final m0_2 actionBar = (m0_2) target;
            boolean overflowShowing = actionBar.b.a.p();
            Window.Callback callback = actionBar.c;
            // A showing overflow is closed; otherwise the menu opens only if onPreparePanel
            // agrees.
            if (overflowShowing) {
                callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
            } else if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
            }
        } else {
            final h_2 menuCallback = ((ActionMenuView) target).Q;
            if (menuCallback != null) {
                menuCallback.Q(menu);
            }
        }
    }

    @Override
    public void b(com.google.gson.internal.e_2 source) {
        ((i5.c_2) this.target).a();
    }

    @Override
    public ee.d c(final rd.b_2 classId) {
        fc.j_2.f(classId, "classId");
        final rd.c_2 packageFqName = classId.g();
        fc.j_2.e(packageFqName, "classId.packageFqName");
        for (a0_2 fragment : (ArrayList<a0_2>) m8.c_2.r((b0_2) this.target, packageFqName)) {
            if (fragment instanceof fe.c_2) {
                final ee.d found = ((fe.c_2) fragment).F.c(classId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public Object d() {
        if (this.kind != 24) {
            y_2.c(c0_2.b);
            return new h8.m_2((p0_2) this.target);
        }
        return new h8.d((h8.c_2) ((h8.c_2) this.target).v);
    }

    @Override
    public Object a_4() {
        final Context context = ((g_2) this.target).v.v;
        if (context != null) {
            return new m_2(context);
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public void f(final Bitmap bitmap) {
        if (bitmap != null) {
            ((cf.a_2) this.target).P.setImageBitmap(bitmap);
        }
    }

    @Override
    public void I() {
        final g5.a_2 listener = (g5.a_2) target;
        if (listener != null) {
            listener.I();
        }
    }

    @Override
    public int j() {
        final androidx.recyclerview.widget.p0_2 layoutManager = (androidx.recyclerview.widget.p0_2) this.target;
        return layoutManager.o - layoutManager.D();
    }

    public TypedHolder(final TextView textView) {
        // Passes the view to z9.b_2.f with a message before wrapping it in a1.g_2, and sets kind
        // 1.
        this.kind = 1;
        z9.b_2.f(textView, "textView cannot be null");
        this.target = new a1.g_2(textView);
    }

    @Override
    public z9.c_2 a_6() {
        final d7.b_2 factory = (d7.b_2) this.target;
        return (z9.c_2) factory.T3(factory.x, null, "BANNER", null, null).J.d();
    }

    @Override
    public Object k() {
        switch (this.kind) {
            case 15: {
                final Class clazz = (Class) this.target;
                try {
                    return w_2.a_3.a(clazz);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + clazz + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            }
            case 16: {
                final Type mapType = (Type) this.target;
                if (!(mapType instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumMap type: " + mapType.toString());
                }
                final Type keyType = ((ParameterizedType) mapType).getActualTypeArguments()[0];
                if (!(keyType instanceof Class)) {
                    throw new JsonIOException("Invalid EnumMap type: " + mapType.toString());
                }
                return new EnumMap((Class) keyType);
            }
            default: {
                // Other kinds hold a Constructor and call it with no arguments.
                // InvocationTargetException is unwrapped so the constructor's own exception
                // becomes the cause.
                final Constructor constructor = (Constructor) this.target;
                try {
                    return constructor.newInstance((Object[]) null);
                } catch (InstantiationException cause) {
                    throw new RuntimeException("Failed to invoke constructor '" + lb.c_2.b(constructor) + "' with no args", cause);
                } catch (InvocationTargetException ex) {
                    throw new RuntimeException("Failed to invoke constructor '" + lb.c_2.b(constructor) + "' with no args", ex.getCause());
                } catch (IllegalAccessException ex) {
                    kc.d0_2 helper = lb.c_2.a;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", ex);
                }
            }
        }
    }

    @Override
    public int q(final View view) {
        final ViewGroup.MarginLayoutParams layoutParams = (q0_2) view.getLayoutParams();
        ((androidx.recyclerview.widget.p0_2) this.target).getClass();
        return view.getTop()
                - ((q0_2) view.getLayoutParams()).b.top
                - layoutParams.topMargin;
    }

    /** Replaces app set ID errors with a retry or a descriptive failure. */
    @Override
    public Object r(u8.g_2 task) {
        // Only a task whose f() and d are both false has its exception checked. Any other task is
        // returned unchanged.
        final e8.e_2 client = (e8.e_2) this.target;
        if (!task.f() && !((n) task).d) {
            final Exception exception = task.c();
            if (exception instanceof ApiException) {
                final int statusCode = ((ApiException) exception).v.w;
                // Codes 43001, 43002, 43003 and 17 hand off to client.x.d(). Codes 43000 and 15
                // are replaced by f.k on a new exception with a message. Any other code, or a
                // non-ApiException, returns the original task.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        return f.k(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                    }
                    if (statusCode == 15) {
                        return f.k(new Exception("The operation to get app set ID timed out. Please try again later."));
                    }
                } else {
                    return ((e8.e_2) client.x).d();
                }
            }
        }
        return task;
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        // Passes the new configuration to the wrapped AdView through access$001.
        AdView.access$001((AdView) this.target, configuration);
    }

    @Override
    public void y() {
        final g5.a_2 listener = (g5.a_2) this.target;
        if (listener != null) {
            listener.y();
        }
    }

    /**
     * Sets v before running the queued b8.h_2 callbacks, so each b() already sees the new value.
     * Clearing afterwards keeps a later call from running them again, and w is then set to null.
     */
    public void complete(f3_2 value) {
        h8.c_2 helper = (h8.c_2) target;
        helper.v = value;
        Iterator iterator = ((LinkedList) helper.x).iterator();
        while (iterator.hasNext()) {
            ((b8.h_2) iterator.next()).b();
        }
        ((LinkedList) helper.x).clear();
        helper.w = null;
    }

    public Set snapshot() {
        // Holds the set's lock only while wrapping. The result is a live unmodifiable view, not a
        // copy, so later additions show through it. It works only for kinds whose target is the
        // HashSet made by the int constructor.
        synchronized ((HashSet) target) {
            return Collections.unmodifiableSet((HashSet) target);
        }
    }

    @Override
    public int G(final View view) {
        final ViewGroup.MarginLayoutParams layoutParams = (q0_2) view.getLayoutParams();
        ((androidx.recyclerview.widget.p0_2) this.target).getClass();
        return ((q0_2) view.getLayoutParams()).b.bottom
                + view.getBottom()
                + layoutParams.bottomMargin;
    }

    @Override
    public int E() {
        return ((androidx.recyclerview.widget.p0_2) this.target).G();
    }

    @Override
    public View D(final int index) {
        return ((androidx.recyclerview.widget.p0_2) this.target).u(index);
    }
}
