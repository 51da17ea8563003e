/*
 * Holds three static readiness flags and posts one event through AdSdkInitializer whenever a
 * setter leaves all three true. Each setter stores its flag and then checks. Nothing limits
 * posting to once, so setting any flag to true again while the others are true posts again.
 */
package unnamed;

import android.os.Build;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.obraren.step_obraren.StringDecoder;

public class ReportGate {

    private static boolean sceneReady = false;
    private static boolean adSdkReady = false;
    private static boolean cinemaReady = false;

    public static void reportIfReady() {
        // setSceneReady(true) and then setAdSdkReady(true) post nothing; a following
        // setCinemaReady(true) posts. Setting any flag to false blocks posting until it is set
        // true again.
        if (sceneReady && adSdkReady && cinemaReady) {
            AdSdkInitializer.postEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void resetFlags() {
        // cinemaReady is left unchanged, so after a reset only the scene and ad SDK flags must be
        // set again before the next post.
        adSdkReady = false;
        sceneReady = false;
        if (0x4_000_000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void setSceneReady(boolean ready) {
        sceneReady = ready;
        reportIfReady();
        if (0x4_000_000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void setAdSdkReady(boolean ready) {
        adSdkReady = ready;
        reportIfReady();
        if (0x4_000_000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void setCinemaReady(boolean ready) {
        cinemaReady = ready;
        reportIfReady();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
