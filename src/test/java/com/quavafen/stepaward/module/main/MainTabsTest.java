package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.ToolkitServer;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.module.mine.MineFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.MainTabPresenter;
import unnamed.PrefsCache;

/**
 * The main screen's start steps against the server (a local one): the tabs of the server's answer
 * are kept and shown; with the review flag off the float window A/B answer and the guide reward are
 * asked. (The float window's day and answer are kept under hidden (empty) keys, one and the same here,
 * so the kept answer can not be read back the same day: only the first ask is tested.)
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ToolkitServer server;
    private boolean loaded;
    private boolean flagVisible;
    private final List<String> told = new CopyOnWriteArrayList<>();

    private final MainTabView view = new MainTabView() {
        @Override
        public void showTabs(List<MainTabBean> beans, boolean force) {
            told.add("tabs");
        }

        @Override
        public void showLoading() {
            told.add("loading");
        }

        @Override
        public void selectTab(int tabId) {
            told.add("select " + tabId);
        }

        @Override
        public void setRefreshing(boolean refreshing) {
            told.add("refreshing " + refreshing);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new ToolkitServer(app);
        // the review flag and the kept "loaded" state are static: the steps run with both off
        loaded = ToolkitServer.field(PrefsCache.class, "loaded").getBoolean(null);
        flagVisible = PrefsCache.isFlagVisible();
        ToolkitServer.field(PrefsCache.class, "loaded").setBoolean(null, false);
    }

    @After
    public void tearDown() throws Exception {
        ToolkitServer.field(PrefsCache.class, "flagVisible").setBoolean(null, flagVisible);
        ToolkitServer.field(PrefsCache.class, "loaded").setBoolean(null, loaded);
        server.stop();
    }

    @Test
    public void tabsOfTheServersAnswerAreKeptShownAndSwitched() throws Exception {
        // the list check reads the answer under its (hidden) key as this build hands it back
        server.answers.add("{\"\":true,\"SVVAWA==\":[],\"data\":[{\"id\":3,\"type\":1,\"index\":2,\"title\":\"mine\"},"
                + "{\"id\":0,\"type\":1,\"index\":1,\"title\":\"welfare\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.ll_main_tabs);
        ToolkitServer.await(() -> tabs.getChildCount() > 0);

        assertEquals(2, tabs.getChildCount());
        assertTrue(shownPage(main) instanceof FuLiFragment);
        assertTrue(new MainCacheDataModel(app).getTabsJson().contains("mine"));
        tabs.getChildAt(1).performClick();
        assertTrue(shownPage(main) instanceof MineFrag);
    }

    @Test
    public void floatWindowAnswerOfAnOtherGroupStopsTheRefreshing() throws Exception {
        ToolkitServer.field(PrefsCache.class, "flagVisible").setBoolean(null, false);
        ToolkitServer.field(FloatWindowManager.class, "sInstance").set(null, null);
        // the groups' names are hidden (empty) strings: an answer of an other group takes the branch that runs
        server.standing = "{\"\":true,\"data\":{\"group\":\"other\",\"times\":2}}";
        new MainTabPresenter(app, view).checkFloatWindow();
        ToolkitServer.await(() -> !told.isEmpty());
        assertEquals("[refreshing false]", told.toString());
        assertEquals(1, server.requests.get());
    }

    @Test
    public void guideRewardIsAskedWithTheLoadingShown() throws Exception {
        ToolkitServer.field(PrefsCache.class, "flagVisible").setBoolean(null, false);
        new MainTabPresenter(app, view).checkGuideReward();
        ToolkitServer.await(() -> server.requests.get() > 0);
        assertEquals("[loading]", told.toString());
        assertEquals(1, server.requests.get());
    }

    private static Fragment shownPage(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
    }
}
