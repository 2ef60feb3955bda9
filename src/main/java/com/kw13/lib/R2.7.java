package com.kw13.lib;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

/**
 * Holds int constants grouped by resource type, one nested class per type. Every field is static
 * final with a literal initializer, so it is a compile-time constant. That makes it legal as an
 * annotation argument or a switch case label. It also means the value is copied into each class
 * that uses it, so changing a number here takes effect in a caller only after that caller is
 * recompiled.
 */
public final class R2 {
  /**
   * Entries are in alphabetical order and numbered one apart, from 1439 through 1617, which gives
   * 179 names. Each value is 1439 plus the name's position counting from zero. For example,
   * abc_switch_padding is at position 61, so its value is 1439 + 61 = 1500. Inserting a name
   * anywhere but the end would shift every later value by one, and callers compiled against the
   * old numbers would not see the shift.
   */
  public static final class dimen {
    @DimenRes
    public static final int abc_action_bar_content_inset_material=1439;

    @DimenRes
    public static final int abc_action_bar_content_inset_with_nav=1440;

    @DimenRes
    public static final int abc_action_bar_default_height_material=1441;

    @DimenRes
    public static final int abc_action_bar_default_padding_end_material=1442;

    @DimenRes
    public static final int abc_action_bar_default_padding_start_material=1443;

    @DimenRes
    public static final int abc_action_bar_elevation_material=1444;

    @DimenRes
    public static final int abc_action_bar_icon_vertical_padding_material=1445;

    @DimenRes
    public static final int abc_action_bar_overflow_padding_end_material=1446;

    @DimenRes
    public static final int abc_action_bar_overflow_padding_start_material=1447;

    @DimenRes
    public static final int abc_action_bar_progress_bar_size=1448;

    @DimenRes
    public static final int abc_action_bar_stacked_max_height=1449;

    @DimenRes
    public static final int abc_action_bar_stacked_tab_max_width=1450;

    @DimenRes
    public static final int abc_action_bar_subtitle_bottom_margin_material=1451;

    @DimenRes
    public static final int abc_action_bar_subtitle_top_margin_material=1452;

    @DimenRes
    public static final int abc_action_button_min_height_material=1453;

    @DimenRes
    public static final int abc_action_button_min_width_material=1454;

    @DimenRes
    public static final int abc_action_button_min_width_overflow_material=1455;

    @DimenRes
    public static final int abc_alert_dialog_button_bar_height=1456;

    @DimenRes
    public static final int abc_alert_dialog_button_dimen=1457;

    @DimenRes
    public static final int abc_button_inset_horizontal_material=1458;

    @DimenRes
    public static final int abc_button_inset_vertical_material=1459;

    @DimenRes
    public static final int abc_button_padding_horizontal_material=1460;

    @DimenRes
    public static final int abc_button_padding_vertical_material=1461;

    @DimenRes
    public static final int abc_cascading_menus_min_smallest_width=1462;

    @DimenRes
    public static final int abc_config_prefDialogWidth=1463;

    @DimenRes
    public static final int abc_control_corner_material=1464;

    @DimenRes
    public static final int abc_control_inset_material=1465;

    @DimenRes
    public static final int abc_control_padding_material=1466;

    @DimenRes
    public static final int abc_dialog_corner_radius_material=1467;

    @DimenRes
    public static final int abc_dialog_fixed_height_major=1468;

    @DimenRes
    public static final int abc_dialog_fixed_height_minor=1469;

    @DimenRes
    public static final int abc_dialog_fixed_width_major=1470;

    @DimenRes
    public static final int abc_dialog_fixed_width_minor=1471;

    @DimenRes
    public static final int abc_dialog_list_padding_bottom_no_buttons=1472;

    @DimenRes
    public static final int abc_dialog_list_padding_top_no_title=1473;

    @DimenRes
    public static final int abc_dialog_list_padding_vertical_material=1474;

    @DimenRes
    public static final int abc_dialog_min_width_major=1475;

    @DimenRes
    public static final int abc_dialog_min_width_minor=1476;

    @DimenRes
    public static final int abc_dialog_padding_material=1477;

    @DimenRes
    public static final int abc_dialog_padding_top_material=1478;

