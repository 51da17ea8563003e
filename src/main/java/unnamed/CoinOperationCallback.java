package unnamed;

import com.xm.ark.base.common.account.UserInfoBean;

/**
 * Told how a coin operation ended: the user's info after it, or why it failed.
 */
public interface CoinOperationCallback {

    void onSuccess(UserInfoBean userInfoBean);

    void onFail(String message);
}
