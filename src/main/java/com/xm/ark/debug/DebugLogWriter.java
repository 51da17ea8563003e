/*
 * Keeps a debug text file in external storage that holds one line per product ID. writeLog acts
 * only when AdSdkInitializer reports debug mode, and it resolves the file path once into a static
 * field. It reads the file, keeps every line that does not start with the current product ID, and
 * rewrites the file with those lines followed by a new entry of product ID, separator and content.
 * Reading and rewriting are two separate passes over the same file.
 */
package com.xm.ark.debug;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkInitializer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import static com.obraren.step_obraren.StringLookup.lookup;

/**
 * 调试日志的写入：每个产品ID在日志文件中只保留最新的一行记录
 */
public class DebugLogWriter {

    /**
     * Placed between the product ID and the content in every entry written below.
     */
    private static final String logSeparator = lookup("");
    /**
     * Null until the first debug-mode call, then reused by every later call.
     */
    private static String logFilePath = null;

    /**
     * @param content 本次内容
     */
    public static void writeLog(String content) {
        // Outside debug mode nothing is read or written.
        if (!AdSdkInitializer.isDebug()) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        if (logFilePath == null) {
            // Built from the external storage root plus a looked-up suffix; because it is cached,
            // the root is read only once per process.
            logFilePath = Environment.getExternalStorageDirectory().toString() + lookup("");
        }
        // Null or empty content skips the file entirely, so existing lines stay unchanged.
        if (!TextUtils.isEmpty(content)) {
            File filePath = new File(logFilePath);
            // Parent directories and an empty file are created when missing; an IOException from
            // createNewFile is swallowed, and the reader below then fails into its catch with
            // newLines still empty.
            if (!filePath.exists()) {
                File dirFile = filePath.getParentFile();
                dirFile.mkdirs();
                try {
                    filePath.createNewFile();
                } catch (IOException ignored) {
                }
            }
            //  读取以前内容
            String newLines = "";
            try {
                BufferedReader in = new BufferedReader(new FileReader(filePath));
                String line;
                while ((line = in.readLine()) != null) {
                    // This is a prefix match, so with product ID "12" a line starting "123" is
                    // dropped as well.
                    if (!line.startsWith(AdSdkInitializer.getPrdid())) {
                        // Kept lines are rejoined with "\n", and the new entry is appended after
                        // the last one.
                        newLines += line + "\n";
                    }
                }
                in.close();

            } catch (Exception e) {
                e.printStackTrace();
            }

            //  写入新内容
            try {
                // Passing false truncates the file, so it ends up holding only newLines plus the
                // new entry; if the read above failed, the earlier lines are gone.
                BufferedWriter out = new BufferedWriter(new FileWriter(filePath, false));
                out.write(newLines);
                // Written without a trailing newline; the next call's readLine still returns it as
                // the final line.
                out.write(AdSdkInitializer.getPrdid() + logSeparator + content);
                out.flush();
                out.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if((12/10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

}