    @DimenRes
    public static final int abc_dialog_title_divider_material=1479;

    /**
     * The annotation follows the enclosing class, not the name. Alpha-named and emphasis-named
     * entries here are still typed as dimension ids, and lint checks them as such.
     */
    @DimenRes
    public static final int abc_disabled_alpha_material_dark=1480;

    @DimenRes
    public static final int abc_disabled_alpha_material_light=1481;

    @DimenRes
    public static final int abc_dropdownitem_icon_width=1482;

    @DimenRes
    public static final int abc_dropdownitem_text_padding_left=1483;

    @DimenRes
    public static final int abc_dropdownitem_text_padding_right=1484;

    @DimenRes
    public static final int abc_edit_text_inset_bottom_material=1485;

    @DimenRes
    public static final int abc_edit_text_inset_horizontal_material=1486;

    @DimenRes
    public static final int abc_edit_text_inset_top_material=1487;

    @DimenRes
    public static final int abc_floating_window_z=1488;

    @DimenRes
    public static final int abc_list_item_height_large_material=1489;

    @DimenRes
    public static final int abc_list_item_height_material=1490;

    @DimenRes
    public static final int abc_list_item_height_small_material=1491;

    @DimenRes
    public static final int abc_list_item_padding_horizontal_material=1492;

    @DimenRes
    public static final int abc_panel_menu_list_width=1493;

    @DimenRes
    public static final int abc_progress_bar_height_material=1494;

    @DimenRes
    public static final int abc_search_view_preferred_height=1495;

    @DimenRes
    public static final int abc_search_view_preferred_width=1496;

    @DimenRes
    public static final int abc_seekbar_track_background_height_material=1497;

    @DimenRes
    public static final int abc_seekbar_track_progress_height_material=1498;

    @DimenRes
    public static final int abc_select_dialog_padding_start_material=1499;

    /**
     * Worked check of the numbering rule: this is the 62nd name in the list, at position 61 from
     * zero, and 1439 + 61 = 1500.
     */
    @DimenRes
    public static final int abc_switch_padding=1500;

    @DimenRes
    public static final int abc_text_size_body_1_material=1501;

    @DimenRes
    public static final int abc_text_size_body_2_material=1502;

    @DimenRes
    public static final int abc_text_size_button_material=1503;

    @DimenRes
    public static final int abc_text_size_caption_material=1504;

    @DimenRes
    public static final int abc_text_size_display_1_material=1505;

    @DimenRes
    public static final int abc_text_size_display_2_material=1506;

    @DimenRes
    public static final int abc_text_size_display_3_material=1507;

    @DimenRes
    public static final int abc_text_size_display_4_material=1508;

    @DimenRes
    public static final int abc_text_size_headline_material=1509;

    @DimenRes
    public static final int abc_text_size_large_material=1510;

    @DimenRes
    public static final int abc_text_size_medium_material=1511;

    @DimenRes
    public static final int abc_text_size_menu_header_material=1512;

    @DimenRes
    public static final int abc_text_size_menu_material=1513;

    @DimenRes
    public static final int abc_text_size_small_material=1514;

    @DimenRes
    public static final int abc_text_size_subhead_material=1515;

    @DimenRes
    public static final int abc_text_size_subtitle_material_toolbar=1516;

    @DimenRes
    public static final int abc_text_size_title_material=1517;

    @DimenRes
    public static final int abc_text_size_title_material_toolbar=1518;

    /**
     * From here the prefixes change, but the numbering does not restart. It continues one past the
     * previous entry, so this name is 1519 because the one before it is 1518.
     */
    @DimenRes
    public static final int action_bar_size=1519;

    @DimenRes
    public static final int action_text_size=1520;

    @DimenRes
    public static final int activity_horizontal_margin=1521;

    @DimenRes
    public static final int activity_vertical_margin=1522;

    @DimenRes
    public static final int appcompat_dialog_background_inset=1523;

    @DimenRes
    public static final int bottom_button_height=1524;

    @DimenRes
    public static final int button_height=1525;

    @DimenRes
    public static final int button_height_s=1526;

    @DimenRes
    public static final int cardview_compat_inset_shadow=1527;

