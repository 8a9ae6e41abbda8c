package runtime;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's null checks under the name the settings screen's Java callbacks use. */
public final class ViewUtils {

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
