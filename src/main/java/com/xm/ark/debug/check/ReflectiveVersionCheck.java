/*
 * Reports whether an optional component, found by class name at run time, is present. When the
 * class loads, a no-argument method on it is called by reflection, and its String result becomes
 * the display value. A path row is then added with this step's suffix. When the class is missing,
 * the row is marked as absent through addDisplay, which also appends the suffix.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class ReflectiveVersionCheck extends CheckStep {
    ReflectiveVersionCheck(CheckStep parent) {
        super(parent);
    }

    @Override
    public void check(Context context) {
        try {
            Class<?> factoryClass = Class.forName(StringLookup.decode(""));
            try {
                Method method = factoryClass.getDeclaredMethod(StringLookup.decode(""));
                // The Class object is passed as the receiver, which is ignored for a static
                // method; a missing or failing method only skips the display row.
                String uniqueId = (String) method.invoke(factoryClass);
                addDisplayEntry(getKeyName(), uniqueId);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Runs even when the method call failed, so a path row is added whenever the class
            // loads.
            addPath(getPathKey());
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } catch (ClassNotFoundException e) {

            addDisplay(getKeyName());
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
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

    /**
     * Because this suffix is non-empty, addPath and addDisplay append it, in the present case and
     * the missing case alike.
     */
    @Override
    String getSuffix() {
        String suffix = StringLookup.decode("");
        for (int i = 0; i < 10; i++) {}
        return suffix;
    }

    String getPathKey() {
        String pathKey = StringLookup.decode("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return pathKey;
    }
}
