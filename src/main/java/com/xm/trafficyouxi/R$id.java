/*
 * Aliases the view ids this module's bindings look up to the ids of the same names in
 * com.obraren.step_obraren.R.id, so code in this package refers to them through R$id. Every field
 * is a static final int copied from its namesake, and the class holds no other state.
 */
package com.xm.trafficyouxi;

/**
 * Ids of the views in this module's layouts, as the app's resource table assigns them.
 */
public final class R$id {
    /**
     * The private constructor keeps the class from being instantiated, since it only carries
     * constants.
     */
    private R$id() {
    }

    /**
     * FragmentYouxiTrafficBinding passes these values to findViewById and, on failure, to
     * getResourceName, so renaming an alias here means renaming it there too.
     */
    public static final int iv_line_day = com.obraren.step_obraren.R.id.iv_line_day;
    public static final int iv_line_month = com.obraren.step_obraren.R.id.iv_line_month;
    public static final int iv_mobile_usage = com.obraren.step_obraren.R.id.iv_mobile_usage;
    public static final int layout_date_picker = com.obraren.step_obraren.R.id.layout_date_picker;
    public static final int ll_usage_permission = com.obraren.step_obraren.R.id.ll_usage_permission;
    public static final int ll_usage_progress = com.obraren.step_obraren.R.id.ll_usage_progress;
    public static final int rlv_info = com.obraren.step_obraren.R.id.rlv_info;
    public static final int tv_date = com.obraren.step_obraren.R.id.tv_date;
    public static final int tv_date_traffic = com.obraren.step_obraren.R.id.tv_date_traffic;
    public static final int tv_day = com.obraren.step_obraren.R.id.tv_day;
    public static final int tv_download_speed = com.obraren.step_obraren.R.id.tv_download_speed;
    public static final int tv_download_traffic = com.obraren.step_obraren.R.id.tv_download_traffic;
    public static final int tv_mobile_usage = com.obraren.step_obraren.R.id.tv_mobile_usage;
    public static final int tv_month = com.obraren.step_obraren.R.id.tv_month;
    public static final int tv_net_speed = com.obraren.step_obraren.R.id.tv_net_speed;
    public static final int tv_open_usage_permission = com.obraren.step_obraren.R.id.tv_open_usage_permission;
    public static final int tv_start_monitor = com.obraren.step_obraren.R.id.tv_start_monitor;
    public static final int tv_upload_speed = com.obraren.step_obraren.R.id.tv_upload_speed;
    public static final int tv_upload_traffic = com.obraren.step_obraren.R.id.tv_upload_traffic;
    public static final int tv_usage_progress_detail = com.obraren.step_obraren.R.id.tv_usage_progress_detail;
}
