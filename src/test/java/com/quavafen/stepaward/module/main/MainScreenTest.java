/*
 * Starts MainActivity under Robolectric and checks what it shows or fetches. The tab test seeds
 * the cache before the activity exists, pumps the main looper until the tab row fills, then clicks
 * a button and looks up the fragment in the container. The upgrade test gives ToolkitServer a
 * standing answer that points at a loopback socket, and counts any connection to that socket as
 * the download. Its finally block closes the socket, stops the server and strips UpgradeManager's
 * observers from MessageBus's static app state.
 */
package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.obraren.tool.core.bus.MessageBus;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.ToolkitServer;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.UpgradeManager;

/**
 * The main screen: when the tab request fails it shows the cached tabs, one button each, with the
 * welfare tab's page selected; a tap on another tab shows that tab's page. The upgrade check it runs downloads
 * the server's newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void cachedTabsAreShownWhenTheServerFails() throws Exception {
        // The cache is written before the activity is built, so its start finds two entries. The
        // assertions below expect the first entry (type 1, index 1) to show FuLiFragment and the
        // second (type 4) to show an EmptyFragment.
        new MainCacheDataModel(RuntimeEnvironment.getApplication()).saveTabsJson(
                "[{\"id\":0,\"type\":1,\"index\":1,\"title\":\"welfare\"},{\"id\":9,\"type\":4,\"index\":2,\"title\":\"ad\"}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        // The loop runs up to 500 rounds of 10 ms, about five seconds in all. Each round runs the
        // main looper's queued work and sleeps so other threads can post theirs, and the loop ends
        // as soon as the row has a child.
        for (int i = 0; i < 500 && tabs.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, tabs.getChildCount());
        assertTrue(shownPage(main) instanceof FuLiFragment);

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownPage(main) instanceof EmptyFragment);
        assertTrue(tabs.getChildAt(1).isSelected());
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void theUpgradeChecksNewerVersionIsDownloaded() throws Exception {
        ToolkitServer server = new ToolkitServer(RuntimeEnvironment.getApplication());
        ServerSocket apk = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        AtomicBoolean fetched = new AtomicBoolean();
        // The accept thread sets the flag as soon as a client connects and reads nothing, so any
        // attempt to fetch the file counts. If none comes, closing the socket in finally makes
        // accept throw and the thread ends.
        new Thread(() -> {
            try (Socket socket = apk.accept()) {
                fetched.set(true);
            } catch (IOException ignored) {
            }
        }).start();
        try {
            server.standing = "{\"\":true,\"data\":{\"maxVersion\":99,\"url\":\"http://127.0.0.1:" + apk.getLocalPort()
                    + "/a.apk\",\"isNeedForceUpdate\":true}}";
            // as MainActivity asks at its start, with a screen shown
            Robolectric.buildActivity(Activity.class).setup();
            UpgradeManager.checkUpgrade();
            ToolkitServer.await(fetched::get);
            assertTrue(fetched.get());
        } finally {
            apk.close();
            server.stop();
            // the check's listener on the app's state stays for the app's life: no later test's screen is to reach it
            LiveData appState = (LiveData) ToolkitServer.field(MessageBus.class, "appState").get(null);
            for (Map.Entry<Observer, ?> entry : (Iterable<Map.Entry<Observer, ?>>) ToolkitServer.field(LiveData.class, "mObservers").get(appState)) {
                if (entry.getKey().getClass().getName().startsWith(UpgradeManager.class.getName())) {
                    appState.removeObserver(entry.getKey());
                }
            }
        }
    }

    /**
     * Pending transactions run first, since a tab switch may only have queued its replace; the
     * lookup then returns the fragment now in the container.
     */
    private static Fragment shownPage(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
    }
}
