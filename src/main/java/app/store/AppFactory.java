package app.store;

import android.app.Application;

import fc.j_2;

/**
 * Builds a PromoCacheManager from an Application through its l method. INSTANCE is one shared
 * factory, built with PromoCacheManager as owner and that class's one-Application constructor
 * described by name and signature.
 */
public final class AppFactory extends fc.i_2 implements ec.b_2 {
    public static final AppFactory INSTANCE = new AppFactory(PromoCacheManager.class, "<init>", "<init>(Landroid/app/Application;)V", 0);

    @Override
    public final Object l(Object value) {
        // A value that is not an Application throws ClassCastException here, before any manager is
        // built.
        Application application = (Application) value;
        j_2.f(application, "p0");
        return new PromoCacheManager(application);
    }

    public AppFactory(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
