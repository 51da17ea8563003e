// Stand-in for the Tongdun FMAgent device SDK (cn.tongdun), which no registry serves:
// the options FMAgent.init takes, made by FMAgent.Builder.
package cn.tongdun.android.shell;

import cn.tongdun.android.shell.inter.FMCallback;

public final class TDOption {
    final boolean production;
    final boolean installPackagesEnabled;
    final boolean sensorEnabled;
    final FMCallback callback;

    TDOption(boolean production, boolean installPackagesEnabled, boolean sensorEnabled, FMCallback callback) {
        this.production = production;
        this.installPackagesEnabled = installPackagesEnabled;
        this.sensorEnabled = sensorEnabled;
        this.callback = callback;
    }
}
