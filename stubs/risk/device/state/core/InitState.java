// Stand-in for the device-session risk SDK (risk.device.state.core), which no registry serves.
// A start state: how many steps must finish before the SDK counts as started.
package risk.device.state.core;

import java.util.concurrent.atomic.AtomicInteger;

public class InitState {

    private final AtomicInteger pending;

    public InitState(int steps) {
        pending = new AtomicInteger(steps);
    }

    public void stepDone() {
        pending.decrementAndGet();
    }

    public boolean isDone() {
        return pending.get() <= 0;
    }
}
