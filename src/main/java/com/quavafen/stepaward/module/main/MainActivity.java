/*
 * Hosts the tab pages the presenter builds, plus a tab bar of text views, one per page, laid out
 * in ll_main_tabs. onCreate posts three step actions on the main handler at 0, 500 and 1000 ms;
 * runFirstAction, runSecondAction and runThirdAction hold each step's work. The presenter answers
 * through the MainTabView calls: showLoading and setRefreshing drive the spinner, showTabs
 * rebuilds the bar, and selectTab swaps the page. fragments and currentTab are shared by showTabs
 * and selectTab, and showTabs must run before any selectTab can take effect.
 */
package com.quavafen.stepaward.module.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obraren.step_obraren.StringLookup;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.shortcut.ShortcutHelper;
import com.quavafen.stepaward.business.shortcut.ShortcutParcel;
import com.quavafen.stepaward.business.utils.RouteTimer;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.module.notify.StepNotificationHelper;
import com.quavafen.stepaward.module.widget.StepWidgetView;
import com.xm.ark.support.functions.widget.WidgetApi;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.MainTabPresenter;
import unnamed.UpgradeManager;
import unnamed.WidgetPinHelper;

/**
 * The main screen: the tabs the presenter fetches (server, else the cached ones), each tab's page in
 * the container above the tab bar. Its start work runs in three steps after the screen is up.
 */
public class MainActivity extends AppCompatActivity implements MainTabView {

    /**
     * Spacing of the start steps: the first at once, the second at 500 ms, the third at 1000 ms
     * after onCreate.
     */
    private static final long STEP_DELAY_MS = 500L;

    /**
     * Holds only the posted start steps; onDestroy clears them so no step runs after the screen is
     * gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MainTabPresenter presenter;
    private LinearLayout tabBar;
    private View loading;
    /**
     * Starts empty, so selectTab ignores every index until showTabs installs pages.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 means no page is shown; selectTab skips an index equal to this, which is why showTabs
     * resets it before choosing.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.ll_main_tabs);
        loading = findViewById(R.id.pb_main_loading);
        presenter = new MainTabPresenter(this, this);
        // Posted rather than called directly, so even the first step runs after onCreate has
        // returned.
        handler.post(new MainActivityFirstAction(this)::invoke);
        handler.postDelayed(new MainActivitySecondAction(this)::invoke, STEP_DELAY_MS);
        handler.postDelayed(new MainActivityThirdAction(this)::invoke, 2 * STEP_DELAY_MS);
    }

    // first step: the tabs
    void runFirstAction() {
        presenter.start();
    }

    // second step: the new user's guide reward
    void runSecondAction() {
        presenter.checkGuideReward();
    }

    // third step: upgrade check, step notification, home widgets and their guide, the shortcut the app was opened from
    void runThirdAction() {
        UpgradeManager.checkUpgrade();
        StepNotificationHelper.scheduleRefresh(this, this);
        WidgetApi.prepare(getApplicationContext(), new StepWidgetView());
        WidgetApi.checkAndShowGuideConfirmDialog(this, getSupportFragmentManager(), null);
        new WidgetPinHelper().pinWidgetsIfForeground(this, false, () -> Unit.INSTANCE);
        // The launch intent may carry a shortcut parcel, since LaunchAdActivity copies its own
        // extras into it; only a parcel that is present is reported.
        ShortcutParcel parcel = ShortcutHelper.getParcelFromIntent(getIntent());
        if (parcel != null) {
            ShortcutHelper.reportParcel(parcel);
        }
    }

    // the time the main screen went to the background, for the route timer
    static void markRouteTime() {
        RouteTimer.markTimestamp();
    }

    @Override
    public void showTabs(List<MainTabBean> beans, boolean force) {
        setRefreshing(false);
        List<Fragment> created = presenter.createTabFragments(beans);
        if (created == null || created.isEmpty()) {
            return;
        }
        fragments = created;
        tabBar.removeAllViews();
        for (int i = 0; i < fragments.size(); i++) {
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            Bundle args = fragments.get(i).getArguments();
            tab.setText(args != null ? args.getString(StringLookup.decode("")) : null);
            final int position = i;
            tab.setOnClickListener(v -> selectTab(position));
            // Width 0 with weight 1 shares the bar's width evenly among all tabs.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        // Without this reset, a choice equal to the old index would be skipped and the new page
        // would never be shown.
        currentTab = -1;
        selectTab(Math.max(presenter.getFuLiTabIndex(), 0));
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectTab(int tabId) {
        if (tabId < 0 || tabId >= fragments.size() || tabId == currentTab) {
            return;
        }
        currentTab = tabId;
        // commitAllowingStateLoss does not throw when the state has already been saved, unlike
        // commit; the switch may then be lost if the screen is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_main_container, fragments.get(tabId))
                .commitAllowingStateLoss();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == tabId);
        }
        presenter.selectTab(tabId);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        loading.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainActivityStaticAction.INSTANCE.invoke();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any start step not yet run before the presenter is destroyed, so no step reaches a
        // destroyed presenter.
        handler.removeCallbacksAndMessages(null);
        presenter.destroy();
    }
}
