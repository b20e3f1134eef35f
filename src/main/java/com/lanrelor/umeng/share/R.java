package com.lanrelor.umeng.share;

public final class R {
	public static final class anim {
		public static final int umeng_socialize_shareboard_animation_in = 0x7f050014;
		public static final int umeng_socialize_shareboard_animation_out = 0x7f050015;
	}

	public static final class color {
		public static final int text_38 = 0x7f0e00a6;
		public static final int umeng_socialize_color_group = 0x7f0e00c0;
		public static final int umeng_socialize_comments_bg = 0x7f0e00c1;
		public static final int umeng_socialize_divider = 0x7f0e00c2;
		public static final int umeng_socialize_edit_bg = 0x7f0e00c3;
		public static final int umeng_socialize_grid_divider_line = 0x7f0e00c4;
		public static final int umeng_socialize_list_item_bgcolor = 0x7f0e00c5;
		public static final int umeng_socialize_list_item_textcolor = 0x7f0e00c6;
		public static final int umeng_socialize_text_friends_list = 0x7f0e00c7;
		public static final int umeng_socialize_text_share_content = 0x7f0e00c8;
		public static final int umeng_socialize_text_time = 0x7f0e00c9;
		public static final int umeng_socialize_text_title = 0x7f0e00ca;
		public static final int umeng_socialize_text_ucenter = 0x7f0e00cb;
		public static final int umeng_socialize_ucenter_bg = 0x7f0e00cc;
	}

	public static final class dimen {
		public static final int alphabet_size = 0x7f09006b;
		public static final int basic_text_size = 0x7f090074;
		public static final int large_text_size = 0x7f0900c7;
		public static final int larger_text_size = 0x7f0900c8;
		public static final int margins_10 = 0x7f0900d0;
		public static final int margins_2 = 0x7f0900d4;
		public static final int margins_3 = 0x7f0900d7;
		public static final int margins_5 = 0x7f0900da;
		public static final int margins_7 = 0x7f0900dd;
		public static final int small_text_size = 0x7f090140;
		public static final int smaller_text_size = 0x7f090141;
		public static final int smallest_text_size = 0x7f090142;
		public static final int smallest_text_size_tip = 0x7f090143;
		public static final int umeng_socialize_pad_window_height = 0x7f090154;
		public static final int umeng_socialize_pad_window_width = 0x7f090155;
	}

	public static final class drawable {
		public static final int ico_user_share_1 = 0x7f020196;
		public static final int ico_user_share_2 = 0x7f020197;
		public static final int ico_user_share_3 = 0x7f020198;
		public static final int ico_user_share_4 = 0x7f020199;
		public static final int umeng_socialize_douban_off = 0x7f020209;
		public static final int umeng_socialize_douban_on = 0x7f02020a;
		public static final int umeng_socialize_qq_off = 0x7f02020b;
		public static final int umeng_socialize_qq_on = 0x7f02020c;
		public static final int umeng_socialize_qzone_off = 0x7f02020d;
		public static final int umeng_socialize_qzone_on = 0x7f02020e;
		public static final int umeng_socialize_renren_off = 0x7f02020f;
		public static final int umeng_socialize_renren_on = 0x7f020210;
		public static final int umeng_socialize_shareboard_item_background = 0x7f020211;
		public static final int umeng_socialize_sina_off = 0x7f020212;
		public static final int umeng_socialize_sina_on = 0x7f020213;
		public static final int umeng_socialize_tx_off = 0x7f020214;
		public static final int umeng_socialize_tx_on = 0x7f020215;
		public static final int umeng_socialize_wechat = 0x7f020216;
		public static final int umeng_socialize_wechat_gray = 0x7f020217;
		public static final int umeng_socialize_wxcircle = 0x7f020218;
		public static final int umeng_socialize_wxcircle_gray = 0x7f020219;
	}

	public static final class id {
		public static final int dialog_loading_img = 0x7f0f00e1;
		public static final int share_1 = 0x7f0f01cf;
		public static final int share_2 = 0x7f0f01d0;
		public static final int share_3 = 0x7f0f01d1;
		public static final int share_4 = 0x7f0f01d2;
		public static final int tv_dialog_loading = 0x7f0f00db;
		public static final int umeng_socialize_shareboard_image = 0x7f0f02b4;
		public static final int umeng_socialize_shareboard_pltform_name = 0x7f0f02b5;
	}

	public static final class layout {
		public static final int dialog_video_loading = 0x7f04003f;
		public static final int layout_share_bottom = 0x7f04009a;
		public static final int umeng_socialize_shareboard_item = 0x7f040101;
	}

