/*
 * Resolves one identifier per process and keeps it in a static cache. On the first call
 * getAndroidId builds a file path under external storage. Under a class lock it then scans that
 * file for a line that starts with the key and takes the second separator-split field. If no
 * usable value turns up, it falls back to Machine.getDeviceAndroidId and appends a
 * key/separator/id line to the same file, so a later process reads the same value back. Once the
 * cache is set, every later call returns it whatever key is passed.
 */
package com.xm.ark.base.utils.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class AndroidIdUtils {

    /**
     * Volatile so the unlocked null check in getAndroidId sees a value fully published by the
     * thread that set it inside the synchronized block.
     */
    private volatile static String sId;
    private static final String idSpliterator = StringLookup.lookup("");
    private static String filePath = null;

    /**
     * Returns the id stored under the given key in a file on external storage,
     * falling back to the device Android id and appending it to that file.
     */
    public static String getAndroidId(Context context, String key) {

        // This check runs outside the lock, so two threads may both build the path; both build the
        // same string from the same lookups.
        if (filePath == null) {
            filePath = Environment.getExternalStorageDirectory().toString() + StringLookup.lookup("")
                    + StringLookup.lookup("") + StringLookup.lookup("");
        }
        if (sId == null) {
            synchronized (AndroidIdUtils.class) {
                // Second check inside the lock: a thread that waited on the monitor finds sId
                // already set and skips the file work.
                if (sId == null) {
                    BufferedReader reader = null;
                    File file = new File(filePath);
                    if (!file.exists()) {
                        // Failures to create the directory or the file are ignored; the FileReader
                        // below then throws, the catch swallows it and the code falls through to
                        // the Android id fallback.
                        file.getParentFile().mkdirs();
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                        }
                    }
                    try {
                        reader = new BufferedReader(new FileReader(file));
                        String keyLine;
                        // The loop does not stop at the first match, so the last matching line
                        // wins. Matching is by prefix, so key "ab" also matches a line that starts
                        // with "abc".
                        while ((keyLine = reader.readLine()) != null) {
                            if (keyLine.startsWith(key)) {
                                // String.split treats idSpliterator as a regular expression. A
                                // matching line with no second field is skipped and leaves sId
                                // unchanged.
                                String[] split = keyLine.split(idSpliterator);
                                if (split.length >= 2) {
                                    sId = split[1];
                                }
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        try {
                            if (reader != null) {
                                reader.close();
                            }
                        } catch (IOException e) {

                        }
                    }
                    // TextUtils.isEmpty covers both null (no match, or an unreadable file) and an
                    // empty second field.
                    if (TextUtils.isEmpty(sId)) {
                        sId = Machine.getDeviceAndroidId(context);
                        BufferedWriter writer = null;
                        try {
                            // The second FileWriter argument opens in append mode, so existing
                            // entries for other keys are kept.
                            writer = new BufferedWriter(new FileWriter(file, true));
                            // Writing a line break first puts the new entry on its own line even
                            // when the file lacks a trailing newline; an empty line never matches
                            // a non-empty key.
                            writer.newLine();
                            writer.write(key + idSpliterator + sId);
                            writer.flush();
                        } catch (Exception e) {

                        } finally {
                            try {
                                if (writer != null) {
                                    writer.close();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        }
        return sId;
    }
}
