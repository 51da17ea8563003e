/*
 * Gives integer identifiers to drawable images, one public static final int per image name, so
 * other code can refer to each image by a named constant instead of a bare number. No method reads
 * or changes them, and the class has no other state. All values share the upper half 0x7f0d and
 * rise strictly from 0x7f0d0002 to 0x7f0d0111, so no two names share an identifier. Each
 * initializer is a constant expression, so javac copies the number into every class that reads the
 * field; changing a value here has no effect on callers until they are recompiled.
 */
package com.xm.trafficyouxi;

/**
 * Declared final, and with only a private constructor, so it can be neither subclassed nor
 * instantiated; the fields are reached statically, for example as R$mipmap.ic_launcher.
 */
public final class R$mipmap {
  /**
   * The smallest identifier in the class. As a hex literal below 0x80000000 it fits in a positive
   * int: 0x7f0d0000 is 2131558400, so this value is 2131558402. Every later value has the same
   * sign and upper half, so none overflows or turns negative.
   */
  public static final int bg_signal_plus_finish_ad = 0x7f0d0002;
  
  public static final int btn_widget_guide = 0x7f0d0003;
  
  public static final int choice_widget_guide = 0x7f0d0004;
  
  /**
   * The low half jumps from 0x0004 to 0x0006 here, so 0x7f0d0005 belongs to no field in this
   * class. Code that builds an identifier by adding an offset to a nearby constant can land on
   * such a gap rather than on a named image.
   */
  public static final int default_scene_tag_icon = 0x7f0d0006;
  
  public static final int dialog_privacy_agreement_again_close = 0x7f0d0007;
  
  public static final int dialog_privacy_agreement_again_close2 = 0x7f0d0008;
  
  public static final int energy_bottle = 0x7f0d000a;
  
  public static final int energy_close_hand = 0x7f0d000b;
  
  public static final int energy_close_icon = 0x7f0d000c;
  
  public static final int energy_close_tip = 0x7f0d000d;
  
  /**
   * The step from 0x000e to 0x0012 on the next field leaves three more unused values, and the step
   * to 0x001a leaves seven. Numbers in this range are not contiguous, so code should not count
   * fields by subtracting the first value from the last.
   */
  public static final int gdt_ic_express_close = 0x7f0d000e;
  
  public static final int hy_ad_close = 0x7f0d0012;
  
  /**
   * Because the field is a compile-time constant, it can serve as a case label in a switch on an
   * int, just as every other field here can.
   */
  public static final int ic_launcher = 0x7f0d001a;
  
  public static final int icon_close_gray = 0x7f0d002e;
  
  public static final int icon_common_back_black = 0x7f0d002f;
  
  public static final int icon_common_back_white = 0x7f0d0030;
  
  public static final int icon_course_setting_back = 0x7f0d0031;
  
  public static final int icon_course_setting_right_arrow = 0x7f0d0032;
  
  /**
   * Names that differ only by a suffix are still separate, unrelated ints; the done and processing
   * entries below are 0x0034 and 0x0035, and nothing in the class links one to the other except
   * their adjacent values.
   */
  public static final int icon_default_widget_loading = 0x7f0d0033;
  
  public static final int icon_detect_item_done = 0x7f0d0034;
  
  public static final int icon_detect_item_processing = 0x7f0d0035;
  
  public static final int icon_huyi_lottery_video_tip = 0x7f0d0037;
  
  public static final int icon_huyi_video_tip_redpacket = 0x7f0d0038;
  
  public static final int icon_jindou = 0x7f0d0039;
  
  public static final int icon_right_red = 0x7f0d003a;
  
  /**
   * After 0x003a the next value is 0x0044, and 0x0045 is then skipped before icon_small_right, so
   * gaps fall inside runs of names with the same prefix as well as between them.
   */
  public static final int icon_signal_plus_wifi = 0x7f0d0044;
  
  public static final int icon_small_right = 0x7f0d0046;
  
  public static final int icon_traffic_control_add = 0x7f0d0047;
  
  public static final int icon_traffic_control_bg = 0x7f0d0048;
  
  public static final int icon_traffic_control_list_add = 0x7f0d0049;
  
  public static final int icon_traffic_control_mobile = 0x7f0d004a;
  
  public static final int icon_traffic_control_triangle = 0x7f0d004b;
  
  public static final int icon_traffic_control_wifi = 0x7f0d004c;
  
  public static final int icon_traffic_permis_app_bg = 0x7f0d004d;
  
