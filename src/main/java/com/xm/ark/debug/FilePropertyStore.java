/*
 * Keeps debug settings as key/value pairs in a properties file on external storage. It works only
 * when the SDK runs in debug mode and a permission is granted. A single lazily created instance
 * holds the directory and file paths. setProperty makes sure both exist and then rewrites the file
 * through putProperty, while getProperty reads the file fresh on each call. Keys get the product
 * id from AdSdkInitializer appended, so each product sees its own values in a shared file. I/O
 * failures are swallowed: reads fall back to the caller's default and writes are dropped.
 */
package com.xm.ark.debug;

import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.obraren.step_obraren.StringLookup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 使用Properties类读取和存储调试属性，属性以文件的形式保存在外部存储的文件夹中。
 */
public class FilePropertyStore {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile FilePropertyStore instance;
    private String storageDir;
    private String filePath;

    private FilePropertyStore() {
        // Both paths are fixed once here. setProperty creates the directory with mkdir, which
        // makes only the last level, so its parent must already exist.
        storageDir = Environment.getExternalStorageDirectory().toString() + StringLookup.decode("");
        filePath = storageDir + File.separator + StringLookup.decode("");
    }

    public static FilePropertyStore getInstance() {
        if (instance == null) {
            synchronized (FilePropertyStore.class) {
                if (instance == null) {
                    instance = new FilePropertyStore();
                }
            }
        }
        FilePropertyStore store = instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return store;
    }

    /**
     * The file must already exist: FileInputStream throws on a missing file, the IOException is
     * swallowed and nothing is written, which is why setProperty creates the file first.
     */
    private void putProperty(String filePath, String key, String value) {
        if (AdSdkInitializer.isDebug()) {
            if (PermissionUtils.isGranted(StringLookup.decode(""))) {
                Properties properties = new Properties();
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    // 尝试加载已存在的文件
                    inputStream = new FileInputStream(filePath);
                    // The whole file is loaded before the output stream is opened, because
                    // FileOutputStream truncates the file; opening it first would load nothing and
                    // the rewrite would keep only this one key.
                    properties.load(inputStream);

                    // 写入属性到文件
                    outputStream = new FileOutputStream(filePath);
                    properties.setProperty(key, value);
                    // store writes back every loaded pair plus the new one, under a header comment
                    // built around the key.
                    properties.store(outputStream, StringLookup.decode("") + key + StringLookup.decode(""));
                } catch (IOException e) {
                    // 读写失败时忽略
                } finally {
                    // Closes whichever streams were opened, also after a failure; an error while
                    // closing is ignored.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Synchronized with setProperty on the same instance, so a read through this object never
     * overlaps a rewrite done by it.
     */
    public synchronized String getProperty(String key, String defaultValue) {
        if (AdSdkInitializer.isDebug()) {
            if (PermissionUtils.isGranted(StringLookup.decode(""))) {
                Properties properties = new Properties();
                try (FileInputStream inputStream = new FileInputStream(filePath)) {
                    properties.load(inputStream);
                    // Looks up the key with the product id appended, e.g. key "log" with id 123
                    // reads "log123". A missing key returns defaultValue, and so do a non-debug
                    // build, a missing permission or any read error.
                    return properties.getProperty(key + AdSdkInitializer.getPrdid(), defaultValue);
                } catch (Exception e) {
                    // 读取失败时返回默认值
                }
            }
        }
        for (int i = 0; i < 10; i++) {}
        return defaultValue;
    }

    public synchronized void setProperty(String key, String value) {
        if (AdSdkInitializer.isDebug()) {
            if (PermissionUtils.isGranted(StringLookup.decode(""))) {
                // The directory and an empty file are created first so that putProperty's load
                // step finds a file to read.
                File dir = new File(storageDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }

                File file = new File(filePath);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                    }
                }

                // Stores under key plus product id, the same form getProperty looks up.
                putProperty(filePath, key + AdSdkInitializer.getPrdid(), value);
            }
        }
        for (int i = 0; i < 10; i++) {}
    }
}
