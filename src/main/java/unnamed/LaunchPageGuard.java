/*
 * Decides whether a Runnable should be held back, using a Filter built once from the launch-page
 * checker class in AdSdkInitializer's scene parameters.
 */
package unnamed;

import com.xm.ark.adcore.core.AdSdkInitializer;

public class LaunchPageGuard {

    /**
     * Created on first use. If the scene parameters lack a checker, or creating it fails, it stays
     * null and creation is tried again on the next call.
     */
    private static Filter<Runnable> checker;

    /**
     * Returns false for a null runnable and whenever no checker is available.
     */
    public static boolean isBlocked(Runnable runnable) {
        if (runnable != null) {
            if (checker == null
                    && AdSdkInitializer.getSceneParams() != null
                    && AdSdkInitializer.getSceneParams().getLaunchPageChecker() != null) {
                try {
                    // Any exception during instantiation is discarded. The raw cast is unchecked,
                    // so a class that is not a Filter fails here and is ignored the same way.
                    checker = (Filter) AdSdkInitializer.getSceneParams().getLaunchPageChecker().newInstance();
                } catch (Exception e) {
                }
            }

            if (checker != null) {
                boolean result = checker.test(runnable);
                if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return result;
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }
}
