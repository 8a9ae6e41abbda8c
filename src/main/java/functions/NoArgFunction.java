package functions;

import kotlin.jvm.functions.Function0;

/** A Kotlin () -> Any? for Java callbacks. */
public interface NoArgFunction extends Function0<Object> {
}
