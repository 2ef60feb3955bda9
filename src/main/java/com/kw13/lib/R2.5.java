package com.kw13.lib;

import androidx.annotation.MenuRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

// Nested resource-id classes for string, plurals and menu entries, with their constant ids.
public final class R2 {


    /**
     * Menu ids run 3284 to 3295, twelve consecutive values. They end one below the single plurals
     * id (3296), which is itself one below the first string id (3297). Together the three groups
     * form one unbroken run, 3284 to 3598: 12 + 1 + 302 = 315 values, with no value shared between
     * groups. A new or changed value should keep that run free of duplicates.
     */
    public static final class menu {


        /**
         * Each field is a static final int set from a literal, so it is a constant expression.
         * Java copies the value into every class that reads it, which means a changed number only
         * reaches callers once they are recompiled. Being constant also lets these fields appear
         * in switch case labels and annotation arguments, where a value read at runtime would be
         * rejected.
         */
        @MenuRes
        public static final int menu_complete = 3284;
        /**
         * Entries here are in alphabetical order by name, and the ids rise by one with that order.
         * An entry placed out of order, or a skipped number, breaks the match between name order
         * and value order.
         */
        @MenuRes
        public static final int menu_delete = 3285;
        @MenuRes
        public static final int menu_edit = 3286;


        /**
         * The blank lines above leave no gap in the numbering. menu_logout follows menu_edit
         * directly, as 3286 then 3287.
         */
        @MenuRes
        public static final int menu_logout = 3287;
        @MenuRes
        public static final int menu_picker = 3288;
        @MenuRes
        public static final int menu_preview = 3289;
        @MenuRes
        public static final int menu_save = 3290;
        @MenuRes
        public static final int menu_search = 3291;
        @MenuRes
        public static final int menu_share = 3292;
        @MenuRes
        public static final int menu_single = 3293;
        @MenuRes
        public static final int menu_submit = 3294;
        /**
         * This is the last menu id. Its value, 3295, sits directly before the plurals id, so
         * raising it or adding a menu entry after it collides with mtrl_badge_content_description
         * unless that id moves as well.
         */
        @MenuRes
        public static final int menu_view_group_detail = 3295;
    }

    /**
     * String ids run 3297 to 3598, 302 consecutive values sorted by field name across every
     * prefix. The abc_, mtrl_, ssdk_ and umeng_ names interleave with the unprefixed ones in plain
     * alphabetical order rather than being grouped by prefix.
     */
    public static final class string {
        @StringRes
        public static final int abc_action_bar_home_description = 3297;

