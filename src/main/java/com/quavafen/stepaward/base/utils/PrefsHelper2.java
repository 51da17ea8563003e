/*
 * Wraps one SharedPreferences file and a single Editor made with it. Reads go straight to the
 * preferences, while writes collect in that editor until commit or apply. Instances come only from
 * open and its two factories, each opening a decoded file name in private mode. open returns null
 * on a null context or any failure, and every accessor falls back to the given default or does
 * nothing when its field is null. Each instance keeps its own editor, so puts made through one
 * instance are not saved by commit on another.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.obraren.step_obraren.StringLookup;

import unnamed.ThreadHelper;

public final class PrefsHelper2 {
    private SharedPreferences preferences;
    /**
     * Created once in open and reused by every put, so several puts are batched into one commit or
     * apply.
     */
    private SharedPreferences.Editor editor;

    private PrefsHelper2() {
    }

    /**
     * May return null, because open does when the context is null or opening fails.
     */
    public static PrefsHelper2 getInstance(Context context) {
        PrefsHelper2 prefsHelper = open(context, StringLookup.decode(""), Context.MODE_PRIVATE);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return prefsHelper;
    }

    /**
     * Runs editor.commit() on a background thread through ThreadHelper. The caller returns before
     * the write lands, and the commit's boolean result is discarded.
     */
    private static void commitInBackground(SharedPreferences.Editor editor) {

        ThreadHelper.runInBackground(new Runnable() {
            @Override
            public void run() {
                editor.commit();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Returns null when context is null or when getSharedPreferences or edit throws; the exception
     * itself is swallowed. Callers of all three factories must check for null.
     */
    public static PrefsHelper2 open(Context context, String name, int mode) {
        if (context != null) {
            try {
                PrefsHelper2 prefsHelper = new PrefsHelper2();
                prefsHelper.preferences = context.getSharedPreferences(name, mode);
                prefsHelper.editor = prefsHelper.preferences.edit();
                for (int i = 0; i < 10; i++) {
                }
                return prefsHelper;
            } catch (Exception error) {
                // falls through and returns null
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return null;
    }

    public static PrefsHelper2 getDefaultInstance(Context context) {
        // Same path as getInstance: a decoded file name in MODE_PRIVATE, null on failure.
        PrefsHelper2 prefsHelper = open(context, StringLookup.decode(""), Context.MODE_PRIVATE);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return prefsHelper;
    }

    /**
     * Returns the stored value, or defaultValue when the key is absent or no preferences were
     * opened. Values staged by a put but not yet committed are not visible here.
     */
    public int getInt(String name, int defaultValue) {
        if (preferences != null) {
            int value = preferences.getInt(name, defaultValue);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return value;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return defaultValue;
    }

    /**
     * Asynchronous save: unlike commit, it reports no outcome, and the write may finish after this
     * method returns.
     */
    public void apply() {
        if (editor != null) {
            commitInBackground(editor);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Puts only stage changes in the shared editor; nothing is written until commit or apply. With
     * no editor, the value is silently dropped.
     */
    public void putString(String name, String value) {
        if (editor != null) {
            editor.putString(name, value);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * Same fallback rules as getInt: defaultValue when the key is absent or there are no
     * preferences.
     */
    public boolean getBoolean(String name, boolean defaultValue) {
        if (preferences != null) {
            boolean value = preferences.getBoolean(name, defaultValue);
            for (int i = 0; i < 10; i++) {
            }
            return value;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return defaultValue;
    }

    public void putInt(String name, int value) {
        if (editor != null) {
            editor.putInt(name, value);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public void putBoolean(String name, boolean value) {
        if (editor != null) {
            editor.putBoolean(name, value);
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    public String getString(String name, String defaultValue) {
        if (preferences != null) {
            String value = preferences.getString(name, defaultValue);

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

            return value;
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return defaultValue;
    }

    /**
     * Synchronous save on the calling thread. It returns false both when there is no editor and
     * when the commit itself fails.
     */
    public boolean commit() {
        boolean result = false;
        if (editor != null) {
            result = editor.commit();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return result;
    }
}
