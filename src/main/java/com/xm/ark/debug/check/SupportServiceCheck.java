/*
 * Reports on the support service obtained from ModuleService. An EmptyService instance stands for
 * an absent module and is marked as missing. Otherwise, if the version name can be read by
 * reflection from a class, it becomes the display value, and a path row is added either way. This
 * step keeps the empty default suffix, so its rows carry no suffix.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringLookup;

final class SupportServiceCheck extends CheckStep {

    SupportServiceCheck(CheckStep parent) {
        super(parent);
    }

    @Override
    public void check(Context context) {
        ISupportService service = ModuleService.getService(ISupportService.class);
        if (service instanceof ISupportService.EmptyService) {
            addDisplay(getKeyName());
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        } else {
            AdVersionRegistry.TargetInfo versionInfo = readVersionInfo(StringLookup.decode(""));
            // An unreadable version skips only the display row; the path row below is still added.
            if (versionInfo != null) {
                addDisplayEntry(getKeyName(), versionInfo.targetName);
            }
            addPath(getPathKey());
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    @Override
    String getKeyName() {
        String keyName = StringLookup.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return keyName;
    }

    String getPathKey() {
        String pathKey = StringLookup.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return pathKey;
    }
}
