/*
 * Runnable that calls the static A1.setFlag(false) and then finish() on the held A1 instance, in
 * that order.
 */
package unnamed;

import com.github.common.A1;

public class FinishActivityTask implements Runnable {

    public final A1 activity;

    public FinishActivityTask(A1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        A1.setFlag(false);
        activity.finish();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}
