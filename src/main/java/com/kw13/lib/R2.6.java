package com.kw13.lib;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

/**
 * Every field here is a static final int with a constant initializer, so each is a compile-time
 * constant. That lets them appear in annotation arguments and switch case labels. It also means
 * javac copies the value into every class that reads it, so changing a number only takes effect in
 * callers once they are recompiled.
 */
public final class R2 {


  /**
   * The drawable constants run from 1824 to 1897 without gaps, which is 74 entries. That range
   * does not overlap the id range below, so a bare value from this file tells which nested class
   * it came from.
   */
  public static final class drawable {
    @DrawableRes public static final int abc_ab_share_pack_mtrl_alpha = 1824;
    @DrawableRes public static final int abc_action_bar_item_background_material = 1825;
    @DrawableRes public static final int abc_btn_borderless_material = 1826;
    @DrawableRes public static final int abc_btn_check_material = 1827;
    @DrawableRes public static final int abc_btn_check_material_anim = 1828;
    @DrawableRes public static final int abc_btn_check_to_on_mtrl_000 = 1829;
    @DrawableRes public static final int abc_btn_check_to_on_mtrl_015 = 1830;
    @DrawableRes public static final int abc_btn_colored_material = 1831;
    @DrawableRes public static final int abc_btn_default_mtrl_shape = 1832;
    @DrawableRes public static final int abc_btn_radio_material = 1833;
    @DrawableRes public static final int abc_btn_radio_material_anim = 1834;
    @DrawableRes public static final int abc_btn_radio_to_on_mtrl_000 = 1835;
    @DrawableRes public static final int abc_btn_radio_to_on_mtrl_015 = 1836;
    @DrawableRes public static final int abc_btn_switch_to_on_mtrl_00001 = 1837;
    @DrawableRes public static final int abc_btn_switch_to_on_mtrl_00012 = 1838;
    @DrawableRes public static final int abc_cab_background_internal_bg = 1839;
    @DrawableRes public static final int abc_cab_background_top_material = 1840;
    @DrawableRes public static final int abc_cab_background_top_mtrl_alpha = 1841;
    @DrawableRes public static final int abc_control_background_material = 1842;
    @DrawableRes public static final int abc_dialog_material_background = 1843;
    @DrawableRes public static final int abc_edit_text_material = 1844;
    @DrawableRes public static final int abc_ic_ab_back_material = 1845;
    @DrawableRes public static final int abc_ic_arrow_drop_right_black_24dp = 1846;
    @DrawableRes public static final int abc_ic_clear_material = 1847;
    @DrawableRes public static final int abc_ic_commit_search_api_mtrl_alpha = 1848;
    @DrawableRes public static final int abc_ic_go_search_api_material = 1849;
    @DrawableRes public static final int abc_ic_menu_copy_mtrl_am_alpha = 1850;
    @DrawableRes public static final int abc_ic_menu_cut_mtrl_alpha = 1851;
    @DrawableRes public static final int abc_ic_menu_overflow_material = 1852;
    @DrawableRes public static final int abc_ic_menu_paste_mtrl_am_alpha = 1853;
    @DrawableRes public static final int abc_ic_menu_selectall_mtrl_alpha = 1854;
    @DrawableRes public static final int abc_ic_menu_share_mtrl_alpha = 1855;
    @DrawableRes public static final int abc_ic_search_api_material = 1856;
    @DrawableRes public static final int abc_ic_star_black_16dp = 1857;
    @DrawableRes public static final int abc_ic_star_black_36dp = 1858;
    @DrawableRes public static final int abc_ic_star_black_48dp = 1859;
    @DrawableRes public static final int abc_ic_star_half_black_16dp = 1860;
    @DrawableRes public static final int abc_ic_star_half_black_36dp = 1861;
    @DrawableRes public static final int abc_ic_star_half_black_48dp = 1862;
    @DrawableRes public static final int abc_ic_voice_search_api_material = 1863;
    @DrawableRes public static final int abc_item_background_holo_dark = 1864;
    @DrawableRes public static final int abc_item_background_holo_light = 1865;
    @DrawableRes public static final int abc_list_divider_material = 1866;
    @DrawableRes public static final int abc_list_divider_mtrl_alpha = 1867;
    @DrawableRes public static final int abc_list_focused_holo = 1868;
    @DrawableRes public static final int abc_list_longpressed_holo = 1869;
    @DrawableRes public static final int abc_list_pressed_holo_dark = 1870;
    @DrawableRes public static final int abc_list_pressed_holo_light = 1871;
    @DrawableRes public static final int abc_list_selector_background_transition_holo_dark = 1872;
    @DrawableRes public static final int abc_list_selector_background_transition_holo_light = 1873;
    @DrawableRes public static final int abc_list_selector_disabled_holo_dark = 1874;
    @DrawableRes public static final int abc_list_selector_disabled_holo_light = 1875;
    @DrawableRes public static final int abc_list_selector_holo_dark = 1876;
    @DrawableRes public static final int abc_list_selector_holo_light = 1877;
    @DrawableRes public static final int abc_menu_hardkey_panel_mtrl_mult = 1878;
    @DrawableRes public static final int abc_popup_background_mtrl_mult = 1879;
    @DrawableRes public static final int abc_ratingbar_indicator_material = 1880;
    @DrawableRes public static final int abc_ratingbar_material = 1881;
    @DrawableRes public static final int abc_ratingbar_small_material = 1882;
    @DrawableRes public static final int abc_scrubber_control_off_mtrl_alpha = 1883;
    @DrawableRes public static final int abc_scrubber_control_to_pressed_mtrl_000 = 1884;
    @DrawableRes public static final int abc_scrubber_control_to_pressed_mtrl_005 = 1885;
    @DrawableRes public static final int abc_scrubber_primary_mtrl_alpha = 1886;
    @DrawableRes public static final int abc_scrubber_track_mtrl_alpha = 1887;
    @DrawableRes public static final int abc_seekbar_thumb_material = 1888;
    @DrawableRes public static final int abc_seekbar_tick_mark_material = 1889;
    @DrawableRes public static final int abc_seekbar_track_material = 1890;
    @DrawableRes public static final int abc_spinner_mtrl_am_alpha = 1891;
    @DrawableRes public static final int abc_spinner_textfield_background_material = 1892;
    @DrawableRes public static final int abc_switch_thumb_material = 1893;
    @DrawableRes public static final int abc_switch_track_mtrl_alpha = 1894;
    @DrawableRes public static final int abc_tab_indicator_material = 1895;
    @DrawableRes public static final int abc_tab_indicator_mtrl_alpha = 1896;
    @DrawableRes public static final int abc_text_cursor_material = 1897;
  }

