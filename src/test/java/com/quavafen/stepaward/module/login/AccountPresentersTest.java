package com.quavafen.stepaward.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.obraren.tool.network.core.RequestManager;
import com.obraren.tool.network.volley.VolleyRequester;
import com.quavafen.stepaward.business.event.LoginStateEvent;
import com.quavafen.stepaward.module.setting.SettingPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LoginView;
import unnamed.UserSessionStore;

/**
 * Phone login and log-out: LoginPresenter asks the account server (a local server: the toolkit's base
 * address is empty in this build, so its request queue is pointed here) and stores the session, posts
 * the login event and tells its view; SettingPresenter clears the session and posts the log-out event.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPresentersTest {

    private ServerSocket server;
    private volatile String answer;
    private Object keptRequester;
    private final List<LoginStateEvent> events = new CopyOnWriteArrayList<>();
    private final List<String> told = new CopyOnWriteArrayList<>();

    private final LoginView view = new LoginView() {
        @Override
        public void onLoginSuccess() {
            told.add("success");
        }

        @Override
        public void showError(String message) {
            told.add("error " + message);
        }
    };

    @Subscribe
    public void onEvent(LoginStateEvent event) {
        events.add(event);
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static int what(LoginStateEvent event) throws Exception {
        return field(LoginStateEvent.class, "what").getInt(event);
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        String local = "http://127.0.0.1:" + server.getLocalPort() + "/";
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    int length = 0;
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    for (int i = 0; i < length; i++) {
                        in.read();
                    }
                    byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: "
                            + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    socket.getOutputStream().write(body);
                } catch (Exception ignored) {
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(url -> local)));
        queue.start();
        VolleyRequester requester = new VolleyRequester(app);
        field(VolleyRequester.class, "queue").set(requester, queue);
        Field kept = field(RequestManager.class, "requester");
        keptRequester = kept.get(RequestManager.getInstance());
        kept.set(RequestManager.getInstance(), requester);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        field(RequestManager.class, "requester").set(RequestManager.getInstance(), keptRequester);
        server.close();
    }

    private void awaitEvent() throws InterruptedException {
        for (int i = 0; i < 500 && events.isEmpty() && told.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneLoginStoresTheSessionPostsTheEventAndTellsTheView() throws Exception {
        answer = "{\"\":true,\"data\":{}}";
        new LoginPresenter(RuntimeEnvironment.getApplication(), view).loginByPhone("13800000000", "1234");
        awaitEvent();

        assertEquals("13800000000", UserSessionStore.getPrimary());
        assertEquals(1, events.size());
        assertEquals(3, what(events.get(0)));
        assertEquals("[success]", told.toString());
    }

    @Test
    public void refusedLoginShowsTheErrorAndADestroyedPresenterTellsNobody() throws Exception {
        answer = "{\"\":false,\"data\":null}";
        new LoginPresenter(RuntimeEnvironment.getApplication(), view).loginByPhone("13800000000", "0000");
        awaitEvent();
        assertEquals(1, told.size());
        assertTrue(told.get(0).startsWith("error "));
        assertTrue(events.isEmpty());

        told.clear();
        answer = "{\"\":true,\"data\":{}}";
        LoginPresenter gone = new LoginPresenter(RuntimeEnvironment.getApplication(), view);
        gone.loginByPhone("13900000000", "1234");
        gone.destroy();
        awaitEvent();
        assertEquals(1, events.size());
        assertEquals("13900000000", UserSessionStore.getPrimary());
        assertTrue(told.isEmpty());
    }

    @Test
    public void detailsLoginWhileTheCachedFlagIsSetKeepsTheProfileWithoutTheServer() throws Exception {
        // PrefsCache's flag (kept under a hidden key) stands at its default: the login skips the server
        new LoginPresenter(RuntimeEnvironment.getApplication(), view).loginWithDetails("open", "access", "Tom", "a.png", "");
        assertEquals("Tom", UserSessionStore.getSecondary());
        assertEquals("a.png", UserSessionStore.getTertiary());
        assertEquals("[success]", told.toString());
        assertTrue(events.isEmpty());
    }

    @Test
    public void logOutClearsTheSessionPostsTheEventAndFinishesUnlessDestroyed() throws Exception {
        UserSessionStore.setAll("token", "avatar", "name");
        SettingPresenter settings = new SettingPresenter(RuntimeEnvironment.getApplication(), () -> told.add("finished"));
        settings.postSettingsEvent();

        assertEquals("", UserSessionStore.getPrimary());
        assertEquals("", UserSessionStore.getSecondary());
        assertEquals(4, what(events.get(events.size() - 1)));
        assertNull(field(LoginStateEvent.class, "data").get(events.get(events.size() - 1)));
        assertEquals("[finished]", told.toString());

        settings.destroy();
        settings.postSettingsEvent();
        assertEquals("[finished]", told.toString());
    }
}
