/*
 * Template for a StatefulAction: after the base processing, runPrimary runs only when
 * canHandleDirectly is true and isAlreadyHandled is false; otherwise the state is set to
 * Integer.MAX_VALUE.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public abstract class BranchingTask extends StatefulAction {

    @Override
    protected final void process(@NonNull ActionContext request) {
        super.process(request);
        // Both checks run on every call, isAlreadyHandled first, since canHandleDirectly is
        // evaluated regardless of this result.
        boolean handled = isAlreadyHandled(request);

        if (canHandleDirectly(request) && !handled) {
            runPrimary(request);
            return;
        }

        setState(Integer.MAX_VALUE);
    }

    protected abstract boolean isAlreadyHandled(@NonNull ActionContext request);

    protected abstract boolean canHandleDirectly(@NonNull ActionContext request);

    protected abstract void runPrimary(@NonNull ActionContext request);
}