  /**
   * The id constants run from 2724 to 2998 without gaps, which is 275 entries. Names such as
   * right, top and start live only in this nested class, so they cannot clash with a drawable of
   * the same name.
   */
  public static final class id {
    @IdRes public static final int push_notification_bg = 2724;
    @IdRes public static final int push_notification_big_icon = 2725;
    @IdRes public static final int push_notification_content = 2726;
    @IdRes public static final int push_notification_content_one_line = 2727;
    @IdRes public static final int push_notification_date = 2728;
    @IdRes public static final int push_notification_dot = 2729;
    @IdRes public static final int push_notification_fb_content = 2730;
    @IdRes public static final int push_notification_fb_content_no_like1 = 2731;
    @IdRes public static final int push_notification_fb_content_no_like2 = 2732;
    @IdRes public static final int push_notification_fb_content_no_like3 = 2733;
    @IdRes public static final int push_notification_fb_content_no_like4 = 2734;
    @IdRes public static final int push_notification_for_bottom_margin = 2735;
    @IdRes public static final int push_notification_header_expand = 2736;
    @IdRes public static final int push_notification_header_neg_fb = 2737;
    @IdRes public static final int push_notification_layout_lefttop = 2738;
    @IdRes public static final int push_notification_layout_time = 2739;
    @IdRes public static final int push_notification_main_layout = 2740;
    @IdRes public static final int push_notification_null = 2741;
    @IdRes public static final int push_notification_small_icon = 2742;
    @IdRes public static final int push_notification_style_1 = 2743;
    @IdRes public static final int push_notification_style_1_banner_icon = 2744;
    @IdRes public static final int push_notification_style_1_big_icon = 2745;
    @IdRes public static final int push_notification_style_1_content = 2746;
    @IdRes public static final int push_notification_style_1_date = 2747;
    @IdRes public static final int push_notification_style_1_main_layout = 2748;
    @IdRes public static final int push_notification_style_1_title = 2749;
    @IdRes public static final int push_notification_style_default = 2750;
    @IdRes public static final int push_notification_sub_title = 2751;
    @IdRes public static final int push_notification_title = 2752;
    @IdRes public static final int push_root_view = 2753;
    @IdRes public static final int question = 2754;
    @IdRes public static final int radio = 2755;
    @IdRes public static final int read_status_show = 2756;
    @IdRes public static final int rectangles = 2757;
    @IdRes public static final int recycler = 2758;
    @IdRes public static final int recycler_view = 2759;
    @IdRes public static final int recyclerview = 2760;
    @IdRes public static final int refresh = 2761;
    @IdRes public static final int relativelayout = 2762;
    @IdRes public static final int result_count_show = 2763;
    @IdRes public static final int result_layout = 2764;
    @IdRes public static final int reverseSawtooth = 2765;
    @IdRes public static final int right = 2766;
    @IdRes public static final int right_icon = 2767;
    @IdRes public static final int right_side = 2768;
    @IdRes public static final int rlRichpushTitleBar = 2769;
    @IdRes public static final int rly_flow = 2770;
    @IdRes public static final int root = 2771;
    @IdRes public static final int rounded = 2772;
    @IdRes public static final int row_index_key = 2773;
    @IdRes public static final int rv_choose = 2774;
    @IdRes public static final int rv_topbar = 2775;
    @IdRes public static final int sample_picture = 2776;
    @IdRes public static final int saturday = 2777;
    @IdRes public static final int save_non_transition_alpha = 2778;
    @IdRes public static final int save_overlay_view = 2779;
    @IdRes public static final int sawtooth = 2780;
    @IdRes public static final int scale = 2781;
    @IdRes public static final int screen = 2782;
    @IdRes public static final int scroll = 2783;
    @IdRes public static final int scrollIndicatorDown = 2784;
    @IdRes public static final int scrollIndicatorUp = 2785;
    /**
     * scrollView sorts before scrollable because V comes before a in character order. A new name
     * has to follow that same rule to keep the values ascending.
     */
    @IdRes public static final int scrollView = 2786;
    @IdRes public static final int scrollable = 2787;
    @IdRes public static final int search_badge = 2788;
    @IdRes public static final int search_bar = 2789;
    @IdRes public static final int search_btn_show = 2790;
    @IdRes public static final int search_button = 2791;
    @IdRes public static final int search_close_btn = 2792;
    @IdRes public static final int search_edit_frame = 2793;
    @IdRes public static final int search_go_btn = 2794;
    @IdRes public static final int search_mag_icon = 2795;
    @IdRes public static final int search_plate = 2796;
    @IdRes public static final int search_src_text = 2797;
    @IdRes public static final int search_voice_btn = 2798;
    @IdRes public static final int second = 2799;
    @IdRes public static final int select_dialog_listview = 2800;
    @IdRes public static final int selected = 2801;
    @IdRes public static final int send_btn = 2802;
    @IdRes public static final int send_status_show = 2803;
    @IdRes public static final int sex_wheel = 2804;
    @IdRes public static final int share_to_wx_friend_btn = 2805;
    @IdRes public static final int shortcut = 2806;
    @IdRes public static final int showCustom = 2807;
    @IdRes public static final int showHome = 2808;
    @IdRes public static final int showTitle = 2809;
    @IdRes public static final int shrink = 2810;
    @IdRes public static final int sin = 2811;
    @IdRes public static final int size = 2812;
    @IdRes public static final int slide = 2813;
    @IdRes public static final int smallLabel = 2814;
    @IdRes public static final int snackbar_action = 2815;
    @IdRes public static final int snackbar_text = 2816;
    @IdRes public static final int snap = 2817;
    @IdRes public static final int socialize_image_view = 2818;
    @IdRes public static final int socialize_text_view = 2819;
    @IdRes public static final int spacer = 2820;
    @IdRes public static final int spline = 2821;
    @IdRes public static final int split_action_bar = 2822;
    @IdRes public static final int spread = 2823;
    @IdRes public static final int spread_inside = 2824;
    @IdRes public static final int square = 2825;
    @IdRes public static final int src_atop = 2826;
    @IdRes public static final int src_in = 2827;
    @IdRes public static final int src_over = 2828;
    @IdRes public static final int standard = 2829;
    @IdRes public static final int start = 2830;
    @IdRes public static final int startHorizontal = 2831;
    @IdRes public static final int startVertical = 2832;
    @IdRes public static final int staticLayout = 2833;
    @IdRes public static final int staticPostLayout = 2834;
    @IdRes public static final int static_group_title_show = 2835;
    @IdRes public static final int static_title_show = 2836;
    @IdRes public static final int status_bar_latest_event_content = 2837;
    @IdRes public static final int stop = 2838;
    @IdRes public static final int stretch = 2839;
    @IdRes public static final int submenuarrow = 2840;
    @IdRes public static final int submit_area = 2841;
    @IdRes public static final int subtitle_tv = 2842;
    @IdRes public static final int sunday = 2843;
    @IdRes public static final int swipe = 2844;
    @IdRes public static final int tabMode = 2845;
    @IdRes public static final int tabs = 2846;
    @IdRes public static final int tag = 2847;
    /**
     * The tag_ constants form one consecutive block from 2847 to 2863. Values inside it are
     * distinct, so each can serve as a separate key where an int id is used to tell stored items
     * apart.
     */
    @IdRes public static final int tag_accessibility_actions = 2848;
    @IdRes public static final int tag_accessibility_clickable_spans = 2849;
    @IdRes public static final int tag_accessibility_heading = 2850;
    @IdRes public static final int tag_accessibility_pane_title = 2851;
    @IdRes public static final int tag_icon = 2852;
    @IdRes public static final int tag_on_apply_window_listener = 2853;
    @IdRes public static final int tag_on_receive_content_listener = 2854;
    @IdRes public static final int tag_on_receive_content_mime_types = 2855;
    @IdRes public static final int tag_screen_reader_focusable = 2856;
    @IdRes public static final int tag_show = 2857;
    @IdRes public static final int tag_state_description = 2858;
    @IdRes public static final int tag_transition_group = 2859;
    @IdRes public static final int tag_unhandled_key_event_manager = 2860;
    @IdRes public static final int tag_unhandled_key_listeners = 2861;
    @IdRes public static final int tag_watcher = 2862;
    @IdRes public static final int tag_window_insets_animation_callback = 2863;
    @IdRes public static final int test_checkbox_android_button_tint = 2864;
    @IdRes public static final int test_checkbox_app_button_tint = 2865;
    @IdRes public static final int test_radiobutton_android_button_tint = 2866;
    @IdRes public static final int test_radiobutton_app_button_tint = 2867;
    @IdRes public static final int text = 2868;
    @IdRes public static final int text2 = 2869;
    @IdRes public static final int textSpacerNoButtons = 2870;
    @IdRes public static final int textSpacerNoTitle = 2871;
    @IdRes public static final int textView = 2872;
    @IdRes public static final int textView2 = 2873;
    @IdRes public static final int textWatcher = 2874;
    /**
     * An underscore sorts after uppercase letters but before lowercase ones. That is why
     * textWatcher (2874) comes before text_input_end_icon (2875), which in turn comes before
     * textinput_counter (2879).
     */
    @IdRes public static final int text_input_end_icon = 2875;
    @IdRes public static final int text_input_password_toggle = 2876;
    @IdRes public static final int text_input_start_icon = 2877;
    @IdRes public static final int text_size_show = 2878;
    @IdRes public static final int textinput_counter = 2879;
    @IdRes public static final int textinput_error = 2880;
    @IdRes public static final int textinput_helper_text = 2881;
    @IdRes public static final int textinput_placeholder = 2882;
    @IdRes public static final int textinput_prefix_text = 2883;
    @IdRes public static final int textinput_suffix_text = 2884;
    @IdRes public static final int thursday = 2885;
    @IdRes public static final int time = 2886;
    @IdRes public static final int timePickerLayout = 2887;
    @IdRes public static final int time_picker = 2888;
    @IdRes public static final int time_show = 2889;
    @IdRes public static final int timepicker = 2890;
    @IdRes public static final int tip_tv = 2891;
    @IdRes public static final int title = 2892;
    @IdRes public static final int titleDividerNoCustom = 2893;
    @IdRes public static final int title_show = 2894;
    @IdRes public static final int title_template = 2895;
    @IdRes public static final int title_tv = 2896;
    @IdRes public static final int to_follow_up = 2897;
    @IdRes public static final int to_inquiry = 2898;
    @IdRes public static final int to_video_inquiry = 2899;
    @IdRes public static final int toggleButton = 2900;
    @IdRes public static final int toolTip_container = 2901;
    @IdRes public static final int toolbar = 2902;
    @IdRes public static final int toolbar_btn_search = 2903;
    @IdRes public static final int toolbar_searchView = 2904;
    @IdRes public static final int toolbar_title = 2905;
    @IdRes public static final int top = 2906;
    @IdRes public static final int topPanel = 2907;
    @IdRes public static final int touch_outside = 2908;
    @IdRes public static final int transition_current_scene = 2909;
    @IdRes public static final int transition_layout_save = 2910;
    @IdRes public static final int transition_position = 2911;
    @IdRes public static final int transition_scene_layoutid_cache = 2912;
    @IdRes public static final int transition_transform = 2913;
    @IdRes public static final int triangle = 2914;
    @IdRes public static final int tuesday = 2915;
    @IdRes public static final int tvPatientInfo = 2916;
    @IdRes public static final int tvPrescriptionNum = 2917;
    @IdRes public static final int tvRichpushTitle = 2918;
    @IdRes public static final int tvTitle = 2919;
    @IdRes public static final int tv_age = 2920;
    @IdRes public static final int tv_content = 2921;
    @IdRes public static final int tv_date = 2922;
    @IdRes public static final int tv_desc = 2923;
    @IdRes public static final int tv_description = 2924;
    @IdRes public static final int tv_detail = 2925;
    @IdRes public static final int tv_height = 2926;
    @IdRes public static final int tv_history = 2927;
    @IdRes public static final int tv_history_title = 2928;
    @IdRes public static final int tv_name = 2929;
    @IdRes public static final int tv_patient_name = 2930;
    @IdRes public static final int tv_patient_source = 2931;
    @IdRes public static final int tv_patient_time = 2932;
    @IdRes public static final int tv_score_show = 2933;
    @IdRes public static final int tv_see_the_sample = 2934;
    @IdRes public static final int tv_sex = 2935;
    @IdRes public static final int tv_tag_content = 2936;
    @IdRes public static final int tv_tag_name = 2937;
    @IdRes public static final int tv_text = 2938;
    @IdRes public static final int tv_time = 2939;
    @IdRes public static final int tv_tip = 2940;
    @IdRes public static final int tv_title = 2941;
    @IdRes public static final int tv_title_show = 2942;
    @IdRes public static final int tv_upload_description = 2943;
    @IdRes public static final int tv_value = 2944;
    @IdRes public static final int tv_weight = 2945;
    @IdRes public static final int umeng_back = 2946;
    @IdRes public static final int umeng_del = 2947;
    @IdRes public static final int umeng_image_edge = 2948;
    @IdRes public static final int umeng_share_btn = 2949;
    @IdRes public static final int umeng_share_icon = 2950;
    @IdRes public static final int umeng_socialize_follow = 2951;
    @IdRes public static final int umeng_socialize_follow_check = 2952;
    @IdRes public static final int umeng_socialize_share_bottom_area = 2953;
    @IdRes public static final int umeng_socialize_share_edittext = 2954;
    @IdRes public static final int umeng_socialize_share_titlebar = 2955;
    @IdRes public static final int umeng_socialize_share_word_num = 2956;
    @IdRes public static final int umeng_socialize_titlebar = 2957;
    @IdRes public static final int umeng_title = 2958;
    @IdRes public static final int umeng_web_title = 2959;
    @IdRes public static final int un_answer_point = 2960;
    @IdRes public static final int unchecked = 2961;
    @IdRes public static final int uniform = 2962;
    @IdRes public static final int unlabeled = 2963;
    @IdRes public static final int up = 2964;
    @IdRes public static final int update_btn = 2965;
    @IdRes public static final int update_content_show = 2966;
    @IdRes public static final int useLogo = 2967;
    @IdRes public static final int v = 2968;
    @IdRes public static final int v21 = 2969;
    @IdRes public static final int v_circle = 2970;
    @IdRes public static final int v_voice_recognition_diver = 2971;
    @IdRes public static final int vertical = 2972;
    @IdRes public static final int video_btn = 2973;
    @IdRes public static final int viewGroup = 2974;
    @IdRes public static final int view_offset_helper = 2975;
    @IdRes public static final int viewpager = 2976;
    @IdRes public static final int viewpager_inner = 2977;
    @IdRes public static final int visible = 2978;
    @IdRes public static final int visible_removing_fragment_view_tag = 2979;
    @IdRes public static final int voice_group = 2980;
    @IdRes public static final int voice_image = 2981;
    @IdRes public static final int voice_time = 2982;
    @IdRes public static final int vp = 2983;
    @IdRes public static final int vp_photos = 2984;
    @IdRes public static final int webView = 2985;
    @IdRes public static final int wednesday = 2986;
    @IdRes public static final int week = 2987;
    @IdRes public static final int wheel = 2988;
    @IdRes public static final int withText = 2989;
    @IdRes public static final int withinBounds = 2990;
    @IdRes public static final int wrap = 2991;
    @IdRes public static final int wrap_content = 2992;
    @IdRes public static final int wvPopwin = 2993;
    @IdRes public static final int wx_login_btn = 2994;
    @IdRes public static final int wx_tips_container = 2995;
    @IdRes public static final int year = 2996;
    @IdRes public static final int year_wheel = 2997;
    /**
     * zero_corner_chip (2998) is the last value. A name sorting after it would take 2999 without
     * disturbing any existing constant.
     */
    @IdRes public static final int zero_corner_chip = 2998;
  }
}
