/*
 * Answers whether content can be shown on a given Activity.
 */
package unnamed;

import android.app.Activity;

public interface ActivityAvailabilityChecker {
    boolean canShow(Activity activity);
}
