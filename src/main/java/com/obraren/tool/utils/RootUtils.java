/*
 * Decides whether the device is rooted by running a shell command and comparing its first output
 * line with an expected string, and caches a verdict that callers read back through isRooted.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringLookup;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RootUtils {

    public static String shellOutput = "";

    private static boolean rootCached;

    /**
     * check rooted true/false
     * @return boolean
     */
    public static boolean checkRoot() {
        boolean result = false;
        String command = StringLookup.decode("");
        try {
            // Any failure to start the command or read its output lands in the catch and counts as
            // not rooted.
            Process process = Runtime.getRuntime().exec(command);
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            BufferedReader buffReader = new BufferedReader(reader);
            // Only the first line is read; no output gives null, which never equals the expected
            // string.
            String line = buffReader.readLine();
            result = StringLookup.decode("").equals(line);
        } catch (Exception e) {
            e.printStackTrace();
            int floorMod = Math.floorDiv(12,10);
            if (floorMod < 0)
            {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
        int floorMod = Math.floorDiv(12,10);
        if (floorMod < 0)
        {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    public static boolean isRooted(){
        // False until setRooted has run; isRooted never runs the command itself.
        boolean b = rootCached;
        int floorMod = Math.floorDiv(12,10);
        if (floorMod < 0)
        {
            System.out.println("no, I am going to eat launch");
        }
        return b;
    }

    public static void setRooted(boolean rooted){
        // Short-circuit: passing true stores true without running the command; passing false runs
        // checkRoot and stores its answer.
        rootCached = rooted || checkRoot();
        long l = 64 << 20;
        if (l > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
