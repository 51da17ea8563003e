/*
 * Tests the account presenters. Each test gets a fresh ToolkitServer and registers itself on the
 * default EventBus, which collects every LoginStateEvent into events; the anonymous LoginView
 * records its callbacks into told. Replies arrive on other threads, so awaitEvent pumps the main
 * looper until either list has an entry. The session is then read back from the static
 * UserSessionStore, and tearDown unregisters and stops the server, in that order.
 */
package com.quavafen.stepaward.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.quavafen.stepaward.ToolkitServer;
import com.quavafen.stepaward.business.event.LoginStateEvent;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.quavafen.stepaward.module.setting.SettingPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.LoginView;
import unnamed.PrefsCache;
import unnamed.UserSessionStore;

/**
 * Phone login and log-out: LoginPresenter asks the account server (ToolkitServer) and stores the session, posts
 * the login event and tells its view; SettingPresenter clears the session and posts the log-out event.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPresentersTest {

    private ToolkitServer server;
    /**
     * Copy-on-write lists, because entries may be added from a thread other than the test's.
     */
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

    /**
     * With no thread mode given, EventBus calls this on whichever thread posts the event.
     */
    @Subscribe
    public void onEvent(LoginStateEvent event) {
        events.add(event);
    }

    /**
     * Reads the private "what" field through reflection; the tests expect 3 after a phone login
     * and 4 after a log-out.
     */
    private static int what(LoginStateEvent event) throws Exception {
        return ToolkitServer.field(LoginStateEvent.class, "what").getInt(event);
    }

    @Before
    public void setUp() throws Exception {
        server = new ToolkitServer(RuntimeEnvironment.getApplication());
        // The default EventBus is process-wide, so tearDown must unregister, or this instance
        // would keep receiving later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    private void awaitEvent() throws InterruptedException {
        // Returns once either list gets an entry. A test that asserts both relies on the other
        // having arrived by then, or being delivered by await's final idle.
        ToolkitServer.await(() -> !events.isEmpty() || !told.isEmpty());
    }

    @Test
    public void phoneLoginStoresTheSessionPostsTheEventAndTellsTheView() throws Exception {
        // The standing answer is used because nothing is queued, so every request gets the same
        // reply.
        server.standing = "{\"\":true,\"data\":{}}";
        new LoginPresenter(RuntimeEnvironment.getApplication(), view).loginByPhone("13800000000", "1234");
        awaitEvent();

        assertEquals("13800000000", UserSessionStore.getPrimary());
        assertEquals(1, events.size());
        assertEquals(3, what(events.get(0)));
        assertEquals("[success]", told.toString());
    }

    @Test
    public void refusedLoginShowsTheErrorAndADestroyedPresenterTellsNobody() throws Exception {
        server.standing = "{\"\":false,\"data\":null}";
        new LoginPresenter(RuntimeEnvironment.getApplication(), view).loginByPhone("13800000000", "0000");
        awaitEvent();
        assertEquals(1, told.size());
        assertTrue(told.get(0).startsWith("error "));
        // A refused login tells the view only; no event is posted.
        assertTrue(events.isEmpty());

        told.clear();
        server.standing = "{\"\":true,\"data\":{}}";
        LoginPresenter gone = new LoginPresenter(RuntimeEnvironment.getApplication(), view);
        gone.loginByPhone("13900000000", "1234");
        // Destroyed before the reply arrives: the session is still stored and the event still
        // posted, but the view must not be told.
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
        // The profile is stored although no answer was queued or standing, and no event is posted.
        assertEquals("Tom", UserSessionStore.getSecondary());
        assertEquals("a.png", UserSessionStore.getTertiary());
        assertEquals("[success]", told.toString());
        assertTrue(events.isEmpty());
    }

    @Test
    public void detailsLoginThroughTheServerKeepsTheServersToken() throws Exception {
        // the server's status unflagged and the stored flag (under a hidden key others meet) cleared: the login asks
        PrefsCache.setFlagVisible(false);
        PrefsCache.setLoaded(false);
        try {
            server.standing = "{\"\":true,\"data\":{\"type\":1,\"token\":\"tok-1\"}}";
            new LoginPresenter(RuntimeEnvironment.getApplication(), view).loginWithDetails("open", "access", "Tom", "a.png", "");
            awaitEvent();
            assertEquals("[success]", told.toString());
            assertEquals("tok-1", UserSessionStore.getPrimary());
            // The event's private data field carries the parsed LoginResultBean, with the token
            // from the reply.
            LoginResultBean result = (LoginResultBean) ToolkitServer.field(LoginStateEvent.class, "data").get(events.get(0));
            assertEquals("tok-1", result.getToken());
        } finally {
            PrefsCache.setFlagVisible(true);
            // Restores the flags in finally; the static field is set through reflection with a
            // null owner.
            ToolkitServer.field(PrefsCache.class, "enabled").setBoolean(null, false);
        }
    }

    @Test
    public void logOutClearsTheSessionPostsTheEventAndFinishesUnlessDestroyed() throws Exception {
        UserSessionStore.setAll("token", "avatar", "name");
        SettingPresenter settings = new SettingPresenter(RuntimeEnvironment.getApplication(), () -> told.add("finished"));
        settings.postSettingsEvent();

        // Log-out leaves empty strings, not nulls, in the session store.
        assertEquals("", UserSessionStore.getPrimary());
        assertEquals("", UserSessionStore.getSecondary());
        assertEquals(4, what(events.get(events.size() - 1)));
        // The log-out event carries no data.
        assertNull(ToolkitServer.field(LoginStateEvent.class, "data").get(events.get(events.size() - 1)));
        assertEquals("[finished]", told.toString());

        settings.destroy();
        // After destroy, the log-out still runs but the finish callback is not called again, so
        // told keeps a single entry.
        settings.postSettingsEvent();
        assertEquals("[finished]", told.toString());
    }
}
