/*
 * Package-private constants for the coin service endpoints, grouped in NetPath. Each path is
 * resolved through StringLookup once, when NetPath is first initialized, and then stays fixed for
 * the life of the process.
 */
package com.xm.ark.support.functions.coin;

import com.obraren.step_obraren.StringLookup;

interface ICoinConstants {
    interface NetPath {
        //获取金币配置列表
        String GET_COIN_CONFIG_LIST = StringLookup.lookup("");

        //获取金币配置明细
        String GET_COIN_CONFIG = StringLookup.lookup("");
        //加币
        String USER_COIN_ADD_COIN = StringLookup.lookup("");
        //减币
        String USER_COIN_SUBTRACT_COIN = StringLookup.lookup("");
        //生币
        String USER_COIN_GENERATE_COIN = StringLookup.lookup("");
        //获用户币信息
        String USER_COIN_GET_USER_COIN_INFO = StringLookup.lookup("");

        //获用户币详情信息
        String USER_COIN_GET_USER_COIN_DETAIL_INFO = StringLookup.lookup("");

    }
}
