// Stand-in for the environment-check SDK (security.device.env.check), which no registry serves.
// The traces of the stock Android emulator: files, kernel markers, device paths, and the default
// phone number, device id and subscriber id it reports.
package security.device.env.check;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class EmulatorRules {

    public static final EmulatorRules instance = new EmulatorRules();

    public final List<String> knownFiles = Collections.unmodifiableList(Arrays.asList(
            "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"));
    public final List<String> knownContentMarkers = Collections.singletonList("goldfish");
    public final List<String> knownDevicePaths = Collections.unmodifiableList(Arrays.asList(
            "/dev/socket/qemud", "/dev/qemu_pipe"));
    public final List<String> knownNumbers = Collections.unmodifiableList(Arrays.asList(
            "15555215554", "15555215556", "15555215558", "15555215560"));
    public final List<String> knownDeviceIds = Collections.singletonList("000000000000000");
    public final List<String> knownSubscriberIds = Collections.singletonList("310260000000000");

    private EmulatorRules() {
    }
}
