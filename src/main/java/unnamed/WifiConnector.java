/*
 * Staged builder for Wi-Fi actions. WifiConnectStep offers scan, connect, connectSecured and
 * disconnect. The connect calls return ConnectTimeoutStep, whose withTimeout can be chained before
 * withCallback yields a WifiConnector, and start runs what was built. disconnect returns nothing,
 * so it needs no start.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface WifiConnector {

    void start();

    interface ConnectTimeoutStep {
        @NonNull
        ConnectTimeoutStep withTimeout(long millis);

        @NonNull
        WifiConnector withCallback(@Nullable com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener callback);
    }

    interface WifiConnectStep {

        @NonNull
        WifiConnector scan(@Nullable com.xm.wifi.thanosfisherman.wifiutils.wifiScan.ScanResultsListener callback);

        @NonNull
        ConnectTimeoutStep connect(@NonNull String SSID, @NonNull String password);

        @NonNull
        ConnectTimeoutStep connectSecured(@NonNull String SSID, @NonNull String password, @NonNull String encryptionString);

        void disconnect(@NonNull com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener callback);

    }

}
