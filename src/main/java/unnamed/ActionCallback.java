package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A callback without argument: the app's name for Kotlin's {@code () -> R}.
 */
public interface ActionCallback<R> extends Function0<R> {
}
