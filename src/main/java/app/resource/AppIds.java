/*
 * Gathers Android resource ids from com.example.kingnew.R under short names, grouped by resource
 * type into nested holders for colors, strings and drawables. Each field copies one R value when
 * its holder class is first used. Each nested class is initialized on its own, so touching
 * ColorIds does not load StringIds or DrawableIds. Nothing here holds the colors, text or images
 * themselves: callers pass these ints to a Context or Resources lookup to get them. Resource ids
 * are assigned by the build and can differ between builds, so these values suit runtime lookups
 * but not storage.
 */
package app.resource;

import com.example.kingnew.R;

/**
 * The resource ids used in the App.
 * 
 */
public final class AppIds {

	/**
	 * These are color resource ids, not ARGB values. Resolve each through ContextCompat.getColor
	 * or Resources.getColor before drawing with it, because passing one of these ints where a
	 * color is expected would paint with the id number itself.
	 */
	public static final class ColorIds {

		/**
		 * Each entry refers to exactly one R.color field of the same name. Renaming or deleting a
		 * color in the resource files therefore breaks compilation here until the matching line is
		 * changed.
		 */
		public static final int home_blue = R.color.home_blue;
		public static final int home_blue_deep = R.color.home_blue_deep;
		public static final int home_green = R.color.home_green;
		public static final int home_orange = R.color.home_orange;
		public static final int home_pink = R.color.home_pink;
		public static final int home_purple_deep = R.color.home_purple_deep;

		public static final int color_yellow_deep_integral = R.color.color_yellow_deep_integral;
		public static final int color_yellow_light1 = R.color.color_yellow_light1;

		/**
		 * The three the_theme_color entries point at three distinct resources, and no field here
		 * derives one from another. Code that needs one of them must pick that specific field.
		 */
		public static final int the_theme_color = R.color.the_theme_color;
		public static final int the_theme_color_per30 = R.color.the_theme_color_per30;
		public static final int the_theme_color_dis = R.color.the_theme_color_dis;

		public static final int color_lock_bottom = R.color.color_lock_bottom;
	}

	/**
	 * String resource ids: resolve them with Context.getString or Resources.getString, which picks
	 * the text for the current locale. Views that accept an id, such as TextView.setText(int), can
	 * also take them directly.
	 */
	public static final class StringIds {

		public static final int lockview_str = R.string.lockview_str;

		public static final int print_tips = R.string.print_tips;
		public static final int common_print_type = R.string.common_print_type;
		public static final int common_print_note = R.string.common_print_note;

		public static final int charge_present = R.string.charge_present;

		/**
		 * app_name and app_name_diff are two distinct string resources, and nothing here links
		 * them, so choosing between them is left to callers.
		 */
		public static final int app_name = R.string.app_name;

		public static final int app_name_diff = R.string.app_name_diff;

		public static final int login_name_tv = R.string.login_name_tv;
		public static final int login_psw_tv = R.string.login_psw_tv;
		public static final int clean_data_tv = R.string.clean_data_tv;
		public static final int abouttv = R.string.abouttv;

		/**
		 * Each of these two holds the id of a string resource, not the address text. A caller
		 * opening a page must first resolve the id to a String and then parse it, for example with
		 * Uri.parse.
		 */
		public static final int url_userfeedback = R.string.url_userfeedback;
		public static final int url_sms_protocol = R.string.url_sms_protocol;

		/**
		 * Every entry in this group is an R.string id whatever its prefix, so it must be resolved
		 * with getString. Handing it to a color lookup would not give a color.
		 */
		public static final int color_add_more_shangpin = R.string.color_add_more_shangpin;
		public static final int color_add_more_kucun = R.string.color_add_more_kucun;
		public static final int color_add_more_xiaoshou = R.string.color_add_more_xiaoshou;
		public static final int color_add_more_jinhuo = R.string.color_add_more_jinhuo;
		public static final int color_add_more_baobiao = R.string.color_add_more_baobiao;
		public static final int color_add_more_faduanxin = R.string.color_add_more_faduanxin;
		public static final int color_add_more_kehu = R.string.color_add_more_kehu;
		public static final int color_add_more_shipinjiaocheng = R.string.color_add_more_shipinjiaocheng;
		public static final int color_add_more_shangjia = R.string.color_add_more_shangjia;

	}

	/**
	 * Drawable resource ids, resolved with ContextCompat.getDrawable or passed to
	 * ImageView.setImageResource or View.setBackgroundResource.
	 */
	public static final class DrawableIds {

