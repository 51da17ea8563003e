/*
 * Binds each ApplicationPackAgeBean into an item_application_package row showing the app's icon
 * and label, loaded through the PackageManager.
 */
package com.zensaza.traffic.adapter;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensaza.traffic.R;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;

/**
 * 已安装应用列表：图标与名称
 */
public class ApplicationPackageAdapter extends BaseQuickAdapter<ApplicationPackAgeBean, BaseViewHolder> {

    public ApplicationPackageAdapter() {
        super(R.layout.item_application_package);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ApplicationPackAgeBean item) {
        PackageManager pm = getContext().getPackageManager();
        // Each bean must resolve a non-null ApplicationInfo, since icon and label are read from it
        // with no fallback.
        holder.setImageDrawable(R.id.iv_app_img, item.getApplicationInfo().loadIcon(pm));
        holder.setText(R.id.tv_app_name, item.getApplicationInfo().loadLabel(pm));
    }
}
