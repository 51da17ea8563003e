package com.xm.wifi.fragment;

import androidx.fragment.app.Fragment;

/**
 * wifi 模块 Fragment 的基类：可拦截返回键
 */
public abstract class AbstractFragment extends Fragment {

    /**
     * @return true 表示已处理返回事件
     */
    public boolean onBackPressed() {
        return false;
    }
}
