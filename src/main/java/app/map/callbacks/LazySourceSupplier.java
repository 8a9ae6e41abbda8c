package app.map.callbacks;

import activity.ViewModelHost;
import functions.NoArgFunction;
import runtime.LambdaBase;

public final class LazySourceSupplier extends LambdaBase implements NoArgFunction {
    public final int kind;
    public final ViewModelHost source;

    public LazySourceSupplier(ViewModelHost value, int kind) {
        super(0);
        this.kind = kind;
        this.source = value;
    }

    @Override
    public final Object create() {
        // kind modulo 3 picks the result: 0 gives the store, 1 the factory, anything else the
        // creation extras; e.g. kind 5 or 18 gives extras.
        return switch (kind) {
            case 0, 3, 6, 9, 12, 15 -> source.getViewModelStore();
            case 1, 4, 7, 10, 13, 16 -> source.getDefaultViewModelProviderFactory();
            default -> source.getDefaultViewModelCreationExtras();
        };
    }
}
