package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A callback with one argument: the app's name for Kotlin's {@code (P) -> R}.
 */
public interface IntAction<P, R> extends Function1<P, R> {
}
