package com.xm.ark.base.log;

import java.util.HashSet;
import java.util.Set;

/**
 * Which kinds of log are switched on. A tag of a kind that is off is not printed; other tags are.
 */
public final class LogManagement {

    private static final LogManagement INSTANCE = new LogManagement();

    private final Set<String> mEnabledTags = new HashSet<>();

    private LogManagement() {
    }

    public static LogManagement getInstance() {
        return INSTANCE;
    }

    public synchronized void initEnableLog(LogConfigE[] configs) {
        mEnabledTags.clear();
        if (configs != null) {
            for (LogConfigE config : configs) {
                mEnabledTags.add(config.getValue());
            }
        }
    }

    public synchronized boolean isDisEnable(String tag) {
        for (LogConfigE config : LogConfigE.values()) {
            if (config.getValue().equals(tag)) {
                return !mEnabledTags.contains(tag);
            }
        }
        return false;
    }
}
