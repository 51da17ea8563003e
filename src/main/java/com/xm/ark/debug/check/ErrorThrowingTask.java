/*
 * A Runnable that throws VersionAccessError with the given message when it runs; AdVersionCheck
 * posts it on the UI thread after a delay.
 */
package com.xm.ark.debug.check;

public final class ErrorThrowingTask implements Runnable {
    public final String message;

    public ErrorThrowingTask(String errorMsg) {
        this.message = errorMsg;
    }

    @Override
    public final void run() {
        throw new VersionAccessError(this.message);
    }
}
