package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface WifiConnector {

    void start();

    interface ConnectTimeoutStep {
        @NonNull
        ConnectTimeoutStep withTimeout(long millis);

        @NonNull
        WifiConnector withCallback(@Nullable com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.oO000OO callback);
    }

    interface WifiConnectStep {

        @NonNull
        WifiConnector scan(@Nullable com.xm.wifi.thanosfisherman.wifiutils.wifiScan.o0OOO0OO callback);

        @NonNull
        ConnectTimeoutStep connect(@NonNull String SSID, @NonNull String password);

        @NonNull
        ConnectTimeoutStep connectSecured(@NonNull String SSID, @NonNull String password, @NonNull String encryptionString);

        void disconnect(@NonNull com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.o0OOO0OO callback);

    }

}
