/*
 * Static entry points that open in-app pages from a Context and keep no state between calls. Most
 * methods build a target string from a host taken from NetSeverUtils (getHost2 or getBaseHost)
 * plus decoded fragments, and pass it with the caller's Context to LaunchHelper.tryLaunch. The
 * permission, agreement, policy, user-data and third-party methods first read the product id and
 * channel from the IModuleSceneAdService found through ModuleService and put both into the URL.
 * The two promote methods hand the work, by position, to the PromoteManager obtained for the
 * Context.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.support.functions.promote.IPromoteCallback;
import com.xm.ark.support.functions.promote.PromoteManager;
import com.xm.ark.support.functions.setting.SettingBean;
import com.obraren.step_obraren.StringLookup;

public class FunctionEntrance {

    /**
     * Opens the permissions page, whose URL carries the product id and channel in the same layout
     * as the user-data and third-party pages.
     */
    public static void appPermissionsPage(Context context) {
        // The service is used without a null check, so an implementation must be registered with
        // ModuleService before any of these product-specific launchers run.
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();
        // The layout is host, fragment, product id, fragment, channel, and both ids are joined as
        // returned, with no encoding.
        String permissionPageUrl = NetSeverUtils.getHost2() + StringLookup.decode("") + prdId + StringLookup.decode("") + curChannel;
        // The finished URL is placed between two more decoded fragments, and tryLaunch receives
        // only that combined string.
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + permissionPageUrl + StringLookup.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * The link comes back through the callback, not a return value, so callers must wait for it
     * there.
     */
    public static void getPromoteLink(Context context, int position, IPromoteCallback callback) {
        PromoteManager.getInstance(context).getLink(position, callback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void launchAgreementPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();
        // This page can be set through the service, and that setting takes priority over the URL
        // built from the product id and channel.
        String agreementPageUrl = service.getAgreementPageUrl();
        String defaultUrl = NetSeverUtils.getHost2() + StringLookup.decode("") + prdId + StringLookup.decode("") + curChannel;
        // TextUtils.isEmpty is true for both null and "", so either result gives the built
        // defaultUrl. Any non-empty value, for example a full page address, is used unchanged,
        // without the product id or channel.
        String url = TextUtils.isEmpty(agreementPageUrl) ? defaultUrl : agreementPageUrl;
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + url + StringLookup.decode(""));
        for (int i = 0; i < 10; i++) {}
    }

    public static void launchCallPayPage(Context context) {
        // Only the getHost2 host goes between the fragments, so this page does not depend on the
        // product id or channel.
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + NetSeverUtils.getHost2() + StringLookup.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /*
     * 跳转水果机页面
     */
    public static void launchFruitMachine(Context context) {
        // This launcher and the magic store, idiom, scratch card and treasure launchers build on
        // getBaseHost rather than getHost2.
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + NetSeverUtils.getBaseHost() + StringLookup.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 跳转魔法点金
     */
    public static void launchMagicStore(Context context) {
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + NetSeverUtils.getBaseHost() + StringLookup.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 跳转猜成语
     */
    public static void launchNewIdiomActivity(Context context) {
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + NetSeverUtils.getBaseHost() + StringLookup.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 跳转隐私政策界面
     */

    public static void launchPolicyPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();
        // Uses the same rule as the agreement page: a non-empty service setting replaces the built
        // URL, and null or "" falls back to it.
        String policyPageUrl = service.getPolicyPageUrl();

        String defaultUrl = NetSeverUtils.getHost2() + StringLookup.decode("") + prdId + StringLookup.decode("") + curChannel;
        String url = TextUtils.isEmpty(policyPageUrl) ? defaultUrl : policyPageUrl;
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + url + StringLookup.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void launchPromoteLinkPage(Context context, int position) {
        // Unlike getPromoteLink, this method opens the link for the position directly and gives
        // the caller no callback.
        PromoteManager.getInstance(context).jumpLink(position);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 跳转刮刮卡
     */
    public static void launchScratchCard(Context context) {
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + NetSeverUtils.getBaseHost() + StringLookup.decode(""));
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    public static void launchSettingActivity(Context context, SettingBean settingBean) {

        // The setting URL is getHost2 plus one fragment, and it is then wrapped again like the
        // other launch strings.
        String settingUrl = NetSeverUtils.getHost2() + StringLookup.decode("");
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + settingUrl + StringLookup.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 跳转宝箱
     */
    public static void launchTreasureActivity(Context context) {
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + NetSeverUtils.getBaseHost() + StringLookup.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 跳转个人数据列表
     */
    public static void launchUserDataList(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();
        // Built the same way as the permissions URL, so changing the id or channel layout means
        // updating every method that uses this pattern.
        String userDataUrl = NetSeverUtils.getHost2() + StringLookup.decode("") + prdId + StringLookup.decode("") + curChannel;
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + userDataUrl + StringLookup.decode(""));
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 跳转用户反馈意见
     */
    public static void launchUserFeedBackActivity(Context context) {
        // Like the withdraw launcher, this method uses only getHost2 and does not look up the
        // service.
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + NetSeverUtils.getHost2() + StringLookup.decode(""));
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void launchWheelActivity(Context context) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 跳转提现
     */
    public static void launchWithDrawActivity(Context context) {
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + NetSeverUtils.getHost2() + StringLookup.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void relyThirdSDKPage(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service.getPrdId();
        String curChannel = service.getCurChannel();
        // Only the fragments differ from the permissions and user-data URLs; the product id and
        // channel fill the same positions.
        String relyThirdUrl = NetSeverUtils.getHost2() + StringLookup.decode("") + prdId + StringLookup.decode("") + curChannel;
        LaunchHelper.tryLaunch(context, StringLookup.decode("") + relyThirdUrl + StringLookup.decode(""));
        for (int i = 0; i < 10; i++) {}
    }
}
