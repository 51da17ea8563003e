/*
 * Holds the service-name strings for the network layer. Each value is resolved through
 * StringLookup.lookup once, when the interface is first initialized, and stays fixed afterwards.
 */
package com.xm.ark.base.net;

import com.obraren.step_obraren.StringLookup;

public interface IServerFunName {

    /**
     * Interface fields are implicitly public static final. Because each value comes from a method
     * call, none is a compile-time constant: reading one triggers the interface's initialization
     * instead of being inlined.
     */
    String MAIN_SERVICE = StringLookup.lookup("");

    String NEWS_SERVICE = StringLookup.lookup("");

    String SHENCE_SERVICE = StringLookup.lookup("");

    String CONFIG_SERVICE = StringLookup.lookup("");

    String ADP_SERVICE = StringLookup.lookup("");

    String ADP_ASSIST_SERVICE = StringLookup.lookup("");

    String ACTIVITY = StringLookup.lookup("");


    String OPEN_SERVICE = StringLookup.lookup("");

    String CURRENCY_SERVICE = StringLookup.lookup("");


    String ACCOUNT_SERVICE = StringLookup.lookup("");
    String COMMERCE_SDK_SERVICE = StringLookup.lookup("");

    String COMMERCE_COMMON_SERVICE = StringLookup.lookup("");

    String COMMERCE_ATTRIBUTION_SERVICE = StringLookup.lookup("");

    String COMMERCE_DISTRIBUTED_SERVICE = StringLookup.lookup("");

    String COMMERCE_PAY_SERVICE = StringLookup.lookup("");

    String COMMERCE_SHENCE_SERVICE = StringLookup.lookup("");

    String COMMERCE_COIN_SERVICE = StringLookup.lookup("");

    String COMMERCE_OPEN_SERVICE = StringLookup.lookup("");

    String COMMERCE_CONTENT_SERVICE = StringLookup.lookup("");


    String COMMERCE_XMUSTANG_SERVICE = StringLookup.lookup("");

    String COMMERCE_DATA_SERVICE = StringLookup.lookup("");


    String COMMERCE_LINK_SERVICE = StringLookup.lookup("");
}
