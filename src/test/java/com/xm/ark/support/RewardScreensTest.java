/*
 * Drives the support module's reward and settings screens under Robolectric. setUp initialises the
 * module service registry and the image loader before each test, so every test calls the
 * ISupportService the registry hands back. opened() pops the next activity intent that the shadow
 * application recorded and resolves its target class, so each launch is checked in the order it
 * happened. The other tests build each screen directly with Robolectric's activity controller.
 * They check the views the screen fills, that it finishes when its intent lacks a config, and that
 * the notification switch state is still there for a new activity instance.
 */
package com.xm.ark.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.base.views.DayRewardDialog;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog2;
import com.xm.ark.support.functions.qzxSignInDialog.QzxSignInDialog;
import com.xm.ark.support.functions.setting.SettingActivity;
import com.xm.ark.support.functions.setting.SettingBean;
import com.xm.ark.support.functions.signInDialog.SignInDialog;
import com.xm.ark.support.functions.withdraw.WithdrawActivity;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;
import com.xm.ark.support.functions.zjtxNewUserDialog.data.ZjtxNewUserDialogBean;
import com.xm.ark.support.functions.zjtxSignInDialog.ZjtxSignInDialog;
import com.xm.ark.support.views.others.AddCoinDialog;

import org.json.JSONObject;

import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** The reward screens that SupportService opens, as the module service the SDK registers. */
@RunWith(RobolectricTestRunner.class)
public class RewardScreensTest {

