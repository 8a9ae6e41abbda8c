/*
 * Lazily supplies one ViewModel ingredient from the host, chosen by `kind`. Kinds 0, 3, …, 15
 * return the `ViewModelStore`, and 1, 4, …, 16 return the default factory. Every other value,
 * negatives included, returns the default creation extras.
 */
package app.map.callbacks;

import activity.ViewModelHost;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LazySourceSupplier extends Lambda<Object> implements Function0<Object> {
    public final int kind;
    public final ViewModelHost source;

    public LazySourceSupplier(ViewModelHost source, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object create() {
        return switch (kind) {
            case 0, 3, 6, 9, 12, 15 -> source.getViewModelStore();
            case 1, 4, 7, 10, 13, 16 -> source.getDefaultViewModelProviderFactory();
            default -> source.getDefaultViewModelCreationExtras();
        };
    }
}
