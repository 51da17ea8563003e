package unnamed;

import kotlin.ranges.IntRange;

/**
 * Ranges of whole numbers.
 */
public class RangeUtils {

    /** The closed range from {@code start} to {@code end}, both included. */
    public static IntRange rangeOf(int start, int end) {
        return new IntRange(start, end);
    }
}