		public static final int app_icon = R.drawable.app_icon;
		public static final int arrow_down_order = R.drawable.arrow_down_order;
		public static final int arrow_up_order = R.drawable.arrow_up_order;
		/**
		 * round_red1 to round_red5 are five separate fields with no array over them. Code choosing
		 * one by a number must map that number to a field itself, for example 3 to round_red3.
		 * Adding a sixth image means adding both the resource and a field here.
		 */
		public static final int round_red1 = R.drawable.round_red1;
		public static final int round_red2 = R.drawable.round_red2;
		public static final int round_red3 = R.drawable.round_red3;
		public static final int round_red4 = R.drawable.round_red4;
		public static final int round_red5 = R.drawable.round_red5;
		public static final int line_points = R.drawable.line_points;
		public static final int point_more__icon = R.drawable.point_more__icon;
		public static final int point_more_baobiao = R.drawable.point_more_baobiao;
		public static final int point_more_jichuguanli = R.drawable.point_more_jichuguanli;
		public static final int point_more_jinhuo = R.drawable.point_more_jinhuo;
		public static final int point_more_kucun = R.drawable.point_more_kucun;
		public static final int point_more_others = R.drawable.point_more_others;
		public static final int point_more_xiaoshou = R.drawable.point_more_xiaoshou;

		public static final int logo_dian = R.drawable.logo_dian;
		public static final int logo_dian_orange = R.drawable.logo_dian_orange;

		public static final int update_toast = R.drawable.update_toast;
		public static final int update_toast_cancle = R.drawable.update_toast_cancle;

		public static final int triangle_blue = R.drawable.triangle_blue;
		public static final int triangle_red = R.drawable.triangle_red;

		/**
		 * popover_1 to popover_5 and popover_2boss are six independent ids. Ids are assigned by
		 * the resource build, so code must not compute one from another by adding offsets.
		 */
		public static final int popover_1 = R.drawable.popover_1;
		public static final int popover_2 = R.drawable.popover_2;
		public static final int popover_3 = R.drawable.popover_3;
		public static final int popover_4 = R.drawable.popover_4;
		public static final int popover_5 = R.drawable.popover_5;
		public static final int popover_2boss = R.drawable.popover_2boss;

		public static final int triangle_points = R.drawable.triangle_points;
		public static final int sanjiao = R.drawable.sanjiao;
		public static final int triangle_green = R.drawable.triangle_green;
		public static final int round_code_sel_b = R.drawable.round_code_sel_b;
		public static final int round_code_wrong = R.drawable.round_code_wrong;
		public static final int round_code_nor_b = R.drawable.round_code_nor_b;

		public static final int add_more_shuominshu = R.drawable.add_more_shuominshu;
		public static final int add_more_xiaoshou = R.drawable.add_more_xiaoshou;
		public static final int add_more_baobiao = R.drawable.add_more_baobiao;
		public static final int add_more_jinhuo = R.drawable.add_more_jinhuo;
		public static final int add_more_jichuguanli = R.drawable.add_more_jichuguanli;
		public static final int add_more_kucun = R.drawable.add_more_kucun;
		public static final int add_more_gongju = R.drawable.add_more_gongju;
		public static final int add_more_others = R.drawable.add_more_others;

		public static final int quxiao_more_icon = R.drawable.quxiao_more_icon;

		public static final int ic_round_red = R.drawable.ic_round_red;

		public static final int others = R.drawable.others;
		public static final int im_customer_0 = R.drawable.im_customer_0;
		public static final int show_shoukuandan = R.drawable.show_shoukuandan;
		public static final int show_xiaoshoudan = R.drawable.show_xiaoshoudan;

		public static final int yingdao = R.drawable.yingdao;
		public static final int yichexiao = R.drawable.yichexiao;

		/**
		 * The s-prefixed entries match drawable names one to one, and their numbering has gaps:
		 * s1017 is followed by s1021, and s1021 by s1023. A loop that builds names from
		 * consecutive numbers would reach names with no field here, so each needed image must be
		 * listed by name.
		 */
		public static final int s1000_shipinjiaocheng = R.drawable.s1000_shipinjiaocheng;
		public static final int s1011 = R.drawable.s1011;
		public static final int s1012 = R.drawable.s1012;
		public static final int s1013 = R.drawable.s1013;
		public static final int s1014 = R.drawable.s1014;
		public static final int s1015 = R.drawable.s1015;
		public static final int s1016 = R.drawable.s1016;
		public static final int s1017 = R.drawable.s1017;
		public static final int s1021 = R.drawable.s1021;
		public static final int s1023 = R.drawable.s1023;
		public static final int s1024 = R.drawable.s1024;
		public static final int s1025 = R.drawable.s1025;
		public static final int s1026 = R.drawable.s1026;
		public static final int s1031 = R.drawable.s1031;
		public static final int s1032 = R.drawable.s1032;
		public static final int s1034 = R.drawable.s1034;
		public static final int s1035 = R.drawable.s1035;
		public static final int s1036 = R.drawable.s1036;
		public static final int s1041 = R.drawable.s1041;
		public static final int s1046 = R.drawable.s1046;
		public static final int s1047 = R.drawable.s1047;
		public static final int s1048 = R.drawable.s1048;
		public static final int s1051 = R.drawable.s1051;
		public static final int s1052 = R.drawable.s1052;
		public static final int s1053 = R.drawable.s1053;
		public static final int s1054 = R.drawable.s1054;
		public static final int s1055 = R.drawable.s1055;
		public static final int s1056 = R.drawable.s1056;
		public static final int s1061 = R.drawable.s1061;
		public static final int s1071 = R.drawable.s1071;
		public static final int s1072 = R.drawable.s1072;
		public static final int s1073 = R.drawable.s1073;
		public static final int s1074 = R.drawable.s1074;
		public static final int s1075 = R.drawable.s1075;
		public static final int s1076 = R.drawable.s1076;