    @DimenRes
    public static final int cardview_default_elevation=1528;

    @DimenRes
    public static final int cardview_default_radius=1529;

    @DimenRes
    public static final int chat_order_item_text_width=1530;

    @DimenRes
    public static final int chat_order_type=1531;

    @DimenRes
    public static final int compat_button_inset_horizontal_material=1532;

    @DimenRes
    public static final int compat_button_inset_vertical_material=1533;

    @DimenRes
    public static final int compat_button_padding_horizontal_material=1534;

    @DimenRes
    public static final int compat_button_padding_vertical_material=1535;

    @DimenRes
    public static final int compat_control_corner_material=1536;

    @DimenRes
    public static final int compat_notification_large_icon_max_height=1537;

    @DimenRes
    public static final int compat_notification_large_icon_max_width=1538;

    @DimenRes
    public static final int content_item_margin=1539;

    @DimenRes
    public static final int content_item_padding=1540;

    @DimenRes
    public static final int content_item_padding_lr=1541;

    @DimenRes
    public static final int content_item_padding_tb=1542;

    @DimenRes
    public static final int default_dimension=1543;

    @DimenRes
    public static final int design_appbar_elevation=1544;

    @DimenRes
    public static final int design_bottom_navigation_active_item_max_width=1545;

    @DimenRes
    public static final int design_bottom_navigation_active_item_min_width=1546;

    @DimenRes
    public static final int design_bottom_navigation_active_text_size=1547;

    @DimenRes
    public static final int design_bottom_navigation_elevation=1548;

    @DimenRes
    public static final int design_bottom_navigation_height=1549;

    @DimenRes
    public static final int design_bottom_navigation_icon_size=1550;

    @DimenRes
    public static final int design_bottom_navigation_item_max_width=1551;

    @DimenRes
    public static final int design_bottom_navigation_item_min_width=1552;

    @DimenRes
    public static final int design_bottom_navigation_margin=1553;

    @DimenRes
    public static final int design_bottom_navigation_shadow_height=1554;

    @DimenRes
    public static final int design_bottom_navigation_text_size=1555;

    @DimenRes
    public static final int design_bottom_sheet_elevation=1556;

    @DimenRes
    public static final int design_bottom_sheet_modal_elevation=1557;

    @DimenRes
    public static final int design_bottom_sheet_peek_height_min=1558;

    @DimenRes
    public static final int design_fab_border_width=1559;

    @DimenRes
    public static final int design_fab_elevation=1560;

    @DimenRes
    public static final int design_fab_image_size=1561;

    @DimenRes
    public static final int design_fab_size_mini=1562;

    @DimenRes
    public static final int design_fab_size_normal=1563;

    @DimenRes
    public static final int design_fab_translation_z_hovered_focused=1564;

    @DimenRes
    public static final int design_fab_translation_z_pressed=1565;

    @DimenRes
    public static final int design_navigation_elevation=1566;

    @DimenRes
    public static final int design_navigation_icon_padding=1567;

    @DimenRes
    public static final int design_navigation_icon_size=1568;

    @DimenRes
    public static final int design_navigation_item_horizontal_padding=1569;

    @DimenRes
    public static final int design_navigation_item_icon_padding=1570;

    @DimenRes
    public static final int design_navigation_max_width=1571;

    @DimenRes
    public static final int design_navigation_padding_bottom=1572;

    @DimenRes
    public static final int design_navigation_separator_vertical_padding=1573;

    @DimenRes
    public static final int design_snackbar_action_inline_max_width=1574;

    /**
     * Typed as a dimension id like its neighbours, whatever its name suggests, so lint treats it
     * as one.
     */
    @DimenRes
    public static final int design_snackbar_action_text_color_alpha=1575;

    @DimenRes
    public static final int design_snackbar_background_corner_radius=1576;

    @DimenRes
    public static final int design_snackbar_elevation=1577;

    @DimenRes
    public static final int design_snackbar_extra_spacing_horizontal=1578;

    @DimenRes
    public static final int design_snackbar_max_width=1579;

    @DimenRes
    public static final int design_snackbar_min_width=1580;

