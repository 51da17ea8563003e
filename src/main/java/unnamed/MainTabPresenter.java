/*
 * Drives the main screen's bottom tabs. It requests tab definitions from the network, saves
 * successful results as JSON and falls back to that cache on failure, then posts the list to the
 * view on the UI thread. start() runs once per instance and kicks off the tab request, a popup A/B
 * fetch, a stats prefetch and a float-window check. createTabFragments turns sorted tab beans into
 * fragments by type and id, recording the positions that selectTab and getFuLiTabIndex later read.
 * destroy() sets released and drops view and context, so later calls and several asynchronous
 * callbacks skip their work.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.base.utils.ToastHelper;
import com.quavafen.stepaward.base.utils.ext.FragmentExt;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowManager;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.RouteTimer;
import com.quavafen.stepaward.business.web.fake.NewFakeFragment;
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils;
import com.quavafen.stepaward.module.dialog.sign.SignTimerController;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fuli.fragment.DynamicFuLiFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.model.MainCacheDataModel;
import com.quavafen.stepaward.module.main.model.MainDataRepository;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.module.mine.MineFrag;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.wifi.web.component.ClientCommonWebFragment;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainTabPresenter implements ContentFetcher {

    private boolean refreshOnStart = true;
    @Nullable
    private MainTabView view;
    @Nullable
    private Context context;
    /**
     * Set only by destroy. storeTabs, showTabs and showFloatWindowIfNeeded check it, so callbacks
     * that arrive after teardown do not touch the dropped view.
     */
    private boolean released;
    /**
     * Position in the sorted tab list of the type-1 tab with id 3 or 119, written by
     * createTabFragments; stays -1 until such a tab is seen.
     */
    private int mineTabIndex = -1;
    /**
     * Written for type-1 tabs with id 0 or 31. It is -1 when neither exists, so no position passed
     * to selectTab can match it.
     */
    private int fuLiTabIndex = -1;
    /**
     * Starts at 0 and is moved only by a type-1 tab with id 0. If the list has no such tab,
     * position 0 still counts as selected in selectTab.
     */
    private int selectedTabIndex = 0;
    /**
     * Written only by loadTabsFromCache and passed to view.showTabs. A successful network load
     * leaves it at whatever the last cache parse set, or false if none ran.
     */
    private boolean hasTabs;
    private final MainCacheDataModel cacheModel;
    /**
     * Volatile guard that makes start() do its work only once per presenter.
     */
    private volatile boolean started;

    public MainTabPresenter(Context context, MainTabView view) {
        this.context = context;

        // Reassigns the parameter, not the field. this.context keeps the caller's context for
        // toasts and SignTimerController, and only the cache model gets the application context.
        context = context.getApplicationContext();
        cacheModel = new MainCacheDataModel(context);
        this.view = view;
        this.released = false;
    }

    /**
     * 从缓存中加载数据
     */
    private void loadTabsFromCache() {
        if (cacheModel == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // An empty or missing cached string means nothing was saved yet. The method returns
        // without changing hasTabs or the view.
        String json = cacheModel.getTabsJson();
        if (TextUtils.isEmpty(json)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        boolean hasTabs = false;
        try {
            // A parse exception is caught below, so a malformed cache leaves hasTabs and the view
            // unchanged. Example: "[]" parses to an empty list, hasTabs becomes false, and
            // storeTabs still posts that empty list to the view.
            List<MainTabBean> arr = JSON.parseArray(json, MainTabBean.class);
            if (arr != null && arr.size() > 0) {
                hasTabs = true;
            }
            this.hasTabs = hasTabs;
            storeTabs(arr);

        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * showToast only controls the toast on failure. autoShowTab only controls whether successful
     * data reaches the view. Failure always falls back to the cache, which shows cached tabs
     * whatever autoShowTab is.
     */
    private void requestTabs(boolean showToast, boolean autoShowTab) {
        MainDataRepository.fetchMainTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // 加载失败时，加载本地缓存
                loadTabsAsync();

                if (showToast) {
                    // 显示toast
                    cacheLaunchFlag();
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onSuccess(List<MainTabBean> data) {

                // A null result is not cached. With autoShowTab set, it is still passed on to
                // view.showTabs.
                if (data != null && cacheModel != null) {
                    // 将数据存储到缓存
                    String sjbdText = JSON.toJSONString(data);
                    // Keeping the latest good list lets the next failed request show these tabs
                    // through loadTabsFromCache.
                    cacheModel.saveTabsJson(sjbdText);
                }

                if (autoShowTab) {
                    storeTabs(data);
                }
                for (int i = 0; i < 10; i++) {
                }
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }

    private void onTabsShown(@Nullable Context context) {

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Runs on the UI thread, posted by handleFloatWindowWithUrl. Refreshing is turned on for any
     * url that differs from a fixed StringLookup string, and turned off for that one.
     */
    private void showFloatWindowIfNeeded(FloatWindowManager floatManager, FloatWindowABBean data, String url) {
        if (released) {
            return;
        }
        if (!floatManager.isGroupMatch(data)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        boolean isOtherUrl = !url.equals(StringLookup.decode(""));
        // Safe to dereference here because destroy nulls view in the same call that sets released,
        // and released was checked above.
        view.setRefreshing(isOtherUrl);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * Only shows a toast built from a StringLookup string, using the stored context. It is reached
     * from requestTabs failures when showToast is true.
     */
    private void cacheLaunchFlag() {
        ToastHelper.showToast(context, StringLookup.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * Stores nothing. It checks released and then posts showTabs to the UI thread. showTabs checks
     * released again because destroy can run between the post and its execution.
     */
    private void storeTabs(List<MainTabBean> data) {
        if (released) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        ThreadHelper.runOnUiThread(() -> showTabs(data));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * Drops data whose group mismatches before posting to the UI thread. showFloatWindow then
     * checks isGroupMatch and turns refreshing off when that fails.
     */
    private void handleFloatWindow(FloatWindowManager floatManager, FloatWindowABBean data) {
        if (view == null) {
            return;
        }
        if (floatManager.isGroupMismatch(data)) {
            return;
        }

        ThreadHelper.runOnUiThread(() -> showFloatWindow(floatManager, data));

    }

    /**
     * 加载上次加载缓存数据
     */
    private void loadTabsAsync() {
        // Cache reading and JSON parsing run off the UI thread. Only the resulting showTabs call
        // is posted back through storeTabs.
        ThreadHelper.runInBackground(() -> loadTabsFromCache());

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void showFloatWindow(FloatWindowManager floatManager, FloatWindowABBean data) {
        if (floatManager.isGroupMatch(data)) {
            // data.getTimes() is used as the tab position to select.
            view.selectTab(data.getTimes());
        } else {
            view.setRefreshing(false);
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * 显示底部tabs
     */
    private void showTabs(List data) {
        // Needed because this runs later than the storeTabs check, and destroy may have nulled
        // view in between.
        if (released) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        view.showTabs(data, hasTabs);

        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same filter as handleFloatWindow, but it carries the url so showFloatWindowIfNeeded can
     * decide the refreshing state.
     */
    private void handleFloatWindowWithUrl(FloatWindowManager floatManager, String url, FloatWindowABBean data) {
        if (floatManager.isGroupMismatch(data)) {
            if (67108864L <= System.currentTimeMillis()) {
                return;
            }
            System.out.println("i will go to cinema but not a kfc");
            return;
        }

        ThreadHelper.runOnUiThread(() -> showFloatWindowIfNeeded(floatManager, data, url));

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }


    /**
     * Returns true only for flag 6, after calling onTabsShown. Any other flag returns false so the
     * caller can handle it.
     */
    public boolean handleCustomAction(Context context, int flag) {
        boolean result = false;
        if (flag == 6) {
            onTabsShown(context);
            result = true;
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;

    }

    public boolean isTabLocked() {
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }


    /**
     * Returns null for null input. Otherwise it returns one fragment per tab that produced one, so
     * the result can be shorter than the input. The recorded indices are positions in the sorted
     * input list, not in the returned list.
     */
    @Nullable
    public ArrayList<Fragment> createTabFragments(@Nullable List<MainTabBean> data) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (data == null) {
            return null;
        }

        // 排序
        Collections.sort(data, (o1, o2) -> {
            if (o1 != null && o2 != null) {
                return o1.getIndex() > o2.getIndex() ? 1 : -1;
            }

            return -1;
        });

        for (int i = 0; i < data.size(); i++) {
            MainTabBean tabData = data.get(i);
            Fragment fragment = null;

            // Type 1 picks a native or provider fragment by id. Type 2 builds a fragment from the
            // link. Type 3 produces none. Type 4 gets an EmptyFragment placeholder. Any other type
            // produces none.
            int tabType = tabData.getType();
            switch (tabType) {
                case 1:
                    int id = tabData.getId();
                    switch (id) {
                        case 0:
                            // id 0 also moves selectedTabIndex, so this tab counts as both the
                            // FuLi tab and the selected tab in selectTab.
                            fuLiTabIndex = i;
                            selectedTabIndex = i;
                            fragment = new FuLiFragment();
                            break;
                        case 3:
                        case 119:
                            // 创建我的
                            mineTabIndex = i;
                            fragment = new MineFrag();
                            break;
                        case 164: {
                            // The task tab's fragment comes from the config provider's URL handed
                            // to the fragment provider.
                            String url = ProviderCache.getInstance().getConfigProvider().getTaskTabUrl();
                            fragment = ProviderCache.getInstance().getFragmentProvider().createFragment(url);
                            break;
                        }
                        case 31:
                            fuLiTabIndex = i;
                            fragment = new DynamicFuLiFragment();
                            break;
                        case 228:
                            fragment = ProviderCache.getInstance().getFragment();
                            break;
                        case 229:
                        case 231:
                            fragment = ProviderCache.getInstance().getSecondaryFragment();
                            break;
                        case 232:
                            fragment = ProviderCache.getInstance().getFragmentLegacy();
                            break;
                    }
                    break;

                case 2:
                    // 创建跳转tab
                    String link = tabData.getUrl();

                    // An empty link still yields a NewFakeFragment, given that empty url. The
                    // contains checks below are tried in order, and the first matching branch
                    // wins.
                    if (TextUtils.isEmpty(link)) {
                        fragment = new NewFakeFragment();
                        ((NewFakeFragment) fragment).setUrl(tabData.getUrl());
                    } else if (link.contains(StringLookup.decode(""))) {
                        fragment = (Fragment) ARouter.getInstance().build(StringLookup.decode(""))
                                .navigation();
                    } else if (link.contains(StringLookup.decode(""))) {
                        fragment = (Fragment) ARouter.getInstance().build(StringLookup.decode(""))
                                .navigation();
                    } else if (link.contains(StringLookup.decode(""))) {
                        fragment = FragmentExt.createFragment(StringLookup.decode(""));
                    } else if (link.contains(StringLookup.decode(""))) {
                        fragment = FragmentExt.createFragment(StringLookup.decode(""));
                    } else if (link.contains(StringLookup.decode(""))) {
                        fragment = FragmentExt.createFragment(StringLookup.decode(""));
                    } else if (link.contains(StringLookup.decode(""))) {
                        fragment = FragmentExt.createFragment(StringLookup.decode(""));
                    } else if (link.contains(StringLookup.decode(""))) {
                        fragment = (ClientCommonWebFragment) ARouter.getInstance()
                                .build(StringLookup.decode(""))
                                .withString(StringLookup.decode(""), link)
                                .navigation();
                    } else if (link.startsWith(StringLookup.decode(""))) {
                        // A link that matches this prefix is routed as a Uri. If routing throws,
                        // fragment stays null and the tab is left out of the result.
                        try {
                            fragment = (Fragment) ARouter.getInstance()
                                    .build(Uri.parse(link))
                                    .navigation();
                        } catch (Exception e) {
                            fragment = null;
                        }
                    } else {
                        // Links matching none of the checks fall back to a NewFakeFragment with
                        // the tab url.
                        fragment = new NewFakeFragment();
                        ((NewFakeFragment) fragment).setUrl(tabData.getUrl());
                    }
                    break;
                case 3:
                    break;
                // 广告
                case 4:
                    // A placeholder page. openAdTab handles launching the ad page for type-4 tabs.
                    fragment = new EmptyFragment();
                    break;
            }

            if (fragment != null) {
                // Existing arguments, such as those set by ARouter withString, are kept, and the
                // tab's id, url and title are added under StringLookup keys.
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }

                int id = tabData.getId();
                bundle.putInt(StringLookup.decode(""), id);

                String url = tabData.getUrl();
                bundle.putString(StringLookup.decode(""), url);
                bundle.putString(StringLookup.decode(""), tabData.getTitle());
                fragment.setArguments(bundle);

                fragments.add(fragment);
            }
        }

        return fragments;
    }



    /**
     * Returns -1 until createTabFragments finds a type-1 tab with id 0 or 31.
     */
    public int getFuLiTabIndex() {
        int index = fuLiTabIndex;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return index;
    }

    /**
     * Runs only while the presenter has a context and both PrefsCache flags are false. It
     * initialises the manager with the context before registering the whenReady callback.
     */
    public void checkFloatWindow() {
        if (context == null) {
            return;
        }

        // 请求浮窗信息
        if (!PrefsCache.isFlagVisible() && !PrefsCache.isLoaded()) {
            FloatWindowManager floatManager = FloatWindowManager.getInstance();
            floatManager.init(context);

            floatManager.whenReady(data -> {
                handleFloatWindow(floatManager, data);
            });
        }
    }

    /**
     * Only when both PrefsCache flags are false and GuideRewardUtils reports the guide unfinished
     * does it show loading and request the guide reward.
     */
    public void checkGuideReward() {
        String tag = StringLookup.decode("") + PrefsCache.isFlagVisible() + StringLookup.decode("") + PrefsCache.isLoaded();
        if (!PrefsCache.isFlagVisible() && !PrefsCache.isLoaded()) {
            if (!GuideRewardUtils.isFinishGuide()) {
                StringLookup.decode("");

                view.showLoading();

                // 请求新手引导领币
                MainDataRepository.fetchGuideReward(new IResponse<GuideRewardInfo>() {
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onSuccess(GuideRewardInfo data) {
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                });
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * Returns early after destroy, when context is null, or on a repeat call. Otherwise it runs
     * the tab request, the popup fetch, the stats prefetch and the float-window check in that
     * order.
     */
    public void start() {
        if (context == null) {
            return;
        }

        if (started) {
            return;
        }
        started = true;
        // false becomes requestTabs' showToast, so a failed first load shows no toast. Tabs are
        // still shown from the network or the cache.
        refreshTabs(false);
        // 请求A带B测试，我的页面的气泡接口
        loadMyViewPopUps();

        StatsHelper.prefetch();

        // 检查浮窗
        checkFloatWindow();

    }

    /**
     * The parameter actually reaches requestTabs as showToast, and autoShowTab is always true
     * there. Example: refreshTabs(true) shows the failure toast and still shows successful tabs.
     */
    public void refreshTabs(boolean autoShowTab) {
        // 请求tab
        requestTabs(autoShowTab, true);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * Writes RouteTimer's static flags from the recorded positions. Example: fuLiTabIndex 2 and
     * selectedTabIndex 2 with position 2 set both flags true and make the sign tab visible.
     * Position 0 sets both false.
     */
    public void selectTab(int position) {
        RouteTimer.isTokenValid = position == fuLiTabIndex;
        RouteTimer.isAdShown = position == selectedTabIndex;
        SignTimerController.getInstance(context).setSignTabVisible(RouteTimer.isTokenValid);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * Like checkFloatWindow, but it requires a view and does not call init. The url is carried
     * through to showFloatWindowIfNeeded.
     */
    public void requestFloatWindow(String url) {
        if (view == null || context == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // 请求浮窗信息
        if (!PrefsCache.isFlagVisible() && !PrefsCache.isLoaded()) {
            FloatWindowManager floatManager = FloatWindowManager.getInstance();
            floatManager.whenReady(data -> {
                handleFloatWindowWithUrl(floatManager, url, data);
            });
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Returns true only for a type-4 tab whose ad page launches without throwing. An exception is
     * printed and false is returned.
     */
    public boolean openAdTab(@NonNull MainTabBean tabData, Context context) {
        if (tabData != null && tabData.getType() == 4) {
            try {
                AdSdkInitializer.launchPage(context, tabData.getStyle());
                for (int i = 0; i < 10; i++) {
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;

    }

    public void loadMyViewPopUps() {
        ABTestApi.fetchMyViewPopUps(new IResponse<ABTestMyViewPopUpsInfo>() {
            @Override
            public void onSuccess(ABTestMyViewPopUpsInfo data) {
                // Saves the popup flag and count to the cache model. Nothing happens on failure.
                cacheModel.saveMyViewPopUps(data.isPopUps(), data.getNum());

                if (67108864L <= System.currentTimeMillis()) {
                    return;
                }
                System.out.println("i will go to cinema but not a kfc");
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

                if (67108864L <= System.currentTimeMillis()) {
                    return;
                }
                System.out.println("i will go to cinema but not a kfc");
            }
        });
        for (int i = 0; i < 10; i++) {
        }
    }

    public boolean isCoinTab(int type) {
        // Only types 5 and 6 count as coin tabs.
        boolean isCoinType = type == 5 || type == 6;

        if (67108864L <= System.currentTimeMillis()) {
            return isCoinType;
        }
        System.out.println("i will go to cinema but not a kfc");
        return isCoinType;
    }

    public boolean isRewardTab(int type) {
        // Only type 231 counts. The same number is an id in createTabFragments, but here it is
        // compared with the type argument.
        boolean isRewardType = type == 231;

        if (67108864L <= System.currentTimeMillis()) {
            return isRewardType;
        }
        System.out.println("i will go to cinema but not a kfc");
        return isRewardType;
    }

    @Override
    public void destroy() {
        // After this, start, checkFloatWindow and requestFloatWindow return early, and released
        // stops posted tab and float-window updates.
        released = true;
        view = null;
        context = null;
    }
}