	public static final class string {
		public static final int app_name = 0x7f08006c;
		public static final int com_facebook_loading = 0x7f0800e0;
		public static final int tencent_dialog_loading = 0x7f0802a7;
		public static final int umeng_example_home_btn_plus = 0x7f08037b;
		public static final int umeng_socialize_back = 0x7f08037c;
		public static final int umeng_socialize_cancel_btn_str = 0x7f08037d;
		public static final int umeng_socialize_comment = 0x7f08037e;
		public static final int umeng_socialize_comment_detail = 0x7f08037f;
		public static final int umeng_socialize_content_hint = 0x7f080380;
		public static final int umeng_socialize_friends = 0x7f080381;
		public static final int umeng_socialize_img_des = 0x7f080382;
		public static final int umeng_socialize_login = 0x7f080383;
		public static final int umeng_socialize_login_qq = 0x7f080384;
		public static final int umeng_socialize_msg_hor = 0x7f080385;
		public static final int umeng_socialize_msg_min = 0x7f080386;
		public static final int umeng_socialize_msg_sec = 0x7f080387;
		public static final int umeng_socialize_near_At = 0x7f080388;
		public static final int umeng_socialize_network_break_alert = 0x7f080389;
		public static final int umeng_socialize_send = 0x7f08038a;
		public static final int umeng_socialize_send_btn_str = 0x7f08038b;
		public static final int umeng_socialize_share = 0x7f08038c;
		public static final int umeng_socialize_share_content = 0x7f08038d;
		public static final int umeng_socialize_text_add_custom_platform = 0x7f08038e;
		public static final int umeng_socialize_text_authorize = 0x7f08038f;
		public static final int umeng_socialize_text_choose_account = 0x7f080390;
		public static final int umeng_socialize_text_comment_hint = 0x7f080391;
		public static final int umeng_socialize_text_douban_key = 0x7f080392;
		public static final int umeng_socialize_text_friend_list = 0x7f080393;
		public static final int umeng_socialize_text_loading_message = 0x7f080394;
		public static final int umeng_socialize_text_login_fail = 0x7f080395;
		public static final int umeng_socialize_text_qq_key = 0x7f080396;
		public static final int umeng_socialize_text_qq_zone_key = 0x7f080397;
		public static final int umeng_socialize_text_renren_key = 0x7f080398;
		public static final int umeng_socialize_text_sina_key = 0x7f080399;
		public static final int umeng_socialize_text_tencent_key = 0x7f08039a;
		public static final int umeng_socialize_text_tencent_no_connection = 0x7f08039b;
		public static final int umeng_socialize_text_tencent_no_install = 0x7f08039c;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f08039d;
		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f08039e;
		public static final int umeng_socialize_text_ucenter = 0x7f08039f;
		public static final int umeng_socialize_text_unauthorize = 0x7f0803a0;
		public static final int umeng_socialize_text_visitor = 0x7f0803a1;
		public static final int umeng_socialize_text_waitting = 0x7f0803a2;
		public static final int umeng_socialize_text_waitting_message = 0x7f0803a3;
		public static final int umeng_socialize_text_waitting_qq = 0x7f0803a4;
		public static final int umeng_socialize_text_waitting_qzone = 0x7f0803a5;
		public static final int umeng_socialize_text_waitting_redirect = 0x7f0803a6;
		public static final int umeng_socialize_text_waitting_share = 0x7f0803a7;
		public static final int umeng_socialize_text_waitting_weixin = 0x7f0803a8;
		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f0803a9;
		public static final int umeng_socialize_text_waitting_yixin = 0x7f0803aa;
		public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f0803ab;
		public static final int umeng_socialize_text_weixin_circle_key = 0x7f0803ac;
		public static final int umeng_socialize_text_weixin_key = 0x7f0803ad;
		public static final int umeng_socialize_tip_blacklist = 0x7f0803ae;
		public static final int umeng_socialize_tip_loginfailed = 0x7f0803af;
		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f0803b0;
		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f0803b1;
		public static final int user_share_tip_1 = 0x7f08040d;
		public static final int user_share_tip_2 = 0x7f08040e;
		public static final int user_share_tip_3 = 0x7f08040f;
		public static final int user_share_tip_4 = 0x7f080410;
		public static final int user_share_tip_5 = 0x7f080411;
		public static final int user_share_tip_6 = 0x7f080412;
		public static final int user_share_tip_7 = 0x7f080413;
		public static final int user_share_tip_8 = 0x7f080414;
		public static final int user_share_tip_9 = 0x7f080415;
	}

	public static final class style {
		public static final int ShareDialog = 0x7f0b00e8;
		public static final int Theme_UMDefault = 0x7f0b013d;
		public static final int Theme_UMDialog = 0x7f0b013e;
		public static final int umeng_socialize_action_bar_item_im = 0x7f0b0198;
		public static final int umeng_socialize_action_bar_item_tv = 0x7f0b0199;
		public static final int umeng_socialize_action_bar_itemlayout = 0x7f0b019a;
		public static final int umeng_socialize_divider = 0x7f0b019b;
		public static final int umeng_socialize_edit_padding = 0x7f0b019c;
		public static final int umeng_socialize_list_item = 0x7f0b019d;
		public static final int umeng_socialize_popup_dialog = 0x7f0b019e;
		public static final int umeng_socialize_shareboard_animation = 0x7f0b019f;
	}
}
