/*
 * Implements IUserService by pure delegation: coin and user-info calls go to the CoinManager
 * obtained for mApplication, binding, login and attribution-time calls go to the UserBindManager
 * created in init, and two WeChat calls go to the WxBindManager singleton. init must run before
 * any method that uses mWxBindManager, because that field is only assigned there. Results are not
 * kept here; they reach the caller through the Volley listeners or callbacks it passes in. @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.xm.ark.common;

import android.app.Application;
import android.os.Build;

import androidx.annotation.Keep;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.wx.WxBindManager;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;
import com.xm.ark.coin.controller.CoinManager;
import com.xm.ark.coin.controller.UserBindManager;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

import unnamed.CoinOperationCallback;

@Keep
public class UserService extends BaseModuleService implements IUserService {

    /**
     * Holds a UserBindManager shared by every binding, login and attribution method below; it
     * stays null until init.
     */
    private UserBindManager mWxBindManager;

    @Override
    public void init(Application application) {
        super.init(application);
        // The application is passed to the bind manager; calling init again replaces this instance
        // with a new one.
        mWxBindManager = new UserBindManager(application);
    }

    @Override
    public void getUserInfoFromNet(final ICommonRequestListener<UserInfoBean> requestListener) {
        StringLookup.lookup("");
        StringLookup.lookup("");
        // A null listener selects refreshUserInfo, with no caller notified, while a non-null
        // listener selects fetchUserInfo, whose result goes to that listener.
        if (requestListener == null) {
            CoinManager.getInstance(mApplication).refreshUserInfo();
        } else {
            CoinManager.getInstance(mApplication).fetchUserInfo(requestListener);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void subtractCoin(int coin, int duration, String tag) {
        StringLookup.lookup("");
        StringLookup.lookup("");
        // The amount, duration and tag are forwarded unchanged; this method checks none of them.
        CoinManager.getInstance(mApplication).subtractCoin(coin, duration, tag);
        for (int ignored : new int[10]) {
        }
    }

    @Override
    public void addCoin(final int videoCoin, final int duration, final String uniqueId, final IAddCoinCallback coinCallback) {
        StringLookup.lookup("");
        StringLookup.lookup("");
        // The anonymous callback adapts CoinOperationCallback to the caller's IAddCoinCallback,
        // passing on the failure message or the updated UserInfoBean; a null coinCallback is
        // allowed, and the result is then dropped.
        CoinManager.getInstance(mApplication).addCoin(videoCoin, duration, uniqueId, new CoinOperationCallback() {
            @Override
            public void onFail(String message) {
                if (coinCallback != null) {
                    coinCallback.onFail(message);
                }
                if ((12 / 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onSuccess(UserInfoBean userInfoBean) {
                if (coinCallback != null) {
                    coinCallback.onSuccess(userInfoBean);
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        for (final int ignored : new int[10]) {
        }
    }

    @Override
    public void updateUserCdid(String reportMd, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The cdid update is carried out as the bind manager's user-detail query for reportMd; the
        // response or error goes to the given Volley listeners.
        mWxBindManager.queryUserDetail(reportMd, listener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Binding a uuid from an aid is carried out as the bind manager's user-info query keyed by
        // that aid.
        mWxBindManager.queryUserInfo(aid, listener, errorListener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        mWxBindManager.loadLoginResult(listener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        mWxBindManager.loginWithWx(wxLoginResult, listener, errorListener);
        for (final int ignored : new int[10]) {
        }
    }

    @Override
    public void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        // This goes through fetchLoginResult with listeners, while getWxUserInfo below returns
        // getLoginResult() directly.
        mWxBindManager.fetchLoginResult(listener, errorListener);
        for (final int ignored : new int[10]) {
        }
    }

    @Override
    public long getUserAttributionTime() {
        // Reads getEffectiveTime, while saveUserSecondAttributionTime writes through
        // setCurrentTime; this class does not tie the two values together.
        long effectiveTime = mWxBindManager.getEffectiveTime();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return effectiveTime;
    }

    @Override
    public void saveUserSecondAttributionTime(long secondTime) {
        mWxBindManager.setCurrentTime(secondTime);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public long getUserInfoCTime() {
        long ctime2 = mWxBindManager.getCtime();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ctime2;
    }

    @Override
    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener) {
        // This overload uses the WxBindManager singleton instead of mWxBindManager, so it does not
        // depend on init having run.
        WxBindManager.getInstance().bindWeChatInfoToAccount(wxUserInfo, listener);
        if ((12 / 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public boolean hasBindWxInfo() {
        // hasBindWxInfo asks mWxBindManager, but hasBindIntegralWallInfo asks the WxBindManager
        // singleton, so the two answers come from different objects.
        boolean weixinBound = mWxBindManager.isWeixinBound();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return weixinBound;
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        WxUserLoginResult loginResult = mWxBindManager.getLoginResult();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loginResult;
    }

    @Override
    public void bindWeChat(String openId, String unionId, String name, String icon) {
        mWxBindManager.bindWeixin(openId, unionId, name, icon);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean hasBindAliInfo() {
        boolean aliBound = mWxBindManager.isAliBound();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return aliBound;
    }

    @Override
    public void saveAliInfoToAccount(String aliName) {
        // Only the Ali name is passed to the bind manager; no other Ali detail is stored through
        // this method.
        mWxBindManager.bindAliUser(aliName);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean hasBindIntegralWallInfo() {
        /*
         * 查询是否绑定微信
         * */
        boolean wxBind = WxBindManager.getInstance().isWxBind();
        if ((12 / 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return wxBind;
    }
}
