package functions;

import kotlin.jvm.functions.Function1;

/** A Kotlin (Any?) -> Any? for Java callbacks. */
public interface OneArgFunction extends Function1<Object, Object> {
}
