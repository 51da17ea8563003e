/*
 * Returns true for the same reference, including two nulls; otherwise it uses a.equals(b).
 */
package unnamed;

import androidx.annotation.Nullable;

public final class NullSafeEquals {
    public static boolean equal(@Nullable Object a, @Nullable Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