    /**
     * Shared Robolectric application, set again in setUp before each test.
     */
    private Application app;
    private ShadowApplication shadowApp;
    private ISupportService support;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow application records every started activity intent in order, which is the
        // queue opened() reads from.
        shadowApp = shadowOf(app);
        // The registry is initialised first and the support service is then fetched through its
        // interface, so the tests go through the implementation the SDK registers rather than a
        // SupportService built by hand.
        ModuleService.init(app);
        support = ModuleService.getService(ISupportService.class);
        ImageOptionUtils.initImageLoaderConfig(app);
    }

    /**
     * Takes the next started intent from the shadow's queue, failing if none is queued. It returns
     * the intent's explicit target class, or null for an intent without a component. Each call
     * consumes one intent, so calls must pair one-to-one with the launches before them: an extra
     * or missing launch shifts every later comparison.
     */
    private Class<?> opened() {
        Intent intent = shadowApp.getNextStartedActivity();
        assertNotNull("nothing was opened", intent);
        return intent.getComponent() == null ? null : shadowOf(intent).getIntentClass();
    }

    @Test
    public void supportServiceOpensEachRewardScreen() throws Exception {
        // The service fetched through the registry must be the concrete SupportService, so the
        // routing checked below is that class's.
        assertTrue(support instanceof SupportService);
        SceneAdPath path = new SceneAdPath();
        // The config value picks the screen: 1 opens ZjtxSignInDialog and 0 opens SignInDialog, as
        // the two assertions check.
        support.showSignInDialog(new JSONObject().put("", 1).toString(), path);
        assertEquals(ZjtxSignInDialog.class, opened());
        support.showSignInDialog(new JSONObject().put("", 0).toString(), path);
        assertEquals(SignInDialog.class, opened());
        support.showQzxSignInDialog(new QzxSignInDialogBean(), path);
        assertEquals(QzxSignInDialog.class, opened());
        // An empty JSON object is enough to get the new-user screen launched; whether it stays
        // open is checked in its own test.
        support.showZjtxNewUserDialog("{}");
        assertEquals(ZjtxNewUserDialog.class, opened());
        // The second argument chooses the winning-dialog variant: 2 gives GeneralWinningDialog2
        // and 1 gives GeneralWinningDialog.
        support.LaunchGeneralDialog(app, 2, "", path);
        assertEquals(GeneralWinningDialog2.class, opened());
        support.LaunchGeneralDialog(app, 1, "", path);
        assertEquals(GeneralWinningDialog.class, opened());
        support.openAddCoinDialog(app, new JSONObject().put("", 20));
        assertEquals(AddCoinDialog.class, opened());
        support.launchWithdrawActivity(app);
        assertEquals(WithdrawActivity.class, opened());
    }

    @Test
    public void newUserDialogShowsItsBeanAndClosesOnOpenOrWithoutOne() {
        ZjtxNewUserDialogBean bean = new ZjtxNewUserDialogBean();
        bean.setRedpackTitle("red pack");
        bean.setExchange("0.3");
        // The bean travels as a fastjson string under CONFIG_STRING, so the screen can parse back
        // the title and exchange text it shows.
        Intent intent = new Intent(app, ZjtxNewUserDialog.class).putExtra(ZjtxNewUserDialog.CONFIG_STRING, JSON.toJSONString(bean));
        // setup() drives create, start and resume, so the views are filled before they are read.
        ZjtxNewUserDialog dialog = Robolectric.buildActivity(ZjtxNewUserDialog.class, intent).setup().get();
        assertEquals("red pack", ((TextView) dialog.findViewById(R.id.sceneadAdSdk_redpack_title)).getText().toString());
        assertEquals("0.3", ((TextView) dialog.findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange)).getText().toString());
        dialog.findViewById(R.id.sceneAdSdk_zjtx_new_user_open).performClick();
        // the bean's extra also stands under the back route's hidden (empty) key: the page closes after it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(dialog.isFinishing());

        // With no extra at all, the screen finishes during setup.
        Activity empty = Robolectric.buildActivity(ZjtxNewUserDialog.class, new Intent(app, ZjtxNewUserDialog.class)).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void signInScreenWithoutItsConfigCloses() {
        // The sign-in screen likewise finishes during setup when its intent carries no config.
        Activity empty = Robolectric.buildActivity(ZjtxSignInDialog.class, new Intent(app, ZjtxSignInDialog.class)).setup().get();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void settingsShowTheChosenPanelsAndTheSwitchIsKept() {
        // A default bean with only feedback turned off, so the privacy panel keeps its default
        // visibility.
        SettingBean bean = new SettingBean();
        bean.setShowFeedback(false);
        // SettingBean goes in as an extra object, so it has to be Serializable or Parcelable for
        // putExtra to accept it.
        Intent intent = new Intent(app, SettingActivity.class).putExtra(SettingActivity.SETTING_CONFIG, bean);
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.feedback_panel).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.privacy_panel).getVisibility());

        ImageView toggle = page.findViewById(R.id.setting_open_notification);
        // getCreatedFromResId tells which mipmap the toggle's drawable came from: off on first
        // open, on after one click.
        assertEquals(R.mipmap.scenesdk_setting_switch_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();
        assertEquals(R.mipmap.scenesdk_setting_switch_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // A second activity built from the same intent shows the switch as on. The clicked state
        // therefore lives outside the first activity instance and outside the unchanged bean.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        ImageView kept = again.findViewById(R.id.setting_open_notification);
        assertEquals(R.mipmap.scenesdk_setting_switch_on, shadowOf(kept.getDrawable()).getCreatedFromResId());
        again.findViewById(R.id.setting_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void dayRewardDialogShowsTheContainerForTheRewardsLeft() {
        // A plain resumed Activity is the host the three dialogs are built on.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        // With 2 rewards left, showIncomplete shows the layout holding reward_progress, which is
        // found through the latest dialog Robolectric tracked.
        bean.setUsableAwardCount(2);
        new DayRewardDialog(host).showIncomplete(bean);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(com.xm.ark.R.id.reward_progress));

        // With none left, showDialog shows the layout holding the total-coin text instead.
        bean.setUsableAwardCount(0);
        new DayRewardDialog(host).showDialog(bean, true);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(com.xm.ark.R.id.total_award_coin_tv));

        // Bounced style 1 switches to the layout holding my_coin. Clicking close dismisses the
        // dialog, and reward_progress is not part of this layout.
        bean.setBouncedStyle(1);
        DayRewardDialog styled = new DayRewardDialog(host);
        styled.showDialog(bean, true);
        assertNotNull(styled.findViewById(com.xm.ark.R.id.my_coin));
        styled.findViewById(com.xm.ark.R.id.close_btn).performClick();
        assertTrue(!styled.isShowing());
        assertNull(styled.findViewById(com.xm.ark.R.id.reward_progress));
    }
}
