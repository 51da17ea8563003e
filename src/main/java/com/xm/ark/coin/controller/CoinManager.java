package com.xm.ark.coin.controller;

import android.content.Context;

import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.support.functions.coin.CoinProvider;

import unnamed.CoinOperationCallback;

/**
 * The user's coins as the account service handles them: adds and subtracts coins through the coin
 * functions and keeps the user's coin balance the server answers.
 */
public class CoinManager {

    private static volatile CoinManager instance;
    private final UserInfoBean userInfo = new UserInfoBean();

    private CoinManager(Context context) {
    }

    public static CoinManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CoinManager.class) {
                if (instance == null) {
                    instance = new CoinManager(context);
                }
            }
        }
        return instance;
    }

    public void fetchUserInfo(final ICommonRequestListener<UserInfoBean> listener) {
        CoinProvider.getInstance().getUserCoinInfo(null, info -> {
            if (info != null) {
                userInfo.setCoin(info.getCoin());
            }
            if (listener != null) {
                listener.onSuccess(userInfo);
            }
        }, error -> {
            if (listener != null) {
                listener.onFail(error != null ? error.getMsg() : null);
            }
        });
    }

    public void refreshUserInfo() {
        fetchUserInfo(null);
    }

    /** Adds coins for a finished task (by its unique id); the callback gets the balance after it. */
    public void addCoin(int coin, int duration, String uniqueId, final CoinOperationCallback callback) {
        CoinProvider.getInstance().addCoin(uniqueId, coin, null, null, info -> {
            if (info != null) {
                userInfo.setCoin(info.getUserCoin());
            }
            if (callback != null) {
                callback.onSuccess(userInfo);
            }
        }, error -> {
            if (callback != null) {
                callback.onFail(error != null ? error.getMsg() : null);
            }
        });
    }

    /** Subtracts coins for a use (by its tag), then keeps the balance after it. */
    public void subtractCoin(int coin, int duration, String tag) {
        CoinProvider.getInstance().subtractCoin(tag, coin, null, info -> {
            if (info != null) {
                userInfo.setCoin(info.getUserCoin());
            }
        }, error -> {
        });
    }
}
