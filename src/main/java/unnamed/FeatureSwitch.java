package unnamed;

/**
 * A switch a page's action turns on for the rest of the run.
 */
public class FeatureSwitch {

    private static volatile boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
