/*
 * Registers an ARouter provider at "/main/IModuleMainService", whose init hook does nothing when
 * ARouter calls it.
 */
package com.quavafen.stepaward.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

@Route(path = "/main/IModuleMainService")
public class MainModuleServiceProvider implements IProvider {

    @Override
    public void init(Context context) {

    }

}
