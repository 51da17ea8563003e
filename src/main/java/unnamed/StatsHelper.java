package unnamed;

/**
 * Fetches ahead what the app's statistics need.
 */
public class StatsHelper {

    /** Pulls the user's record from the server once, unless it is there already. */
    public static void prefetch() {
        RemoteApi.getInstance().checkAndSync();
    }
}