		public static final int gouwuyidong = R.drawable.gouwuyidong;

		public static final int banner_default = R.drawable.banner_default;
		public static final int banner_cha = R.drawable.banner_cha;

		public static final int ic_phone = R.drawable.ic_phone;
		public static final int ic_phone_dis = R.drawable.ic_phone_dis;

		public static final int zanwushuju_2 = R.drawable.zanwushuju_2;

		public static final int btn_check_bill = R.drawable.btn_check_bill;
		public static final int btn_choose_template = R.drawable.btn_choose_template;
		public static final int tongxunludaoru = R.drawable.tongxunludaoru;
		public static final int btn_synchronous = R.drawable.btn_synchronous;

		public static final int welcome = R.drawable.welcome;

		public static final int touxiang = R.drawable.touxiang;
		public static final int touxiang_default = R.drawable.touxiang_default;
		public static final int btn_account = R.drawable.btn_account;
		public static final int checkbox_checked = R.drawable.checkbox_checked;

		public static final int vipshixiao = R.drawable.vipshixiao;

		public static final int vip_s = R.drawable.vip_s;
		public static final int no_goodimage = R.drawable.no_goodimage;

		/**
		 * The four kaiguan entries are four different drawables. The _s and plain forms are not
		 * interchangeable ids, so callers must name the exact one they want.
		 */
		public static final int kaiguan = R.drawable.kaiguan;
		public static final int kaiguanfalse = R.drawable.kaiguanfalse;
		public static final int kaiguan_s = R.drawable.kaiguan_s;
		public static final int kaiguanfalse_s = R.drawable.kaiguanfalse_s;

		public static final int ic_explanation = R.drawable.ic_explanation;
		public static final int ic_keyboard_delete = R.drawable.ic_keyboard_delete;
		public static final int ic_delete_all = R.drawable.ic_delete_all;
		public static final int loading_head = R.drawable.loading_head;
		public static final int ic_remark_confirm = R.drawable.ic_remark_confirm;
		public static final int ic_remark_close = R.drawable.ic_remark_close;

		public static final int ic_radio_nor1 = R.drawable.ic_radio_nor1;
		public static final int ic_radio_sel = R.drawable.ic_radio_sel;
		public static final int ic_radio_charge = R.drawable.ic_radio_charge;

		public static final int ic_add_goods = R.drawable.ic_add_goods;
		public static final int ic_nav_search = R.drawable.ic_nav_search;
		public static final int ic_shopcart = R.drawable.ic_shopcart;

		public static final int ic_vip_privilege = R.drawable.ic_vip_privilege;
		public static final int ic_customer_comment = R.drawable.ic_customer_comment;

		public static final int ic_customer_money = R.drawable.ic_customer_money;
		public static final int ic_customer_demand = R.drawable.ic_customer_demand;
		public static final int ic_customer_demand_dis = R.drawable.ic_customer_demand_dis;
		public static final int ic_customer_message = R.drawable.ic_customer_message;
		public static final int ic_customer_message_dis = R.drawable.ic_customer_message_dis;

		public static final int ic_add_recipients = R.drawable.ic_add_recipients;

		public static final int ic_scan = R.drawable.ic_scan;
		public static final int ic_scan_color = R.drawable.ic_scan_color;

		public static final int ic_report_increase = R.drawable.ic_report_increase;
		public static final int ic_report_reduce = R.drawable.ic_report_reduce;

		/**
		 * Like the round_red group, ic_report_rank1 to ic_report_rank5 are reached only by name.
		 * Mapping a rank such as 2 to ic_report_rank2 is up to the caller, and a rank above 5 has
		 * no field.
		 */
		public static final int ic_report_rank1 = R.drawable.ic_report_rank1;
		public static final int ic_report_rank2 = R.drawable.ic_report_rank2;
		public static final int ic_report_rank3 = R.drawable.ic_report_rank3;
		public static final int ic_report_rank4 = R.drawable.ic_report_rank4;
		public static final int ic_report_rank5 = R.drawable.ic_report_rank5;

		/**
		 * As with every field in this file, a missing R.drawable.ic_account_cow stops compilation
		 * rather than failing at run time. The value itself is read from R when DrawableIds is
		 * first touched.
		 */
		public static final int ic_account_cow = R.drawable.ic_account_cow;

	}

}
