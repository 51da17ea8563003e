/*
 * Adapts StateListener so that subclasses receive, through handleState, only the changes reported
 * with code Integer.MAX_VALUE.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public abstract class SelectionCallback implements StateListener {

    @Override
    public final void onStateChanged(@NonNull ItemState state, int code) {
        if (code == Integer.MAX_VALUE) {
            handleState(state);
        }
    }

    protected abstract void handleState(@NonNull ItemState state);
}
