package com.xm.ark.support.functions.withdraw;

import android.app.Activity;
import android.os.Bundle;

import com.xm.ark.support.functions.FunctionEntrance;

/**
 * The withdraw screen SupportService starts: hands on to the SDK's withdraw page (FunctionEntrance)
 * and closes.
 */
public class WithdrawActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FunctionEntrance.launchWithDrawActivity(this);
        finish();
    }
}
