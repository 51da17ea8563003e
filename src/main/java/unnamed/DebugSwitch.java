package unnamed;

/** Whether the SDK runs in debug mode, as set from its params at start. */
public final class DebugSwitch {

    public static volatile boolean enabled;

    private DebugSwitch() {
    }
}