        @StringRes
        public static final int abc_action_bar_home_description_format = 3298;
        @StringRes
        public static final int abc_action_bar_home_subtitle_description_format = 3299;
        @StringRes
        public static final int abc_action_bar_up_description = 3300;
        @StringRes
        public static final int abc_action_menu_overflow_description = 3301;
        @StringRes
        public static final int abc_action_mode_done = 3302;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 3303;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 3304;
        @StringRes
        public static final int abc_capital_off = 3305;
        @StringRes
        public static final int abc_capital_on = 3306;
        @StringRes
        public static final int abc_font_family_body_1_material = 3307;
        @StringRes
        public static final int abc_font_family_body_2_material = 3308;
        @StringRes
        public static final int abc_font_family_button_material = 3309;
        @StringRes
        public static final int abc_font_family_caption_material = 3310;
        @StringRes
        public static final int abc_font_family_display_1_material = 3311;
        @StringRes
        public static final int abc_font_family_display_2_material = 3312;
        @StringRes
        public static final int abc_font_family_display_3_material = 3313;
        @StringRes
        public static final int abc_font_family_display_4_material = 3314;
        @StringRes
        public static final int abc_font_family_headline_material = 3315;
        @StringRes
        public static final int abc_font_family_menu_material = 3316;
        @StringRes
        public static final int abc_font_family_subhead_material = 3317;
        @StringRes
        public static final int abc_font_family_title_material = 3318;
        @StringRes
        public static final int abc_menu_alt_shortcut_label = 3319;
        @StringRes
        public static final int abc_menu_ctrl_shortcut_label = 3320;
        @StringRes
        public static final int abc_menu_delete_shortcut_label = 3321;
        @StringRes
        public static final int abc_menu_enter_shortcut_label = 3322;
        @StringRes
        public static final int abc_menu_function_shortcut_label = 3323;
        @StringRes
        public static final int abc_menu_meta_shortcut_label = 3324;
        @StringRes
        public static final int abc_menu_shift_shortcut_label = 3325;
        @StringRes
        public static final int abc_menu_space_shortcut_label = 3326;
        @StringRes
        public static final int abc_menu_sym_shortcut_label = 3327;
        @StringRes
        public static final int abc_prepend_shortcut_label = 3328;
        @StringRes
        public static final int abc_search_hint = 3329;
        @StringRes
        public static final int abc_searchview_description_clear = 3330;
        @StringRes
        public static final int abc_searchview_description_query = 3331;
        @StringRes
        public static final int abc_searchview_description_search = 3332;
        @StringRes
        public static final int abc_searchview_description_submit = 3333;
        @StringRes
        public static final int abc_searchview_description_voice = 3334;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 3335;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 3336;
        @StringRes
        public static final int abc_toolbar_collapse_description = 3337;
        /**
         * Unprefixed names begin here, right after the last abc_ entry (3337), and numbering
         * continues without a break.
         */
        @StringRes
        public static final int action_settings = 3338;
        @StringRes
        public static final int all_image = 3339;
        @StringRes
        public static final int api_app_type = 3340;
        @StringRes
        public static final int api_url = 3341;
        @StringRes
        public static final int app_name = 3342;
        @StringRes
        public static final int appbar_scrolling_view_behavior = 3343;
        @StringRes
        public static final int arrive_notification_message = 3344;
        @StringRes
        public static final int bottom_sheet_behavior = 3345;
        @StringRes
        public static final int calendar = 3346;
        @StringRes
        public static final int cancel = 3347;
        @StringRes
        public static final int character_counter_content_description = 3348;
        @StringRes
        public static final int character_counter_overflowed_content_description = 3349;
        @StringRes
        public static final int character_counter_pattern = 3350;
        @StringRes
        public static final int chat_goto_detail = 3351;
        @StringRes
        public static final int chat_goto_order = 3352;
        @StringRes
        public static final int chat_order = 3353;
        @StringRes
        public static final int chat_order_money = 3354;
        @StringRes
        public static final int chat_order_money_format = 3355;
        @StringRes
        public static final int chat_order_patient = 3356;
        @StringRes
        public static final int chat_order_prescription = 3357;
        @StringRes
        public static final int chat_order_prescription_number = 3358;
        @StringRes
        public static final int chat_order_type_share = 3359;
        @StringRes
        public static final int chat_order_type_wechat = 3360;
        @StringRes
        public static final int chip_text = 3361;
        @StringRes
        public static final int clear_text_end_icon_content_description = 3362;
        @StringRes
        public static final int click_notification_message = 3363;
        @StringRes
        public static final int complete = 3364;
        @StringRes
        public static final int confirm = 3365;
        @StringRes
        public static final int confirm_to_delete = 3366;
        @StringRes
        public static final int delete = 3367;
        @StringRes
        public static final int deleted_a_photo = 3368;
        @StringRes
        public static final int done = 3369;
        /**
         * done_with_count sits right after done because names sort by their characters, and the
         * underscore extends the shorter name. The same rule places chat_order_money_format after
         * chat_order_money and image_index after image.
         */
        @StringRes
        public static final int done_with_count = 3370;
        @StringRes
        public static final int edit = 3371;
        @StringRes
        public static final int error_icon_content_description = 3372;
        @StringRes
        public static final int exposed_dropdown_menu_content_description = 3373;
        @StringRes
        public static final int fab_transformation_scrim_behavior = 3374;
        @StringRes
        public static final int fab_transformation_sheet_behavior = 3375;
        @StringRes
        public static final int hello_world = 3376;
        @StringRes
        public static final int hide_bottom_view_on_scroll_behavior = 3377;
        @StringRes
        public static final int icon_content_description = 3378;
        @StringRes
        public static final int image = 3379;
        @StringRes
        public static final int image_index = 3380;
        @StringRes
        public static final int item_view_role_description = 3381;
        @StringRes
        public static final int jg_channel_name_p_default = 3382;
        @StringRes
        public static final int jg_channel_name_p_high = 3383;
        @StringRes
        public static final int jg_channel_name_p_low = 3384;
        @StringRes
        public static final int jg_channel_name_p_min = 3385;
        @StringRes
        public static final int key_id = 3386;
        @StringRes
        public static final int load = 3387;
        @StringRes
        public static final int logout = 3388;
        @StringRes
        public static final int material_slider_range_end = 3389;
        @StringRes
        public static final int material_slider_range_start = 3390;
        @StringRes
        public static final int message_copy_success = 3391;
        @StringRes
        public static final int message_option_add_reply = 3392;
        @StringRes
        public static final int mis_msg_amount_limit = 3393;
        @StringRes
        public static final int mis_msg_no_camera = 3394;
        @StringRes
        public static final int mis_permission_dialog_cancel = 3395;
        @StringRes
        public static final int mis_permission_dialog_ok = 3396;
        @StringRes
        public static final int mis_permission_dialog_title = 3397;
        @StringRes
        public static final int mis_permission_rationale = 3398;
        @StringRes
        public static final int mis_permission_rationale_camera = 3399;
        @StringRes
        public static final int mis_permission_rationale_write_storage = 3400;
        @StringRes
        public static final int msg_amount_limit = 3401;
        @StringRes
        public static final int msg_no_camera = 3402;
        @StringRes
        public static final int mtrl_badge_numberless_content_description = 3403;
        @StringRes
        public static final int mtrl_chip_close_icon_content_description = 3404;
        @StringRes
        public static final int mtrl_exceed_max_badge_number_content_description = 3405;
        @StringRes
        public static final int mtrl_exceed_max_badge_number_suffix = 3406;
        /**
         * The mtrl_picker_ block spans 3407 to 3437, 31 ids. Its order follows full-name sorting,
         * so the range_header entries come after invalid_ and navigate_ entries and before save.
         */
        @StringRes
        public static final int mtrl_picker_a11y_next_month = 3407;
        @StringRes
        public static final int mtrl_picker_a11y_prev_month = 3408;
        @StringRes
        public static final int mtrl_picker_announce_current_selection = 3409;
        @StringRes
        public static final int mtrl_picker_cancel = 3410;
        @StringRes
        public static final int mtrl_picker_confirm = 3411;
        @StringRes
        public static final int mtrl_picker_date_header_selected = 3412;
        @StringRes
        public static final int mtrl_picker_date_header_title = 3413;
        @StringRes
        public static final int mtrl_picker_date_header_unselected = 3414;
        @StringRes
        public static final int mtrl_picker_day_of_week_column_header = 3415;
        @StringRes
        public static final int mtrl_picker_invalid_format = 3416;
        @StringRes
        public static final int mtrl_picker_invalid_format_example = 3417;
        @StringRes
        public static final int mtrl_picker_invalid_format_use = 3418;
        @StringRes
        public static final int mtrl_picker_invalid_range = 3419;
        @StringRes
        public static final int mtrl_picker_navigate_to_year_description = 3420;
        @StringRes
        public static final int mtrl_picker_out_of_range = 3421;
        @StringRes
        public static final int mtrl_picker_range_header_only_end_selected = 3422;
        @StringRes
        public static final int mtrl_picker_range_header_only_start_selected = 3423;
        @StringRes
        public static final int mtrl_picker_range_header_selected = 3424;
        @StringRes
        public static final int mtrl_picker_range_header_title = 3425;
        @StringRes
        public static final int mtrl_picker_range_header_unselected = 3426;
        @StringRes
        public static final int mtrl_picker_save = 3427;
        @StringRes
        public static final int mtrl_picker_text_input_date_hint = 3428;
        @StringRes
        public static final int mtrl_picker_text_input_date_range_end_hint = 3429;
        @StringRes
        public static final int mtrl_picker_text_input_date_range_start_hint = 3430;
        @StringRes
        public static final int mtrl_picker_text_input_day_abbr = 3431;
        @StringRes
        public static final int mtrl_picker_text_input_month_abbr = 3432;
        @StringRes
        public static final int mtrl_picker_text_input_year_abbr = 3433;
        @StringRes
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 3434;
        @StringRes
        public static final int mtrl_picker_toggle_to_day_selection = 3435;
        @StringRes
        public static final int mtrl_picker_toggle_to_text_input_mode = 3436;
        @StringRes
        public static final int mtrl_picker_toggle_to_year_selection = 3437;
        @StringRes
        public static final int next = 3438;
        @StringRes
        public static final int ok = 3439;
        @StringRes
        public static final int password_toggle_content_description = 3440;
        @StringRes
        public static final int path_password_eye = 3441;
        @StringRes
        public static final int path_password_eye_mask_strike_through = 3442;
        @StringRes
        public static final int path_password_eye_mask_visible = 3443;
        @StringRes
        public static final int path_password_strike_through = 3444;
        @StringRes
        public static final int pickerview_cancel = 3445;
        @StringRes
        public static final int pickerview_day = 3446;
        @StringRes
        public static final int pickerview_hours = 3447;
        @StringRes
        public static final int pickerview_minutes = 3448;
        @StringRes
        public static final int pickerview_month = 3449;
        @StringRes
        public static final int pickerview_seconds = 3450;
        @StringRes
        public static final int pickerview_submit = 3451;
        @StringRes
        public static final int pickerview_year = 3452;
        @StringRes
        public static final int preview = 3453;
        @StringRes
        public static final int previous = 3454;
        @StringRes
        public static final int question_mask = 3455;
        @StringRes
        public static final int recv_passthrough_message = 3456;
        @StringRes
        public static final int register_fail = 3457;
        @StringRes
        public static final int register_success = 3458;
        @StringRes
        public static final int res_url = 3459;
        @StringRes
        public static final int save = 3460;
        @StringRes
        public static final int search = 3461;
        @StringRes
        public static final int search_menu_title = 3462;
        @StringRes
        public static final int send_image_message_url = 3463;
        @StringRes
        public static final int send_voice_message_url = 3464;
        @StringRes
        public static final int server_ip = 3465;
        @StringRes
        public static final int set_accept_time_fail = 3466;
        @StringRes
        public static final int set_accept_time_success = 3467;
        @StringRes
        public static final int set_account_fail = 3468;
        @StringRes
        public static final int set_account_success = 3469;
        @StringRes
        public static final int set_alias_fail = 3470;
        @StringRes
        public static final int set_alias_success = 3471;
        @StringRes
        public static final int share = 3472;
        @StringRes
        public static final int share_wechat = 3473;
        @StringRes
        public static final int share_wechat_monments = 3474;
        @StringRes
        public static final int share_wechat_patient = 3475;
        /**
         * The ssdk_ block spans 3476 to 3568, 93 ids. Names such as ssdk_wechat,
         * ssdk_wechat_client_inavailable, ssdk_wechatfavorite and ssdk_wechatmoments appear in
         * that order because the underscore sorts before lowercase letters.
         */
        @StringRes
        public static final int ssdk_alipay = 3476;
        @StringRes
        public static final int ssdk_alipay_client_inavailable = 3477;
        @StringRes
        public static final int ssdk_alipaymoments = 3478;
        @StringRes
        public static final int ssdk_bluetooth = 3479;
        @StringRes
        public static final int ssdk_dingding = 3480;
        @StringRes
        public static final int ssdk_douban = 3481;
        @StringRes
        public static final int ssdk_dropbox = 3482;
        @StringRes
        public static final int ssdk_email = 3483;
        @StringRes
        public static final int ssdk_evernote = 3484;
        @StringRes
        public static final int ssdk_facebook = 3485;
        @StringRes
        public static final int ssdk_facebookmessenger = 3486;
        @StringRes
        public static final int ssdk_facebookmessenger_client_inavailable = 3487;
        @StringRes
        public static final int ssdk_flickr = 3488;
        @StringRes
        public static final int ssdk_foursquare = 3489;
        @StringRes
        public static final int ssdk_gender_female = 3490;
        @StringRes
        public static final int ssdk_gender_male = 3491;
        @StringRes
        public static final int ssdk_google_plus_client_inavailable = 3492;
        @StringRes
        public static final int ssdk_googleplus = 3493;
        @StringRes
        public static final int ssdk_instagram = 3494;
        @StringRes
        public static final int ssdk_instagram_client_inavailable = 3495;
        @StringRes
        public static final int ssdk_instapager_email_or_password_incorrect = 3496;
        @StringRes
        public static final int ssdk_instapager_login_html = 3497;
        @StringRes
        public static final int ssdk_instapaper = 3498;
        @StringRes
        public static final int ssdk_instapaper_email = 3499;
        @StringRes
        public static final int ssdk_instapaper_login = 3500;
        @StringRes
        public static final int ssdk_instapaper_logining = 3501;
        @StringRes
        public static final int ssdk_instapaper_pwd = 3502;
        @StringRes
        public static final int ssdk_kaixin = 3503;
        @StringRes
        public static final int ssdk_kakaostory = 3504;
        @StringRes
        public static final int ssdk_kakaostory_client_inavailable = 3505;
        @StringRes
        public static final int ssdk_kakaotalk = 3506;
        @StringRes
        public static final int ssdk_kakaotalk_client_inavailable = 3507;
        @StringRes
        public static final int ssdk_laiwang = 3508;
        @StringRes
        public static final int ssdk_laiwang_client_inavailable = 3509;
        @StringRes
        public static final int ssdk_laiwangmoments = 3510;
        @StringRes
        public static final int ssdk_line = 3511;
        @StringRes
        public static final int ssdk_line_client_inavailable = 3512;
        @StringRes
        public static final int ssdk_linkedin = 3513;
        @StringRes
        public static final int ssdk_meipai = 3514;
        @StringRes
        public static final int ssdk_mingdao = 3515;
        @StringRes
        public static final int ssdk_mingdao_share_content = 3516;
        @StringRes
        public static final int ssdk_neteasemicroblog = 3517;
        @StringRes
        public static final int ssdk_oks_cancel = 3518;
        @StringRes
        public static final int ssdk_oks_confirm = 3519;
        @StringRes
        public static final int ssdk_oks_contacts = 3520;
        @StringRes
        public static final int ssdk_oks_multi_share = 3521;
        @StringRes
        public static final int ssdk_oks_pull_to_refresh = 3522;
        @StringRes
        public static final int ssdk_oks_refreshing = 3523;
        @StringRes
        public static final int ssdk_oks_release_to_refresh = 3524;
        @StringRes
        public static final int ssdk_oks_share = 3525;
        @StringRes
        public static final int ssdk_oks_share_canceled = 3526;
        @StringRes
        public static final int ssdk_oks_share_completed = 3527;
        @StringRes
        public static final int ssdk_oks_share_failed = 3528;
        @StringRes
        public static final int ssdk_oks_sharing = 3529;
        @StringRes
        public static final int ssdk_pinterest = 3530;
        @StringRes
        public static final int ssdk_pinterest_client_inavailable = 3531;
        @StringRes
        public static final int ssdk_plurk = 3532;
        @StringRes
        public static final int ssdk_pocket = 3533;
        @StringRes
        public static final int ssdk_qq = 3534;
        @StringRes
        public static final int ssdk_qq_client_inavailable = 3535;
        @StringRes
        public static final int ssdk_qzone = 3536;
        @StringRes
        public static final int ssdk_renren = 3537;
        @StringRes
        public static final int ssdk_share_to_facebook = 3538;
        @StringRes
        public static final int ssdk_share_to_googleplus = 3539;
        @StringRes
        public static final int ssdk_share_to_mingdao = 3540;
        @StringRes
        public static final int ssdk_share_to_qq = 3541;
        @StringRes
        public static final int ssdk_share_to_qzone = 3542;
        @StringRes
        public static final int ssdk_share_to_qzone_default = 3543;
        @StringRes
        public static final int ssdk_share_to_youtube = 3544;
        @StringRes
        public static final int ssdk_shortmessage = 3545;
        @StringRes
        public static final int ssdk_sinaweibo = 3546;
        @StringRes
        public static final int ssdk_sohumicroblog = 3547;
        @StringRes
        public static final int ssdk_sohusuishenkan = 3548;
        @StringRes
        public static final int ssdk_symbol_ellipsis = 3549;
        @StringRes
        public static final int ssdk_tencentweibo = 3550;
        @StringRes
        public static final int ssdk_tumblr = 3551;
        @StringRes
        public static final int ssdk_twitter = 3552;
        @StringRes
        public static final int ssdk_use_login_button = 3553;
        @StringRes
        public static final int ssdk_vkontakte = 3554;
        @StringRes
        public static final int ssdk_website = 3555;
        @StringRes
        public static final int ssdk_wechat = 3556;
        @StringRes
        public static final int ssdk_wechat_client_inavailable = 3557;
        @StringRes
        public static final int ssdk_wechatfavorite = 3558;
        @StringRes
        public static final int ssdk_wechatmoments = 3559;
        @StringRes
        public static final int ssdk_weibo_oauth_regiseter = 3560;
        @StringRes
        public static final int ssdk_weibo_upload_content = 3561;
        @StringRes
        public static final int ssdk_whatsapp = 3562;
        @StringRes
        public static final int ssdk_whatsapp_client_inavailable = 3563;
        @StringRes
        public static final int ssdk_yixin = 3564;
        @StringRes
        public static final int ssdk_yixin_client_inavailable = 3565;
        @StringRes
        public static final int ssdk_yixinmoments = 3566;
        @StringRes
        public static final int ssdk_youdao = 3567;
        @StringRes
        public static final int ssdk_youtube = 3568;
        /**
         * status_bar_notification_info_overflow falls between the ssdk_ block and submit purely by
         * alphabetical position.
         */
        @StringRes
        public static final int status_bar_notification_info_overflow = 3569;
        @StringRes
        public static final int submit = 3570;
        @StringRes
        public static final int subscribe_topic_fail = 3571;
        @StringRes
        public static final int subscribe_topic_success = 3572;
        @StringRes
        public static final int title_activity_listview = 3573;
        @StringRes
        public static final int title_activity_main = 3574;
        @StringRes
        public static final int to_expand_hint = 3575;
        @StringRes
        public static final int to_shrink_hint = 3576;
        /**
         * The umeng_ block spans 3577 to 3582, six ids, and is followed by the remaining
         * unprefixed names through yes.
         */
        @StringRes
        public static final int umeng_socialize_sharetodouban = 3577;
        @StringRes
        public static final int umeng_socialize_sharetolinkin = 3578;
        @StringRes
        public static final int umeng_socialize_sharetorenren = 3579;
        @StringRes
        public static final int umeng_socialize_sharetosina = 3580;
        @StringRes
        public static final int umeng_socialize_sharetotencent = 3581;
        @StringRes
        public static final int umeng_socialize_sharetotwitter = 3582;
        @StringRes
        public static final int undo = 3583;
        @StringRes
        public static final int unset_account_fail = 3584;
        @StringRes
        public static final int unset_account_success = 3585;
        @StringRes
        public static final int unset_alias_fail = 3586;
        @StringRes
        public static final int unset_alias_success = 3587;
        @StringRes
        public static final int unsubscribe_topic_fail = 3588;
        @StringRes
        public static final int unsubscribe_topic_success = 3589;
        @StringRes
        public static final int upload_image_common_url = 3590;
        @StringRes
        public static final int upload_image_url = 3591;
        @StringRes
        public static final int url_login = 3592;
        @StringRes
        public static final int url_modify_pwd = 3593;
        @StringRes
        public static final int url_reset_pwd = 3594;
        @StringRes
        public static final int user_type = 3595;
        @StringRes
        public static final int wx_app_key = 3596;
        @StringRes
        public static final int wx_app_secret = 3597;
        /**
         * yes is the last and highest id in the file, 3598. A string added after it alphabetically
         * would take 3599 without touching other values. A string added anywhere earlier would
         * require renumbering every string after it to keep the ascending order.
         */
        @StringRes
        public static final int yes = 3598;
    }

    /**
     * The class is named plurals, like the menu and string classes, so each nested class name
     * matches its resource type and references read as R2.plurals.name. It holds one entry, and
     * that entry's value sits inside the range between the menu and string groups rather than
     * after them.
     */
    public static final class plurals {


        /**
         * 3296 is the only value between the last menu id (3295) and the first string id (3297).
         * Adding another plurals entry therefore needs a value outside 3284 to 3598, or a shift of
         * one of the neighbouring groups, to keep every id distinct.
         */
        @PluralsRes
        public static final int mtrl_badge_content_description = 3296;
    }
}
