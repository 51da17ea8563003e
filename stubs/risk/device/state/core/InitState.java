// Stand-in for the device-session risk SDK (risk.device.state.core), which no registry serves.
// A start state: which start steps have finished, and a latch that opens when the awaited step is done.
package risk.device.state.core;

import android.util.SparseBooleanArray;

import java.util.concurrent.CountDownLatch;

public class InitState {

    public final SparseBooleanArray completedSteps;

    public final CountDownLatch latch = new CountDownLatch(1);

    public InitState(int steps) {
        completedSteps = new SparseBooleanArray(steps);
    }
}
