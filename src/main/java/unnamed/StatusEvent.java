/*
 * Immutable holder of one report status code, kept exactly as passed to the constructor.
 */
package unnamed;

/**
 * 事件上报的状态：1 开始，2 成功，3 失败
 */
public class StatusEvent {

    private final int status;

    public StatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
