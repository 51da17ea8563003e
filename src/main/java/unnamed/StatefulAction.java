/*
 * Base action whose process call resets the private state to 0; subclasses move it on through
 * setState.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 带状态的动作：process 开始执行，setState 推进状态
 */
public abstract class StatefulAction {

    private int state;

    protected void process(@NonNull ActionContext request) {
        state = 0;
    }

    protected final void setState(int newState) {
        state = newState;
    }
}
