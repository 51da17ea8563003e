package unnamed;

import android.content.Context;

/**
 * A link of the launch chain: handles the launch content if it can, else passes it to the next link.
 */
public abstract class ActionHandler {

    private ActionHandler next;

    public void setNext(ActionHandler next) {
        this.next = next;
    }

    public abstract boolean handle(Context context, String content);

    public boolean doLaunch(Context context, String content) {
        if (handle(context, content)) {
            return true;
        }
        return next != null && next.doLaunch(context, content);
    }
}