  public static final int icon_traffic_permiss_bg = 0x7f0d004e;
  
  public static final int icon_traffic_permiss_close = 0x7f0d004f;
  
  public static final int icon_traffic_permiss_del_bg = 0x7f0d0050;
  
  public static final int icon_video = 0x7f0d0051;
  
  public static final int icon_widget_guide_dialog_close = 0x7f0d0053;
  
  public static final int img_lottery_loading_withdraw_decor = 0x7f0d0056;
  
  public static final int img_round_line = 0x7f0d0057;
  
  public static final int img_signal_plus_finish = 0x7f0d0058;
  
  public static final int img_widget_dialog = 0x7f0d0059;
  
  public static final int noti_icon = 0x7f0d005a;
  
  public static final int scene_ad_sdk__back_arrow = 0x7f0d005b;
  
  public static final int scene_ad_sdk__coin_arrow = 0x7f0d005c;
  
  public static final int scene_ad_sdk__general_winning_arrow = 0x7f0d005d;
  
  public static final int scene_ad_sdk__general_winning_arrow2 = 0x7f0d005e;
  
  public static final int scene_ad_sdk__general_winning_bg = 0x7f0d005f;
  
  public static final int scene_ad_sdk__general_winning_close = 0x7f0d0060;
  
  public static final int scene_ad_sdk__general_winning_close2 = 0x7f0d0061;
  
  public static final int scene_ad_sdk__general_winning_coin = 0x7f0d0062;
  
  public static final int scene_ad_sdk__general_winning_dialog_btn_bg = 0x7f0d0063;
  
  public static final int scene_ad_sdk__general_winning_dialog_pic = 0x7f0d0064;
  
  public static final int scene_ad_sdk__general_winning_new_tag = 0x7f0d0065;
  
  public static final int scene_ad_sdk__zjtx_sign_in_arrow = 0x7f0d0066;
  
  public static final int scene_ad_sdk_ad_box_close_icon = 0x7f0d0067;
  
  public static final int scene_ad_sdk_background = 0x7f0d0068;
  
  public static final int scene_ad_sdk_checkbox = 0x7f0d0069;
  
  public static final int scene_ad_sdk_gift = 0x7f0d006a;
  
  public static final int scene_ad_sdk_left_big_coin = 0x7f0d006b;
  
  public static final int scene_ad_sdk_left_top_coin = 0x7f0d006c;
  
  public static final int scene_ad_sdk_right_top_coin = 0x7f0d006d;
  
  public static final int scene_ad_sdk_uncheckbox = 0x7f0d006e;
  
  public static final int sceneadsdk_ad_image = 0x7f0d006f;
  
  public static final int sceneadsdk_banner_ad_style_1_close = 0x7f0d0070;
  
  public static final int sceneadsdk_bg_button_style28 = 0x7f0d0071;
  
  public static final int sceneadsdk_coin_image = 0x7f0d0072;
  
  public static final int sceneadsdk_common_network_error_pic = 0x7f0d0073;
  
  public static final int sceneadsdk_common_network_reload_pic = 0x7f0d0074;
  
  public static final int sceneadsdk_csj_ad_tag = 0x7f0d0075;
  
  public static final int sceneadsdk_csj_ad_tag2 = 0x7f0d0076;
  
  public static final int sceneadsdk_cutoffrule = 0x7f0d0077;
  
  public static final int sceneadsdk_download_ad_close = 0x7f0d0078;
  
  public static final int sceneadsdk_ic_right = 0x7f0d0079;
  
  public static final int sceneadsdk_interction_style_2_img_bg = 0x7f0d007a;
  
  public static final int sceneadsdk_interction_style_3_img_bg = 0x7f0d007b;
  
  public static final int sceneadsdk_launch_ad_page_bg = 0x7f0d007c;
  
  /**
   * The six numbered loading entries take consecutive values 0x007d through 0x0082, in the same
   * order as their suffixes. Within this run, loading_1 plus an offset from 0 to 5 gives the
   * matching later entry; for example 0x7f0d007d plus 3 is 0x7f0d0080, which is loading_4. That
   * arithmetic holds only inside this run, not across the whole class.
   */
  public static final int sceneadsdk_loading_1 = 0x7f0d007d;
  
  public static final int sceneadsdk_loading_2 = 0x7f0d007e;
  
  public static final int sceneadsdk_loading_3 = 0x7f0d007f;
  
  public static final int sceneadsdk_loading_4 = 0x7f0d0080;
  
