package com.quavafen.stepaward.business.net.bean.account;

import androidx.annotation.Keep;

/**
 * The user's withdraw information as the account server sends it.
 */
@Keep
public class Cash {
}
