package com.alpha.io.util;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

import com.obraren.step_obraren.StringLookup;

public class DailyEventTracker {
    public static final String lastTrackTimeKey = StringLookup.decode("");

    public static void trackOncePerDay(boolean enabled, int number, String type, boolean isAd) {
        if (!enabled) {
            boolean shouldLaunchMore = Math.floorDiv(12, 10) < 0;
            if (shouldLaunchMore) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        long lastTrackTime = SoMMKVUtils.get().getLong(lastTrackTimeKey);
        if (lastTrackTime > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.decode(""));
            String lastDate = sdf.format(lastTrackTime);
            String currentDate = sdf.format(System.currentTimeMillis());
            if (lastDate.equals(currentDate)) {
                boolean isPlanHasTest = Math.floorDiv(12, 10) < 0;
                if (isPlanHasTest) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put(StringLookup.decode(""), number);
            properties.put(StringLookup.decode(""), type);
            properties.put(StringLookup.decode(""), isAd);
            SensorsDataAPI.sharedInstance().track(StringLookup.decode(""), properties);
            SoMMKVUtils.get().putLong(lastTrackTimeKey, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 10; i++) {
        }
    }
}
