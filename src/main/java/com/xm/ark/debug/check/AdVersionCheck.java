/*
 * Checks the installed ad-network modules against the minimum versions listed in CheckAdType,
 * reading each module's version constants by reflection through readVersionInfo. hasIssue stops at
 * the first module older than its minimum. It shows a repeated toast and schedules
 * ErrorThrowingTask to throw on the UI thread ten seconds later. check instead records one display
 * row per module and a summary version row on the root step.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.Arrays;
import java.util.List;

class AdVersionCheck extends CheckStep {

    /**
     * Every CheckAdType constant in declaration order, which sets both the order of the rows and
     * which failing module hasIssue reports first.
     */
    private final List<CheckAdType> adTypes;

    AdVersionCheck(CheckStep parent) {
        super(parent);
        adTypes = Arrays.asList(CheckAdType.values());
    }

    @Override
    public boolean hasIssue(Context context) {
        for (CheckAdType checkAdType : adTypes) {
            AdVersionRegistry.TargetInfo versionInfo = readVersionInfo(checkAdType.getFileName());
            // A module whose class or fields can't be read gives null and is not treated as an
            // issue here; only a readable version below the minimum counts.
            if (versionInfo != null && versionInfo.targetCode < checkAdType.getMinVersionCode()) {
                String errorMsg = StringLookup.decode("") + checkAdType.getName() +
                        StringLookup.decode("") + checkAdType.getVersion();
                // The same long toast is queued ten times; the toasts show one after another,
                // keeping the message on screen for a long while.
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                // After 10 000 ms the task throws VersionAccessError on the UI thread, and an
                // uncaught throw there ends the app process.
                ThreadUtils.runInUIThreadDelayed(new ErrorThrowingTask(errorMsg), 10 * 1000L);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    @Override
    public void check(Context context) {

        StringBuilder issueTypeName = new StringBuilder();

        for (CheckAdType checkAdType : adTypes) {
            AdVersionRegistry.TargetInfo versionInfo = readVersionInfo(checkAdType.getFileName());

            String name = checkAdType.getName() + StringLookup.decode("");
            // Unreadable version info marks the module as missing and adds its name, with a prefix
            // and a trailing comma, to the issue list.
            if (versionInfo == null) {
                addDisplay(name);

                issueTypeName.append(StringLookup.decode(""));
                issueTypeName.append(name);
                issueTypeName.append(',');
            } else {
                addDisplayEntry(name, versionInfo.getTargetName());
            }
        }

        // With no missing module the summary gets code 100. Otherwise it gets code -1, and the
        // list loses its last comma, e.g. a list ending "A,B," is cut to "A,B".
        if (TextUtils.isEmpty(issueTypeName)) {
            addVersionEntry(StringLookup.decode(""), 100, StringLookup.decode(""));
        } else {
            addVersionEntry(StringLookup.decode(""), -1, issueTypeName.substring(0, issueTypeName.length() - 1));
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Returns null; CheckStep uses the key name itself only in addPath, which this step never
     * calls.
     */
    @Override
    String getKeyName() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return null;
    }
}