    @DimenRes
    public static final int design_snackbar_padding_horizontal=1581;

    @DimenRes
    public static final int design_snackbar_padding_vertical=1582;

    @DimenRes
    public static final int design_snackbar_padding_vertical_2lines=1583;

    @DimenRes
    public static final int design_snackbar_text_size=1584;

    @DimenRes
    public static final int design_tab_max_width=1585;

    @DimenRes
    public static final int design_tab_scrollable_min_width=1586;

    @DimenRes
    public static final int design_tab_text_size=1587;

    @DimenRes
    public static final int design_tab_text_size_2line=1588;

    @DimenRes
    public static final int design_textinput_caption_translate_y=1589;

    @DimenRes
    public static final int disabled_alpha_material_dark=1590;

    @DimenRes
    public static final int disabled_alpha_material_light=1591;

    @DimenRes
    public static final int fastscroll_default_thickness=1592;

    @DimenRes
    public static final int fastscroll_margin=1593;

    @DimenRes
    public static final int fastscroll_minimum_range=1594;

    @DimenRes
    public static final int folder_cover_size=1595;

    @DimenRes
    public static final int folder_padding=1596;

    @DimenRes
    public static final int header_height=1597;

    @DimenRes
    public static final int highlight_alpha_material_colored=1598;

    @DimenRes
    public static final int highlight_alpha_material_dark=1599;

    @DimenRes
    public static final int highlight_alpha_material_light=1600;

    @DimenRes
    public static final int hint_alpha_material_dark=1601;

    @DimenRes
    public static final int hint_alpha_material_light=1602;

    @DimenRes
    public static final int hint_pressed_alpha_material_dark=1603;

    @DimenRes
    public static final int hint_pressed_alpha_material_light=1604;

    @DimenRes
    public static final int image_size=1605;

    @DimenRes
    public static final int inquiry_vertical_spacing=1606;

    @DimenRes
    public static final int item_touch_helper_max_drag_scroll_per_frame=1607;

    @DimenRes
    public static final int item_touch_helper_swipe_escape_max_velocity=1608;

    @DimenRes
    public static final int item_touch_helper_swipe_escape_velocity=1609;

    @DimenRes
    public static final int lib_text_size_sl=1610;

    @DimenRes
    public static final int material_emphasis_disabled=1611;

    @DimenRes
    public static final int material_emphasis_high_type=1612;

    @DimenRes
    public static final int material_emphasis_medium=1613;

    @DimenRes
    public static final int material_text_view_test_line_height=1614;

    @DimenRes
    public static final int material_text_view_test_line_height_override=1615;

    @DimenRes
    public static final int min_header_height=1616;

    /**
     * Last entry of this group. The next free value after it is 1618, which lies below the
     * drawable range that starts at 2198. A new entry here keeps the two ranges apart only while
     * the total stays under that bound.
     */
    @DimenRes
    public static final int mtrl_alert_dialog_background_inset_bottom=1617;

  }

  /**
   * Entries are numbered one apart from 2198 through 2309, which gives 112 names, again in
   * alphabetical order. This range does not overlap the dimen range of 1439 to 1617. Because of
   * that, a value taken from R2 belongs to exactly one of the two nested classes.
   */
  public static final class drawable {
    @DrawableRes
    public static final int mcv_action_previous=2198;

    @DrawableRes
    public static final int mipush_notification=2199;

    @DrawableRes
    public static final int mrb_star_border_icon_black_36dp=2200;

    @DrawableRes
    public static final int mrb_star_icon_black_36dp=2201;

    @DrawableRes
    public static final int mtrl_dialog_background=2202;

    @DrawableRes
    public static final int mtrl_dropdown_arrow=2203;

    @DrawableRes
    public static final int mtrl_ic_arrow_drop_down=2204;

    @DrawableRes
    public static final int mtrl_ic_arrow_drop_up=2205;

    @DrawableRes
    public static final int mtrl_ic_cancel=2206;

    @DrawableRes
    public static final int mtrl_ic_error=2207;

    @DrawableRes
    public static final int mtrl_popupmenu_background=2208;

    @DrawableRes
    public static final int mtrl_popupmenu_background_dark=2209;

