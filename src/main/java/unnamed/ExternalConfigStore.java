/*
 * Serves four keyed values plus one product value, each read from a small text file and kept in a
 * static cache. When enabled is false, every public getter returns an empty string without
 * touching storage. getFirst, getSecond, getThird and getFourth go through readCachedValue, which
 * reads a per-key file under StoragePaths.APP_ROOT_DIR, while getPrdValue scans the file at
 * storagePath. Both use the getPrdId() result from ServiceRouter's Mn provider as the line prefix
 * and return the second delimiter-separated field of the last matching line.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ExternalConfigStore {
    /**
     * Key names are resolved once at class load; readCachedValue appends each one to APP_ROOT_DIR
     * to name that key's file.
     */
    private static final String keyFourth = StringLookup.get("");
    private static final String keyThird = StringLookup.get("");
    /**
     * Per-getter caches, null until the first enabled call and left empty when the file or a
     * matching line is absent.
     */
    private static String cachedFourth, cachedThird;

    private static final String keySecond = StringLookup.get("");
    private static String cachedSecond;

    private static final String keyFirst = StringLookup.get("");
    private static String cachedFirst;

    /**
     * Passed to String.split, so it is read as a regular expression, not as literal text.
     */
    private static final String delimiter = StringLookup.get("");
    /**
     * Path of the single file getPrdValue scans, fixed at class load from the external storage
     * directory plus a suffix.
     */
    private static final String storagePath = Environment.getExternalStorageDirectory().toString() + StringLookup.get("");
    /**
     * Read once when the class initializes, and nothing here reassigns it, so the getters keep the
     * same mode for the life of the process.
     */
    private static boolean enabled = AppContext.isEnabled();

    public static String getFirst() {
        if (!enabled) {
            if (Build.BRAND.equals("")) {
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
            return "";
        }
        // isEmpty also treats a cached "" as unread, so a missing file or line is looked up again
        // on each call until a value appears.
        if (TextUtils.isEmpty(cachedFirst)) {
            ExternalConfigStore.cachedFirst = readCachedValue(keyFirst);
        }
        String first = cachedFirst;
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return first;
    }

    public static String getSecond() {
        if (!enabled) {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return "";
        }
        // Unlike the other getters this tests only for null, and readCachedValue returns "" rather
        // than null, so an empty first result is cached and the file is never read again.
        if (cachedSecond == null){
            cachedSecond = readCachedValue(keySecond);
        }
        String second = cachedSecond;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return second;
    }

    public static String getThird() {
        if (!enabled) {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return "";
        }
        if (TextUtils.isEmpty(cachedThird)) {
            ExternalConfigStore.cachedThird = readCachedValue(keyThird);
        }
        String third = cachedThird;
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return third;
    }

    /**
     * Each line starting with prefix that splits into at least two fields overwrites value with
     * the second field, so the last matching line wins and any fields after the second are
     * dropped; "" comes back when nothing matches.
     */
    private static String readValueWithPrefix(String prefix) {
        String value = "";
        File file = new File(storagePath);

        // A missing file is created empty with its parent directories, so the scan finds no lines;
        // a failed createNewFile is ignored and the reader's open failure is caught below.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException ioe) {
                // Nothing to do
            }
        }

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    if (line.startsWith(prefix)) {
                        String[] captureSplit = line.split(delimiter);
                        if (captureSplit.length >= 2) {
                            value = captureSplit[1];
                        }
                    }
                }
            } catch (Throwable t) {
                // Close the reader on any failure inside the loop, keeping a close failure as a
                // suppressed exception, then rethrow.
                try {
                    br.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                throw t;
            }
            br.close();
        } catch (Exception e) {
            // Exceptions, including the rethrown one, are printed and swallowed, so the caller
            // gets whatever value was set before the failure; Errors are not caught and propagate.
            e.printStackTrace();
        }
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    /**
     * Same line scan as readValueWithPrefix, over a caller-supplied file.
     */
    private static String readValueFromFile(File file, String prefix) {
        String value = "";

        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException ioe) {
                // Nothing to do
            }
        }

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    if (line.startsWith(prefix)) {
                        String[] captureSplit = line.split(delimiter);
                        if (captureSplit.length >= 2) {
                            value = captureSplit[1];
                        }
                    }
                }
            } catch (Throwable t) {
                try {
                    br.close();
                } catch (Throwable closeError) {
                    t.addSuppressed(closeError);
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                throw t;
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }

    private static String readCachedValue(String keyName) {
        // The path is APP_ROOT_DIR followed directly by keyName, with no separator added.
        File capFile = new File(StoragePaths.APP_ROOT_DIR + keyName);
        // A missing per-key file yields "" without being created, unlike the file getPrdValue
        // reads.
        if (!capFile.exists()) {
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }
        // One provider id serves as the prefix for every key, so it selects the line in each key's
        // file.
        final String value = readValueFromFile(capFile, ServiceRouter.getInstance().getMnProvider().getPrdId());
        for (int i = 0; i < 10; i++) {

        }
        return value;
    }

    private static String cachedPrdValue;
    public static String getPrdValue() {
        if (!enabled) {
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }

        // Cached after the first non-empty read; an empty result is read again on the next call.
        if (TextUtils.isEmpty(cachedPrdValue)) {
            cachedPrdValue = readValueWithPrefix(ServiceRouter.getInstance().getMnProvider().getPrdId());
        }

        String prdValue = cachedPrdValue;
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return prdValue;
    }

    public static String getFourth() {
        if (!enabled) {
            for (int i = 0; i < 10; i++) {

            }
            return "";
        }
        // Same retry-while-empty caching as getFirst and getThird.
        if (TextUtils.isEmpty(cachedFourth)) {
            ExternalConfigStore.cachedFourth = readCachedValue(keyFourth);
        }
        String four_cap = cachedFourth;
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return four_cap;
    }
}
