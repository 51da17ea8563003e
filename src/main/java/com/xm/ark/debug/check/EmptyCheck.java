/*
 * A step that records nothing: check does no work and the key name is null, so it adds no rows to
 * its root's report.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;

final class EmptyCheck extends CheckStep {
    EmptyCheck(CheckStep parent) {
        super(parent);
    }

    @Override
    String getKeyName() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return null;
    }

    @Override
    public void check(Context context) {
        for (int i = 0; i < 10; i++) {}
    }
}
