package com.xm.ark.debug.check;

/** Raised on the main thread when an ad source is older than the SDK needs. */
public class VersionAccessError extends Error {
    public VersionAccessError(String message) {
        super(message);
    }
}
