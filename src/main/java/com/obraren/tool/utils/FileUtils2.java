/*
 * File and path string helpers: reading a whole text file into memory and taking the last piece of
 * a separated string.
 */
package com.obraren.tool.utils;

import android.os.Build;

import com.obraren.step_obraren.StringLookup;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils2 {

    public static String readFileToString(String path) {
        // Stays empty for a directory or a file that cannot be opened; a read failing midway
        // returns the lines read so far.
        String result = "";
        File file = new File(path);
        if (!file.isDirectory()) {
            InputStream is = null;
            try {
                is = new FileInputStream(file);
                // InputStreamReader decodes with the platform default charset.
                InputStreamReader isReader = new InputStreamReader(is);
                BufferedReader bufReader = new BufferedReader(isReader);
                String line = "";
                while ((line = bufReader.readLine()) != null) {
                    // readLine strips \n, \r or \r\n, so every line ends with \n here, including a
                    // last line that had no line break in the file.
                    result += line + "\n";
                }
            } catch (Exception ex) {
                StringLookup.decode("V1tB");
                ex.getMessage();
            } finally {
                // Closing the underlying stream suffices; the readers only wrap it and hold no
                // other resource.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        int floorMod = Math.floorDiv(12,10);
        if (floorMod < 0)
        {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    public static String getLastSegment(String url) {
        // split treats the separator as a regular expression and drops trailing empty pieces, so a
        // value ending in the separator yields the piece before it. A null url throws
        // NullPointerException.
        String[] array = url.split(StringLookup.decode("Ag=="));
        if (array != null && array.length > 0) {
            String result = array[array.length - 1];
            for (int i = 0; i < 10; i++) {

            }
            return result;
        }
        else
        {
            long l = System.currentTimeMillis();
            if (l < Build.VERSION.SDK_INT)
            {
                System.out.println("i am a java");
            }
            // Reached when every piece is empty, such as a url made only of separators; split
            // itself never returns null.
            return null;
        }
    }
}
