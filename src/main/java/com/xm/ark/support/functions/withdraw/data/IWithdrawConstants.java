/*
 * Groups the request paths for withdrawal network calls as string constants, each resolved once by
 * StringLookup.lookup when the nested interface is initialized.
 */
package com.xm.ark.support.functions.withdraw.data;

import com.obraren.step_obraren.StringLookup;

public interface IWithdrawConstants {
    // 网络接口
    interface INetPath {

        String WITHDRAW = StringLookup.lookup("");

        String WITHDRAW_OUTSIDE_TASKS = StringLookup.lookup("");
        String WITHDRAW_OUTSIDE = StringLookup.lookup("");

        // 提现申请
        String WITHDRAW_CUSTOMIZE_WITH_DRAW_APPLY = StringLookup.lookup("");

        String POINTS_WITHDRAW_PAGE = StringLookup.lookup("");
        String POINTS_WITHDRAW_PAGE2 = StringLookup.lookup("");

        String POINTS_WITHDRAW_WITH_DRAW_APPLY = StringLookup.lookup("");
    }
}
