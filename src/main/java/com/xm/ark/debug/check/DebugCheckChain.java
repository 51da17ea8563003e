/*
 * Runs a fixed set of debug checks, then builds text for the entries held in the display and
 * version lists inherited from CheckStep. The chain is itself a CheckStep: each child gets the
 * chain as its constructor argument, and both check() and hasIssue() visit the children in list
 * order. Entry text is built only after all children have run.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebugSwitch;

public class DebugCheckChain extends CheckStep {
    private final List<CheckStep> checks = new ArrayList<>();

    {
        // The instance initializer runs after super(null), creating the four children in the order
        // that both loops follow.
        checks.add(new ReflectiveVersionCheck(this));
        checks.add(new SupportServiceCheck(this));
        checks.add(new AdVersionCheck(this));
        checks.add(new EmptyCheck(this));
    }

    private DebugCheckChain() {
        super(null);
    }

    public static DebugCheckChain create() {
        return new DebugCheckChain();
    }

    public List<CheckResult> getItems() {
        return displayEntries;
    }

    @Override
    public boolean hasIssue(Context context) {
        for (CheckStep step : checks) {
            if (step.hasIssue(context)) {
                return true;
            }
        }
        return false;
    }

    public List<CheckResult> getExtraItems() {
        return versionEntries;
    }

    @Override
    public void check(Context context) {
        // Checks run only when the SDK debug flag or DebugSwitch.enabled is set, and only in the
        // main process; otherwise no child runs and no entry text is built.
        if (AdSdkInitializer.isDebug()
                || DebugSwitch.enabled) {
            if (!AdSdkInitializer.isMainProcess(context)) {
                return;
            }
            for (CheckStep step : checks) {
                step.check(context);
            }
            dumpItems();
        }
    }

    // Builds the text of each entry; versioned and unversioned entries are walked separately.
    void dumpItems() {
        StringDecoder.decode("");
        StringDecoder.decode("");

        for (CheckResult entry : displayEntries) {
            if (TextUtils.isEmpty(entry.label)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            String text = entry.label
                    + StringDecoder.decode("")
                    + entry.value;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");

        for (CheckResult entry : versionEntries) {
            // This pass takes only version entries whose versionCode is Integer.MIN_VALUE, and the
            // pass below takes every other one, so each version entry is handled exactly once.
            if (entry.versionCode != Integer.MIN_VALUE) {
                continue;
            }

            if (TextUtils.isEmpty(entry.label)) {
                StringDecoder.decode("");
                continue;
            }

            StringDecoder.decode("");
            String text = entry.label
                    + StringDecoder.decode("")
                    + entry.value;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");

        for (CheckResult entry : versionEntries) {
            if (entry.versionCode == Integer.MIN_VALUE) {
                continue;
            }

            if (TextUtils.isEmpty(entry.label)) {
                StringDecoder.decode("");
                continue;
            }

            StringDecoder.decode("");
            String text = entry.label
                    + StringDecoder.decode("")
                    + entry.value;
        }
    }

    @Override
    String getKeyName() {
        return null;
    }
}
