package com.quavafen.stepaward.business.net.bean.account;

import androidx.annotation.Keep;

/**
 * The signed-in user as the account server sends it.
 */
@Keep
public class UserInfo {
}