  public static final int sceneadsdk_loading_5 = 0x7f0d0081;
  
  public static final int sceneadsdk_loading_6 = 0x7f0d0082;
  
  public static final int sceneadsdk_module_baidu_ad_logo = 0x7f0d0083;
  
  public static final int sceneadsdk_native_interction_bg = 0x7f0d0084;
  
  public static final int sceneadsdk_native_interction_close_img = 0x7f0d0085;
  
  public static final int sceneadsdk_native_interction_close_img_2 = 0x7f0d0086;
  
  public static final int sceneadsdk_native_interction_title_img = 0x7f0d0087;
  
  public static final int sceneadsdk_news_coin_icon = 0x7f0d0088;
  
  public static final int sceneadsdk_news_redpack_icon = 0x7f0d0089;
  
  public static final int sceneadsdk_news_redpack_light = 0x7f0d008a;
  
  public static final int sceneadsdk_news_reward_progress_bg = 0x7f0d008b;
  
  public static final int sceneadsdk_redbag = 0x7f0d008c;
  
  public static final int sceneadsdk_set_up_back = 0x7f0d008d;
  
  public static final int sceneadsdk_setting_arow = 0x7f0d008e;
  
  public static final int sceneadsdk_signin_bg = 0x7f0d008f;
  
  public static final int sceneadsdk_signin_dialogbg = 0x7f0d0090;
  
  public static final int sceneadsdk_signin_gift = 0x7f0d0091;
  
  public static final int sceneadsdk_signin_gift_open = 0x7f0d0092;
  
  public static final int sceneadsdk_signin_point = 0x7f0d0093;
  
  public static final int sceneadsdk_signin_point_light = 0x7f0d0094;
  
  public static final int sceneadsdk_signin_title_sign = 0x7f0d0095;
  
  public static final int sceneadsdk_signin_title_sign_success = 0x7f0d0096;
  
  public static final int sceneadsdk_title_image = 0x7f0d0097;
  
  public static final int sceneadsdk_title_image1 = 0x7f0d0098;
  
  public static final int sceneadsdk_web_task_progress_bg = 0x7f0d0099;
  
  /**
   * The end and bg progress entries sit one apart, at 0x009a and 0x0099, so code that keeps them
   * in one array should still read each by name and not by sorted position.
   */
  public static final int sceneadsdk_web_task_progress_end = 0x7f0d009a;
  
  public static final int sceneadsdk_winning_dialog_anim_img = 0x7f0d009b;
  
  public static final int sceneadsdk_winning_dialog_close_btn_img = 0x7f0d009c;
  
  public static final int sceneadsdk_zjtx_new_user_bg = 0x7f0d009d;
  
  public static final int sceneadsdk_zjtx_new_user_close = 0x7f0d009e;
  
  public static final int sceneadsdk_zjtx_new_user_open = 0x7f0d009f;
  
  public static final int sceneadsdk_zjtx_new_user_tag = 0x7f0d00a0;
  
  public static final int sceneadsdk_zjtx_new_user_title = 0x7f0d00a1;
  
  public static final int sceneadsdk_zjtx_signin_bg = 0x7f0d00a2;
  
  public static final int sceneadsdk_zjtx_signin_dialogbg = 0x7f0d00a3;
  
  public static final int sceneadsdk_zjtx_signin_gift = 0x7f0d00a4;
  
  public static final int sceneadsdk_zjtx_signin_gift_open = 0x7f0d00a5;
  
  public static final int sceneadsdk_zjtx_signin_point = 0x7f0d00a6;
  
  public static final int sceneadsdk_zjtx_signin_point_light = 0x7f0d00a7;
  
  public static final int sceneadsdk_zjtx_signin_title_sign = 0x7f0d00a8;
  
  public static final int sceneadsdk_zjtx_signin_title_sign_success = 0x7f0d00a9;
  
  public static final int scenesdk_add_coin_dialog_gift = 0x7f0d00aa;
  
  public static final int scenesdk_common_dialog2_top_coin = 0x7f0d00ab;
  
  /**
   * From sceneadsdk_zjtx_signin_title_sign_success at 0x00a9 through this block the values run
   * without gaps: 0x00aa, 0x00ab, 0x00ac and onward up to 0x00fe, so every value in that span has
   * a field.
   */
  public static final int scenesdk_common_dialog_ad_click_tag = 0x7f0d00ac;
  
