/*
 * Lazily creates one shared IThirdPartyStatistics through double-checked locking on a volatile
 * field. It uses the class configured by the scene-ad service when parameters are present,
 * creating it reflectively. It falls back to DefaultStatistics when no class is configured or
 * construction fails.
 */
package com.xm.ark.statistics.third_party;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

public class ThirdPartyStatisticsProvider {

    /**
     * Volatile, so a thread that reads a non-null value sees a fully built object.
     */
    private static volatile IThirdPartyStatistics instance;

    public static IThirdPartyStatistics getInstance() {
        if (instance == null) {
            try {
                // Locks on the IThirdPartyStatistics class object, and rechecks inside the lock so
                // that only one thread creates the instance.
                synchronized (IThirdPartyStatistics.class) {
                    if (instance == null) {
                        createInstance();
                    }
                }
            } catch (Throwable e) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                // A failure outside the reflective try, such as a null service, propagates and
                // leaves instance null, so the next call tries again.
                throw e;
            }
        }

        IThirdPartyStatistics result = instance;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    private static void createInstance() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        // Both checks must pass before the configured class is used. Otherwise it falls through to
        // the default.
        if (!service.isSceneAdParamEmpty() && service.getThirdPartyStatisticsClass() != null) {
            Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass = service.getThirdPartyStatisticsClass();
            try {
                // Requires an accessible no-argument constructor. Any exception here is swallowed
                // and the default is used instead.
                instance = thirdPartyStatisticsClass.newInstance();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            } catch (Exception e) {
                //忽略...
            }

        }

        // Reached when no class is configured or reflective creation failed.
        instance = new DefaultStatistics();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}
