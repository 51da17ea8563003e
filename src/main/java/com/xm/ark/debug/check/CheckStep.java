/*
 * Base for the steps of a debug check report, arranged as a tree in which only the root, built
 * with a null parent, owns the display, path and version lists. Each add*Entry method walks up the
 * parent links until it reaches the root, so child steps write into their root's report.
 * Subclasses fill the report in check, may flag a blocking problem in hasIssue, and label their
 * rows through getKeyName and getSuffix. readVersionInfo reads version constants from another
 * class by reflection.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class CheckStep {

    public abstract void check(Context context);

    public boolean hasIssue(Context context) {
        return false;
    }

    /**
     * Non-null only on the root; on a child step these stay null, so the report must be read from
     * the root.
     */
    List<CheckResult> displayEntries;
    List<CheckResult> pathEntries;

    List<CheckResult> versionEntries;

    private final CheckStep parent;

    CheckStep(CheckStep parent) {
        this.parent = parent;
        if (parent == null) {
            this.displayEntries = new ArrayList<>();
            this.pathEntries = new ArrayList<>();
            this.versionEntries = new ArrayList<>();
        }
    }

    abstract String getKeyName();

    String getSuffix() {
        return "";
    }

    /**
     * Reads two static fields from the named class, even private ones. A missing class or field, a
     * wrong type or a null code that fails unboxing all land in the catch, so null means no usable
     * version info.
     */
    AdVersionRegistry.TargetInfo readVersionInfo(String className) {
        AdVersionRegistry.TargetInfo targetInfo = new AdVersionRegistry.TargetInfo();
        try {
            Class cls = Class.forName(className);
            Field codeField = cls.getDeclaredField(StringLookup.decode(""));
            Field nameField = cls.getDeclaredField(StringLookup.decode(""));

            codeField.setAccessible(true);
            nameField.setAccessible(true);

            // get(null) works only for static fields; an instance field throws here and the method
            // returns null.
            Object value = codeField.get(null);
            Object valueName = nameField.get(null);

            targetInfo.targetCode = (Integer) value;
            targetInfo.targetName = (String) valueName;
            return targetInfo;
        } catch (Exception e) {
            return null;
        }
    }

    void addVersionEntry(String name, int code, String value) {
        if (parent == null) {
            CheckResult result = new CheckResult();
            result.label = name;
            result.versionCode = code;
            result.value = value;
            versionEntries.add(result);
        } else {
            parent.addVersionEntry(name, code, value);
        }
    }

    /**
     * Skips empty values. When the suffix is non-empty it is appended after a separator, and the
     * row is labelled with getKeyName.
     */
    void addPath(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (TextUtils.isEmpty(getSuffix())) {
            addPathEntry(getKeyName(), value);
        } else {
            addPathEntry(getKeyName(), value + StringLookup.decode("") + getSuffix());
        }
    }

    void addPathEntry(String name, String value) {
        if (parent == null) {
            CheckResult result = new CheckResult();
            result.label = name;
            result.value = value;
            pathEntries.add(result);
        } else {
            parent.addPathEntry(name, value);
        }
    }

    /**
     * The value is a fixed marker string, followed by the suffix when the step has one.
     */
    void addDisplay(String name) {
        if (TextUtils.isEmpty(getSuffix())) {
            addDisplayEntry(name, StringLookup.decode(""));
        } else {
            addDisplayEntry(name, StringLookup.decode("") + getSuffix());
        }
    }

    void addDisplayEntry(String name, String value) {
        if (parent == null) {
            CheckResult result = new CheckResult();
            result.label = name;
            result.value = value;
            displayEntries.add(result);
        } else {
            parent.addDisplayEntry(name, value);
        }
    }
}
