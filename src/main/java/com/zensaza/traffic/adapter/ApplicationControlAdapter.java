/*
 * Binds each ApplicationPackAgeBean into an item_application_control row. The row shows the app
 * icon and label from the PackageManager and the traffic value as text. It also shows a switch
 * image whose picture follows isSelect and which is visible only while isEdit is true; taps on it
 * go to the child click listener.
 */
package com.zensaza.traffic.adapter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

/**
 * 受管理应用列表：图标、名称、设定的流量；编辑模式下显示可点的选中框
 */
public class ApplicationControlAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {

    public ApplicationControlAdapter() {
        super(R.layout.item_application_control);
        addChildClickViewIds(R.id.iv_check);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ApplicationPackAgeBean item) {
        PackageManager pm = getContext().getPackageManager();
        ApplicationInfo info = item.getApplicationInfo();
        // When the bean cannot resolve its ApplicationInfo, the row falls back to the default
        // activity icon and an empty name.
        holder.setImageDrawable(R.id.iv_app_img, info != null ? info.loadIcon(pm) : pm.getDefaultActivityIcon());
        holder.setText(R.id.tv_app_name, info != null ? info.loadLabel(pm) : "");
        // The float is shown as it is, so 100 appears as "100.0".
        holder.setText(R.id.tv_traffic, String.valueOf(item.getTraffic()));
        holder.setGone(R.id.iv_check, !item.isEdit());
        holder.setImageResource(R.id.iv_check, item.isSelect() ? R.drawable.icon_switch_open : R.drawable.icon_switch_close);
    }
}
