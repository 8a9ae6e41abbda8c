/*
 * A shared do-nothing one-argument callback: it unboxes its argument as a Number, so a non-Number
 * throws ClassCastException, and returns Unit.
 */
package app.map.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpIntConsumer extends Lambda implements Function1 {

    public static final NoOpIntConsumer instance = new NoOpIntConsumer(1);

    @Override
    public final Object invoke(Object obj) {
        ((Number) obj).intValue();
        return Unit.INSTANCE;
    }

    public NoOpIntConsumer(int i) {
        super(i);
    }
}
