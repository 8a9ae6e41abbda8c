package runtime;

import kotlin.jvm.internal.Lambda;

/** Kotlin's function object base under the name the settings screen's Java callbacks use. */
public abstract class LambdaBase extends Lambda<Object> {

    protected LambdaBase(int arity) {
        super(arity);
    }
}
