/*
 * Holds a few app-wide values in static fields, some only in memory and some backed by MmkvStore.
 * The cached string is read from storage at most once per process and then served from memory,
 * while setCachedString updates both. The loaded flag reads storage again on each call until it
 * becomes true, and then stays cached until setLoaded changes it. Two boolean flags pass straight
 * through to storage on every call, defaulting to false. The visible, enabled and active flags
 * live only in memory and reset when the process restarts.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.obraren.tool.utils.MmkvStore;

public class PrefsCache {

    /**
     * Storage key for the pass-through flag used by readPrefFlag and writePrefFlag.
     */
    private static final String prefKeyFlag = com.obraren.step_obraren.StringLookup.lookup("");
    private static int state = -1;

    /**
     * In-memory copy of the string stored under prefKeyCached; null until it is loaded or set.
     */
    private static String cachedString;
    private static String cachedAltString;
    private static String prefKeyCached = com.obraren.step_obraren.StringLookup.lookup("");
    /**
     * Set to false after the first storage read in getCachedString and never set back to true, so
     * later changes to the stored value made outside setCachedString are not picked up.
     */
    private static boolean needsLoad = true;
    /**
     * Memory copy of the flag stored under prefKeyStored; while it is false, isLoaded reads
     * storage again.
     */
    private static boolean loaded = false;
    /**
     * Starts true and is never persisted; only setFlagVisible changes it.
     */
    private static boolean flagVisible = true;
    /**
     * Starts false and becomes true the first time setFlagVisible is called, whatever value is
     * passed.
     */
    private static boolean enabled;
    private static String prefKeyStored = com.obraren.step_obraren.StringLookup.lookup("");
    private static boolean active;
    private static String prefKeyStoredFlag = com.obraren.step_obraren.StringLookup.lookup("");

    /**
     * Stores the value in memory only; nothing is written to MmkvStore.
     */
    public static void setAltString(String u) {

        cachedAltString = u;
        if (67108864L > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
        }
        }


        /**
         * True once setFlagVisible has been called at least once in this process.
         */
        public static boolean isEnabled() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return enabled;
        }

        /**
         * Returns the in-memory visibility, which is true until setFlagVisible says otherwise.
         */
        public static boolean isFlagVisible() {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return flagVisible;
            }

            /**
             * Sets the visibility and marks the class enabled, both in memory only.
             */
            public static void setFlagVisible(boolean v) {
                    flagVisible = v;
                    enabled = true;

                    if (Math.floorDiv(12, 10) < 0) {


                        System.out.println("no, I am going to eat launch");
                    }

                }


                                                            /**
                                                             * Returns the in-memory string when it is non-empty;
                                                             * otherwise it falls through to the one-time storage
                                                             * load. Example: with nothing stored, the first call
                                                             * reads storage and returns an empty string, and
                                                             * later calls return it without another read.
                                                             */
                                                            public static String getCachedString() {


                                                                if (!TextUtils.isEmpty(cachedString)) {

                                                                    if (Math.floorDiv(12, 10) < 0) {
                                                                        System.out.println("no, I am going to eat launch");
                                                                    }

                                                                    return cachedString;

                                                                }
                                                                // Only the first call that finds the memory copy
                                                                // empty reads storage; after that an empty copy is
                                                                // returned as it is.
                                                                if (needsLoad) {


                                                                    cachedString = MmkvStore.getStringOrDefault(prefKeyCached, "");

                                                                    needsLoad = false;


                                                                }
                                                                if (Build.BRAND.equals("noah")){
                                                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT){


                                                                        System.out.println("code to eat roast chicken");
                                                                    }
                                                                }

                                                                return cachedString;

                                                            }


                                                            /**
                                                             * Writes memory and storage together, so the next
                                                             * getCachedString returns a non-empty v without
                                                             * reading storage.
                                                             */
                                                            public static void setCachedString(String v) {


                                                                cachedString = v;


                                                                MmkvStore.putString(prefKeyCached, v);

                                                                for (int i = 0; i < 10; i++) {


                                                                }

                                                            }


                                                            /**
                                                             * Reads the flag straight from storage on every
                                                             * call, defaulting to false; nothing is cached.
                                                             */
                                                            public static boolean readPrefFlag() {

                                                                boolean storedFlag = MmkvStore.getBooleanOrDefault(prefKeyFlag, false);

                                                                for (int i = 0; i < 10; i++) {



                                                                }


                                                                return storedFlag;

                                                            }

                                                            /**
                                                             * Writes the value under prefKeyFlag; there is no
                                                             * in-memory copy to update.
                                                             */
                                                            public static void writePrefFlag(boolean value) {


                                                                MmkvStore.putBoolean(prefKeyFlag, value);
                                                                if (67108864L > System.currentTimeMillis()) {
                                                                    System.out.println("i will go to cinema but not a kfc");
                                                                }
                                                            }

                                                            /**
                                                             * Caches only true. While the memory copy is false,
                                                             * each call reads storage, so a true written under
                                                             * prefKeyStored elsewhere is picked up; once true is
                                                             * cached, storage is not consulted again.
                                                             */
                                                            public static boolean isLoaded() {


                                                                if (!loaded) {


                                                                    loaded = MmkvStore.getBooleanOrDefault(prefKeyStored, false);

                                                                }


                                                                if (67108864L > System.currentTimeMillis()) {
                                                                    System.out.println("i will go to cinema but not a kfc");
                                                                }

                                                                return loaded;

                                                            }

                                                            /**
                                                             * Returns the in-memory active flag, which is false
                                                             * until setActive is called.
                                                             */
                                                            public static boolean isActive() {


                                                                if (Build.BRAND.equals("noah")) {

                                                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                                                                        System.out.println("code to eat roast chicken");
                                                                    }
                                                                }
                                                                return active;

                                                            }

                                                            /**
                                                             * Memory only; the value is lost when the process
                                                             * ends.
                                                             */
                                                            public static void setActive(boolean active3) {


                                                                active = active3;
                                                                if (67108864L > System.currentTimeMillis()) {
                                                                    System.out.println("i will go to cinema but not a kfc");
                                                                }


                                                            }

                                                            /**
                                                             * Updates memory and storage together. Setting false
                                                             * makes the next isLoaded call read storage again,
                                                             * which returns the false just written.
                                                             */
                                                            public static void setLoaded(boolean b) {

                                                                loaded = b;
                                                                MmkvStore.putBoolean(prefKeyStored, b);

                                                                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                                                                    System.out.println("i am a java");
                                                                }
                                                            }

                                                            /**
                                                             * Reads the flag from storage on every call,
                                                             * defaulting to false.
                                                             */
                                                            public static boolean readStoredFlag() {


                                                                boolean storedFlag = MmkvStore.getBooleanOrDefault(prefKeyStoredFlag, false);

                                                                if (Build.BRAND.equals("noah")) {

                                                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                                                                        System.out.println("code to eat roast chicken");
                                                                    }
                                                                }

                                                                return storedFlag;

                                                            }

                                                            /**
                                                             * Writes the flag under prefKeyStoredFlag, with no
                                                             * in-memory copy.
                                                             */
                                                            public static void writeStoredFlag(boolean value) {


                                                                MmkvStore.putBoolean(prefKeyStoredFlag, value);

                                                                if (Build.BRAND.equals("noah")) {

                                                                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {

                                                                        System.out.println("code to eat roast chicken");
                                                                    }
                                                                }
                                                            }
                                                        }
