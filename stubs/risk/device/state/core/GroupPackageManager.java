// Stand-in for the device-session risk SDK (risk.device.state.core), which no registry serves.
// Keeps the product id and whether its group packages are supported.
package risk.device.state.core;

public final class GroupPackageManager {

    public static final GroupPackageManager instance = new GroupPackageManager();

    private volatile String prdid;
    private volatile boolean supportGroupPackages;

    private GroupPackageManager() {
    }

    public void configure(String prdid, boolean supportGroupPackages) {
        this.prdid = prdid;
        this.supportGroupPackages = supportGroupPackages;
    }

    public String getPrdid() {
        return prdid;
    }

    public boolean isSupportGroupPackages() {
        return supportGroupPackages;
    }
}