  public static final int scenesdk_common_dialog_little_coin_btn = 0x7f0d00ad;
  
  public static final int scenesdk_common_dialog_middle_close_btn = 0x7f0d00ae;
  
  public static final int scenesdk_common_dialog_top_close_btn_2 = 0x7f0d00af;
  
  public static final int scenesdk_day_rewad_progress_text_bg = 0x7f0d00b0;
  
  public static final int scenesdk_day_reward_complete_layout_2_close_btn = 0x7f0d00b1;
  
  public static final int scenesdk_day_reward_complete_layout_2_to_bg = 0x7f0d00b2;
  
  public static final int scenesdk_day_reward_detail_coin = 0x7f0d00b3;
  
  public static final int scenesdk_day_reward_dialog_bg = 0x7f0d00b4;
  
  public static final int scenesdk_day_reward_dialog_close_btn = 0x7f0d00b5;
  
  public static final int scenesdk_day_reward_dialog_coin = 0x7f0d00b6;
  
  public static final int scenesdk_day_reward_dialog_little_icon = 0x7f0d00b7;
  
  public static final int scenesdk_day_reward_icon = 0x7f0d00b8;
  
  public static final int scenesdk_day_reward_icon_bottom = 0x7f0d00b9;
  
  public static final int scenesdk_extra_reward_detail_count_bg = 0x7f0d00ba;
  
  public static final int scenesdk_feed_ad_close_btn = 0x7f0d00bb;
  
  public static final int scenesdk_full_reward_download_coin1 = 0x7f0d00bc;
  
  public static final int scenesdk_full_reward_download_coin2 = 0x7f0d00bd;
  
  public static final int scenesdk_full_reward_download_hand = 0x7f0d00be;
  
  public static final int scenesdk_full_reward_download_layout_bg_2 = 0x7f0d00bf;
  
  public static final int scenesdk_full_reward_download_redpack = 0x7f0d00c0;
  
  public static final int scenesdk_full_reward_download_xuanfu = 0x7f0d00c1;
  
  public static final int scenesdk_interaction_style_11_close_btn = 0x7f0d00c2;
  
  public static final int scenesdk_interaction_style_12_bg = 0x7f0d00c3;
  
  public static final int scenesdk_interaction_style_12_button = 0x7f0d00c4;
  
  public static final int scenesdk_interaction_style_12_close = 0x7f0d00c5;
  
  public static final int scenesdk_interaction_style_12_title = 0x7f0d00c6;
  
  public static final int scenesdk_interction_style_5_bg = 0x7f0d00c7;
  
  public static final int scenesdk_interction_style_5_bg_light = 0x7f0d00c8;
  
  public static final int scenesdk_interction_style_5_btn = 0x7f0d00c9;
  
  public static final int scenesdk_interction_style_5_close_btn = 0x7f0d00ca;
  
  public static final int scenesdk_interction_style_7_bg = 0x7f0d00cb;
  
  public static final int scenesdk_interction_style_7_btn_bg = 0x7f0d00cc;
  
  public static final int scenesdk_interction_style_7_close_btn = 0x7f0d00cd;
  
  public static final int scenesdk_interction_style_8_bg = 0x7f0d00ce;
  
  public static final int scenesdk_interction_style_8_close_btn = 0x7f0d00cf;
  
  public static final int scenesdk_interction_style_9_bg = 0x7f0d00d0;
  
  public static final int scenesdk_interction_style_9_btn_bg = 0x7f0d00d1;
  
  public static final int scenesdk_interction_style_9_close_btn = 0x7f0d00d2;
  
  public static final int scenesdk_interction_style_9_light = 0x7f0d00d3;
  
  public static final int scenesdk_jindou_float_img = 0x7f0d00d4;
  
  public static final int scenesdk_jindou_reward_delegate_coin = 0x7f0d00d5;
  
  public static final int scenesdk_jindou_reward_delegate_fo_light = 0x7f0d00d6;
  
  public static final int scenesdk_little_download_fo_light = 0x7f0d00d7;
  
  /**
   * Each field holds only an integer identifier; no text, size or image data is stored here, so
   * any label that a name suggests is not enforced by this class.
   */
  public static final int scenesdk_open_5rmb_redpack = 0x7f0d00d8;
  
  public static final int scenesdk_reward_download_close_btn = 0x7f0d00d9;
  
  public static final int scenesdk_reward_download_progress_img = 0x7f0d00da;
  
  public static final int scenesdk_reward_download_title_tag = 0x7f0d00db;
  
