package unnamed;

import android.content.Context;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/** The mobile data plan the web page records: its total and what remains of it; kept in shared preferences (0: not set). */
public class TrafficLimitStore {

    private static SharePrefenceUtils prefs(Context context) {
        return new SharePrefenceUtils(context, "traffic_limit");
    }

    public static void setTotalLimit(Context context, long total) {
        prefs(context).putLong("total_limit", total);
    }

    public static long getTotalLimit(Context context) {
        return prefs(context).getLong("total_limit");
    }

    public static void setRemainLimit(Context context, long remain) {
        prefs(context).putLong("remain_limit", remain);
    }

    public static long getRemainLimit(Context context) {
        return prefs(context).getLong("remain_limit");
    }
}