    @DrawableRes
    public static final int mtrl_tabs_default_indicator=2210;

    @DrawableRes
    public static final int navigation_empty_icon=2211;

    @DrawableRes
    public static final int notification_action_background=2212;

    @DrawableRes
    public static final int notification_bg=2213;

    @DrawableRes
    public static final int notification_bg_low=2214;

    @DrawableRes
    public static final int notification_bg_low_normal=2215;

    @DrawableRes
    public static final int notification_bg_low_pressed=2216;

    @DrawableRes
    public static final int notification_bg_normal=2217;

    @DrawableRes
    public static final int notification_bg_normal_pressed=2218;

    @DrawableRes
    public static final int notification_icon_background=2219;

    @DrawableRes
    public static final int notification_template_icon_bg=2220;

    @DrawableRes
    public static final int notification_template_icon_low_bg=2221;

    @DrawableRes
    public static final int notification_tile_bg=2222;

    @DrawableRes
    public static final int notify_panel_notification_icon_bg=2223;

    @DrawableRes
    public static final int progress_circular=2224;

    @DrawableRes
    public static final int progress_loading=2225;

    @DrawableRes
    public static final int round_rect_stroke=2226;

    @DrawableRes
    public static final int selector_pickerview_btn=2227;

    @DrawableRes
    public static final int shadow_tip_drop=2228;

    @DrawableRes
    public static final int shape_line_dash=2229;

    @DrawableRes
    public static final int ssdk_auth_title_back=2230;

    @DrawableRes
    public static final int ssdk_back_arr=2231;

    @DrawableRes
    public static final int ssdk_logo=2232;

    @DrawableRes
    public static final int ssdk_oks_classic_alipay=2233;

    @DrawableRes
    public static final int ssdk_oks_classic_alipaymoments=2234;

    @DrawableRes
    public static final int ssdk_oks_classic_bluetooth=2235;

    @DrawableRes
    public static final int ssdk_oks_classic_check_checked=2236;

    @DrawableRes
    public static final int ssdk_oks_classic_check_default=2237;

    @DrawableRes
    public static final int ssdk_oks_classic_dingding=2238;

    @DrawableRes
    public static final int ssdk_oks_classic_douban=2239;

    @DrawableRes
    public static final int ssdk_oks_classic_dropbox=2240;

    @DrawableRes
    public static final int ssdk_oks_classic_email=2241;

    @DrawableRes
    public static final int ssdk_oks_classic_evernote=2242;

    @DrawableRes
    public static final int ssdk_oks_classic_facebook=2243;

    @DrawableRes
    public static final int ssdk_oks_classic_facebookmessenger=2244;

    @DrawableRes
    public static final int ssdk_oks_classic_flickr=2245;

    @DrawableRes
    public static final int ssdk_oks_classic_foursquare=2246;

    @DrawableRes
    public static final int ssdk_oks_classic_googleplus=2247;

    @DrawableRes
    public static final int ssdk_oks_classic_instagram=2248;

    @DrawableRes
    public static final int ssdk_oks_classic_instapaper=2249;

    @DrawableRes
    public static final int ssdk_oks_classic_kaixin=2250;

    @DrawableRes
    public static final int ssdk_oks_classic_kakaostory=2251;

    @DrawableRes
    public static final int ssdk_oks_classic_kakaotalk=2252;

    @DrawableRes
    public static final int ssdk_oks_classic_laiwang=2253;

    @DrawableRes
    public static final int ssdk_oks_classic_laiwangmoments=2254;

    @DrawableRes
    public static final int ssdk_oks_classic_line=2255;

    @DrawableRes
    public static final int ssdk_oks_classic_linkedin=2256;

    @DrawableRes
    public static final int ssdk_oks_classic_meipai=2257;

    @DrawableRes
    public static final int ssdk_oks_classic_mingdao=2258;

    @DrawableRes
    public static final int ssdk_oks_classic_pinterest=2259;

    /**
     * Names are used exactly as declared. The platform/platfrom spelling difference between this
     * entry and the next two means these are three separate constants, 2260, 2261 and 2262, so a
     * caller has to use the exact name.
     */
    @DrawableRes
    public static final int ssdk_oks_classic_platform_cell_back=2260;