  public static final int scenesdk_setting_arrow = 0x7f0d00dc;
  
  public static final int scenesdk_setting_feedback = 0x7f0d00dd;
  
  public static final int scenesdk_setting_notification = 0x7f0d00de;
  
  public static final int scenesdk_setting_permission = 0x7f0d00df;
  
  public static final int scenesdk_setting_pop_window_bg = 0x7f0d00e0;
  
  public static final int scenesdk_setting_privacy = 0x7f0d00e1;
  
  public static final int scenesdk_setting_rollback = 0x7f0d00e2;
  
  public static final int scenesdk_setting_sdklist = 0x7f0d00e3;
  
  /**
   * The off and on switch entries are adjacent, 0x00e4 then 0x00e5. A caller that picks between
   * them with a boolean condition still needs two separate constant references, since the class
   * gives no helper that maps a state to an identifier.
   */
  public static final int scenesdk_setting_switch_off = 0x7f0d00e4;
  
  public static final int scenesdk_setting_switch_on = 0x7f0d00e5;
  
  public static final int scenesdk_setting_user_data = 0x7f0d00e6;
  
  public static final int scenesdk_setting_user_term = 0x7f0d00e7;
  
  public static final int scenesdk_signin_3day_no_signin_icon = 0x7f0d00e8;
  
  public static final int scenesdk_signin_3day_signin_icon = 0x7f0d00e9;
  
  public static final int scenesdk_signin_5yuan_award = 0x7f0d00ea;
  
  public static final int scenesdk_singin_3day_line_bg = 0x7f0d00eb;
  
  public static final int scenesdk_splash_style_default_icon = 0x7f0d00ec;
  
  public static final int scenesdk_video_home_list_item_ad_tag = 0x7f0d00ed;
  
  public static final int scenesdk_webview_action_bar_back = 0x7f0d00ee;
  
  public static final int scenesdk_webview_action_bar_cancel = 0x7f0d00ef;
  
  public static final int scenesdk_webview_action_bar_more = 0x7f0d00f0;
  
  public static final int scenesdk_webview_button_more = 0x7f0d00f1;
  
  public static final int scenesdk_webview_button_redpoint = 0x7f0d00f2;
  
  public static final int scenesdk_webview_task_red_envelope_big = 0x7f0d00f3;
  
  public static final int scenesdk_webview_task_red_envelope_small = 0x7f0d00f4;
  
  public static final int scenesdk_webview_task_view_star = 0x7f0d00f5;
  
  /**
   * The three numbered tag entries run 0x00f6, 0x00f7 and 0x00f8 with no gap, so an index from 1
   * to 3 maps to 0x7f0d00f5 plus the index; an index of 0 or 4 would land on
   * scenesdk_webview_task_view_star or scenesdk_zhike_reward_ad_top_info_bg instead of failing.
   */
  public static final int scenesdk_zhike_reward_ad_tag_1 = 0x7f0d00f6;
  
  public static final int scenesdk_zhike_reward_ad_tag_2 = 0x7f0d00f7;
  
  public static final int scenesdk_zhike_reward_ad_tag_3 = 0x7f0d00f8;
  
  public static final int scenesdk_zhike_reward_ad_top_info_bg = 0x7f0d00f9;
  
  public static final int scenesdk_zhike_reward_feed_ad_top_shade = 0x7f0d00fa;
  
  public static final int scenesdk_zhike_reward_video_close_icon = 0x7f0d00fb;
  
  public static final int scenesdk_zhike_reward_video_open = 0x7f0d00fc;
  
  public static final int scenesdk_zhike_reward_video_redpacket = 0x7f0d00fd;
  
  public static final int scenesdk_zhike_reward_video_star = 0x7f0d00fe;
  
  /**
   * The value jumps from 0x00fe to 0x0108 here, leaving nine unused values before this field.
   */
  public static final int song_icon = 0x7f0d0108;
  
  public static final int ssdk_privacy_blue_style_icon = 0x7f0d0109;
  
  /**
   * The last and largest identifier, 0x7f0d0111, which is 2131558673. Fields are not ordered by
   * name at this point, since this one follows the names beginning with s, but the values still
   * rise, so the class's values are in ascending order while its names are not.
   */
  public static final int obraren_adsdk_icon = 0x7f0d0111;
  
  /**
   * Private and empty, so no instance of this class can be created from outside it, and reflection
   * is the only way to invoke it.
   */
  private R$mipmap() {}
}
