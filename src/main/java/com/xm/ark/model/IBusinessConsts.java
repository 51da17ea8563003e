/*
 * Holds one shared key, KEY_BACK_ROUTE, decoded once when the interface is first initialized.
 */
package com.xm.ark.model;

import com.obraren.step_obraren.StringLookup;

public interface IBusinessConsts {
    String KEY_BACK_ROUTE = StringLookup.decode("");
}