    @DrawableRes
    public static final int ssdk_oks_classic_platfrom_cell_back_nor=2261;

    @DrawableRes
    public static final int ssdk_oks_classic_platfrom_cell_back_sel=2262;

    @DrawableRes
    public static final int ssdk_oks_classic_pocket=2263;

    @DrawableRes
    public static final int ssdk_oks_classic_progressbar=2264;

    @DrawableRes
    public static final int ssdk_oks_classic_qq=2265;

    @DrawableRes
    public static final int ssdk_oks_classic_qzone=2266;

    @DrawableRes
    public static final int ssdk_oks_classic_renren=2267;

    @DrawableRes
    public static final int ssdk_oks_classic_shortmessage=2268;

    @DrawableRes
    public static final int ssdk_oks_classic_sinaweibo=2269;

    @DrawableRes
    public static final int ssdk_oks_classic_tencentweibo=2270;

    @DrawableRes
    public static final int ssdk_oks_classic_tumblr=2271;

    @DrawableRes
    public static final int ssdk_oks_classic_twitter=2272;

    @DrawableRes
    public static final int ssdk_oks_classic_vkontakte=2273;

    @DrawableRes
    public static final int ssdk_oks_classic_wechat=2274;

    @DrawableRes
    public static final int ssdk_oks_classic_wechatfavorite=2275;

    @DrawableRes
    public static final int ssdk_oks_classic_wechatmoments=2276;

    @DrawableRes
    public static final int ssdk_oks_classic_whatsapp=2277;

    @DrawableRes
    public static final int ssdk_oks_classic_yixin=2278;

    @DrawableRes
    public static final int ssdk_oks_classic_yixinmoments=2279;

    @DrawableRes
    public static final int ssdk_oks_classic_youdao=2280;

    @DrawableRes
    public static final int ssdk_oks_classic_youtube=2281;

    @DrawableRes
    public static final int ssdk_oks_ptr_ptr=2282;

    @DrawableRes
    public static final int ssdk_title_div=2283;

    @DrawableRes
    public static final int tag_background=2284;

    @DrawableRes
    public static final int test_custom_background=2285;

    @DrawableRes
    public static final int text_indicator=2286;

    @DrawableRes
    public static final int title_bg_color=2287;

    @DrawableRes
    public static final int toggle_button=2288;

    @DrawableRes
    public static final int tooltip_frame_dark=2289;

    @DrawableRes
    public static final int tooltip_frame_light=2290;

    @DrawableRes
    public static final int transparent=2291;

    @DrawableRes
    public static final int umeng_socialize_back_icon=2292;

    @DrawableRes
    public static final int umeng_socialize_btn_bg=2293;

    @DrawableRes
    public static final int umeng_socialize_copy=2294;

    @DrawableRes
    public static final int umeng_socialize_copyurl=2295;

    @DrawableRes
    public static final int umeng_socialize_delete=2296;

    @DrawableRes
    public static final int umeng_socialize_edit_bg=2297;

    @DrawableRes
    public static final int umeng_socialize_fav=2298;

    @DrawableRes
    public static final int umeng_socialize_menu_default=2299;

    @DrawableRes
    public static final int umeng_socialize_more=2300;

    @DrawableRes
    public static final int umeng_socialize_share_music=2301;

    @DrawableRes
    public static final int umeng_socialize_share_video=2302;

    @DrawableRes
    public static final int umeng_socialize_share_web=2303;

    @DrawableRes
    public static final int umeng_socialize_wechat=2304;

    @DrawableRes
    public static final int umeng_socialize_wxcircle=2305;

    @DrawableRes
    public static final int voice_play_receiver=2306;

    @DrawableRes
    public static final int voice_play_send=2307;

    @DrawableRes
    public static final int wheel_bg=2308;

    /**
     * Last entry: 2198 + 111 = 2309, since this is position 111 from zero. Appending a drawable
     * would give 2310. Keeping values unique within R2 means two names used as case labels in the
     * same switch cannot collide, which would be a compile error.
     */
    @DrawableRes
    public static final int wheel_val=2309;

  }
}
