package com.kw13.lib;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;

/**
 * Holds int constants grouped by resource kind in nested classes. Each field is static final with
 * a literal initializer, which makes it a compile-time constant. It can therefore appear in
 * annotation attributes and switch case labels, and javac copies the number into every class that
 * reads it. A changed value does not reach already-compiled callers until they are rebuilt.
 */
public final class R2 {
    /**
     * Animation constants take 1 through 47 with no gaps. They follow the order of their names, so
     * inserting a name in the middle shifts every later number in this class.
     */
    public static final class anim {
        @AnimRes
        public static final int abc_fade_in = 1;
        @AnimRes
        public static final int abc_fade_out = 2;
        @AnimRes
        public static final int abc_grow_fade_in_from_bottom = 3;
        @AnimRes
        public static final int abc_popup_enter = 4;
        @AnimRes
        public static final int abc_popup_exit = 5;
        @AnimRes
        public static final int abc_shrink_fade_out_from_bottom = 6;
        @AnimRes
        public static final int abc_slide_in_bottom = 7;
        @AnimRes
        public static final int abc_slide_in_top = 8;
        @AnimRes
        public static final int abc_slide_out_bottom = 9;
        @AnimRes
        public static final int abc_slide_out_top = 10;
        @AnimRes
        public static final int abc_tooltip_enter = 11;
        @AnimRes
        public static final int abc_tooltip_exit = 12;
        @AnimRes
        public static final int actionsheet_dialog_in = 13;
        @AnimRes
        public static final int actionsheet_dialog_out = 14;
        @AnimRes
        public static final int btn_checkbox_to_checked_box_inner_merged_animation = 15;
        @AnimRes
        public static final int btn_checkbox_to_checked_box_outer_merged_animation = 16;
        @AnimRes
        public static final int btn_checkbox_to_checked_icon_null_animation = 17;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 18;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 19;
        @AnimRes
        public static final int btn_checkbox_to_unchecked_icon_null_animation = 20;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_dot_group_animation = 21;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_animation = 22;
        @AnimRes
        public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 23;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_dot_group_animation = 24;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_animation = 25;
        @AnimRes
        public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 26;
        @AnimRes
        public static final int design_bottom_sheet_slide_in = 27;
        @AnimRes
        public static final int design_bottom_sheet_slide_out = 28;
        @AnimRes
        public static final int design_fab_in = 29;
        @AnimRes
        public static final int design_fab_out = 30;
        @AnimRes
        public static final int design_snackbar_in = 31;
        @AnimRes
        public static final int design_snackbar_out = 32;
        @AnimRes
        public static final int fragment_close_enter = 33;
        @AnimRes
        public static final int fragment_close_exit = 34;
        @AnimRes
        public static final int fragment_fade_enter = 35;
        @AnimRes
        public static final int fragment_fade_exit = 36;
        @AnimRes
        public static final int fragment_fast_out_extra_slow_in = 37;
        @AnimRes
        public static final int fragment_open_enter = 38;
        @AnimRes
        public static final int fragment_open_exit = 39;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_in = 40;
        @AnimRes
        public static final int mtrl_bottom_sheet_slide_out = 41;
        @AnimRes
        public static final int mtrl_card_lowers_interpolator = 42;
        @AnimRes
        public static final int pickerview_dialog_scale_in = 43;
        @AnimRes
        public static final int pickerview_dialog_scale_out = 44;
        @AnimRes
        public static final int pickerview_slide_in_bottom = 45;
        @AnimRes
        public static final int pickerview_slide_out_bottom = 46;
        /**
         * 47 is the highest animation value; the array class picks up at 48.
         */
        @AnimRes
        public static final int update_loading_progressbar_anim = 47;
    }

    /**
     * Array constants continue straight after anim, taking 48, 49 and 50 in name order. Together,
     * anim and array cover 1 to 50 with each number used once.
     */
    public static final class array {
        @ArrayRes
        public static final int labels_month = 48;
        @ArrayRes
        public static final int labels_sex = 49;
        @ArrayRes
        public static final int labels_weekday = 50;
    }

    /**
     * Attribute constants run from 734 to 1026, each one higher than the name before it. Names are
     * sorted in character-code order, so capitals come before an underscore and an underscore
     * before lowercase: placeholderTextColor precedes placeholder_emptyVisibility, and showTitle
     * precedes show_mode. No value here repeats an anim or array value. A switch mixing constants
     * from different nested classes therefore compiles, and a reused number would fail there as a
     * duplicate case label.
     */
    public final static class attr {
        /**
         * 734 is the lowest attribute value; no anim, array or attr constant uses a number between
         * 51 and 733.
         */
        @AttrRes
        public static final int placeholderText = 734;
        @AttrRes
        public static final int placeholderTextAppearance = 735;
        @AttrRes
        public static final int placeholderTextColor = 736;
        @AttrRes
        public static final int placeholder_emptyVisibility = 737;
        @AttrRes
        public static final int popupMenuBackground = 738;
        @AttrRes
        public static final int popupMenuStyle = 739;
        @AttrRes
        public static final int popupTheme = 740;
        @AttrRes
        public static final int popupWindowStyle = 741;
        @AttrRes
        public static final int prefixText = 742;
        @AttrRes
        public static final int prefixTextAppearance = 743;
        @AttrRes
        public static final int prefixTextColor = 744;
        @AttrRes
        public static final int preserveIconSpacing = 745;
        @AttrRes
        public static final int pressedTranslationZ = 746;
        @AttrRes
        public static final int progressBarPadding = 747;
        @AttrRes
        public static final int progressBarStyle = 748;
        @AttrRes
        public static final int queryBackground = 749;
        @AttrRes
        public static final int queryHint = 750;
        @AttrRes
        public static final int quickScaleEnabled = 751;
        @AttrRes
        public static final int radioButtonStyle = 752;
        @AttrRes
        public static final int rangeFillColor = 753;
        @AttrRes
        public static final int ratingBarStyle = 754;
        @AttrRes
        public static final int ratingBarStyleIndicator = 755;
        @AttrRes
        public static final int ratingBarStyleSmall = 756;
        @AttrRes
        public static final int recyclerViewStyle = 757;
        @AttrRes
        public static final int region_heightLessThan = 758;
        @AttrRes
        public static final int region_heightMoreThan = 759;
        @AttrRes
        public static final int region_widthLessThan = 760;
        @AttrRes
        public static final int region_widthMoreThan = 761;
        @AttrRes
        public static final int requestCode = 762;
        @AttrRes
        public static final int reverseLayout = 763;
        @AttrRes
        public static final int rightEdgeSwipeOffset = 764;
        @AttrRes
        public static final int rippleColor = 765;
        @AttrRes
        public static final int rollviewpager_hint_alpha = 766;
        @AttrRes
        public static final int rollviewpager_hint_color = 767;
        @AttrRes
        public static final int rollviewpager_hint_gravity = 768;
        @AttrRes
        public static final int rollviewpager_hint_mode = 769;
        @AttrRes
        public static final int rollviewpager_hint_paddingBottom = 770;
        @AttrRes
        public static final int rollviewpager_hint_paddingLeft = 771;
        @AttrRes
        public static final int rollviewpager_hint_paddingRight = 772;
        @AttrRes
        public static final int rollviewpager_hint_paddingTop = 773;
        @AttrRes
        public static final int rollviewpager_play_delay = 774;
        @AttrRes
        public static final int round = 775;
        @AttrRes
        public static final int roundPercent = 776;
        @AttrRes
        public static final int rowSpace = 777;
        @AttrRes
        public static final int saturation = 778;
        @AttrRes
        public static final int scrimAnimationDuration = 779;
        @AttrRes
        public static final int scrimBackground = 780;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 781;
        @AttrRes
        public static final int searchHintIcon = 782;
        @AttrRes
        public static final int searchIcon = 783;
        @AttrRes
        public static final int searchViewStyle = 784;
        @AttrRes
        public static final int seekBarStyle = 785;
        @AttrRes
        public static final int selectableItemBackground = 786;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 787;
        @AttrRes
        public static final int selectionRequired = 788;
        @AttrRes
        public static final int shapeAppearance = 789;
        @AttrRes
        public static final int shapeAppearanceLargeComponent = 790;
        @AttrRes
        public static final int shapeAppearanceMediumComponent = 791;
        @AttrRes
        public static final int shapeAppearanceOverlay = 792;
        @AttrRes
        public static final int shapeAppearanceSmallComponent = 793;
        @AttrRes
        public static final int showAsAction = 794;
        @AttrRes
        public static final int showDividers = 795;
        @AttrRes
        public static final int showMotionSpec = 796;
        @AttrRes
        public static final int showPaths = 797;
        @AttrRes
        public static final int showText = 798;
        @AttrRes
        public static final int showTitle = 799;
        @AttrRes
        public static final int show_mode = 800;
        @AttrRes
        public static final int shrinkMotionSpec = 801;
        @AttrRes
        public static final int singleChoiceItemLayout = 802;
        @AttrRes
        public static final int singleLine = 803;
        @AttrRes
        public static final int singleSelection = 804;
        @AttrRes
        public static final int sizePercent = 805;
        @AttrRes
        public static final int sliderStyle = 806;
        @AttrRes
        public static final int snackbarButtonStyle = 807;
        @AttrRes
        public static final int snackbarStyle = 808;
        @AttrRes
        public static final int snackbarTextViewStyle = 809;
        @AttrRes
        public static final int spanCount = 810;
        @AttrRes
        public static final int spinBars = 811;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 812;
        @AttrRes
        public static final int spinnerStyle = 813;
        @AttrRes
        public static final int splitTrack = 814;
        @AttrRes
        public static final int src = 815;
        @AttrRes
        public static final int srcCompat = 816;
        @AttrRes
        public static final int stackFromEnd = 817;
        @AttrRes
        public static final int staggered = 818;
        @AttrRes
        public static final int startIconCheckable = 819;
        @AttrRes
        public static final int startIconContentDescription = 820;
        @AttrRes
        public static final int startIconDrawable = 821;
        @AttrRes
        public static final int startIconTint = 822;
        @AttrRes
        public static final int startIconTintMode = 823;
        @AttrRes
        public static final int state_above_anchor = 824;
        @AttrRes
        public static final int state_collapsed = 825;
        @AttrRes
        public static final int state_collapsible = 826;
        @AttrRes
        public static final int state_dragged = 827;
        @AttrRes
        public static final int state_liftable = 828;
        @AttrRes
        public static final int state_lifted = 829;
        @AttrRes
        public static final int staticDrawable = 830;
        @AttrRes
        public static final int statusBarBackground = 831;
        @AttrRes
        public static final int statusBarForeground = 832;
        @AttrRes
        public static final int statusBarScrim = 833;
        @AttrRes
        public static final int strokeColor = 834;
        @AttrRes
        public static final int strokeWidth = 835;
        @AttrRes
        public static final int subMenuArrow = 836;
        @AttrRes
        public static final int submitBackground = 837;
        @AttrRes
        public static final int subtitle = 838;
        @AttrRes
        public static final int subtitleTextAppearance = 839;
        @AttrRes
        public static final int subtitleTextColor = 840;
        @AttrRes
        public static final int subtitleTextStyle = 841;
        @AttrRes
        public static final int suffixText = 842;
        @AttrRes
        public static final int suffixTextAppearance = 843;
        @AttrRes
        public static final int suffixTextColor = 844;
        @AttrRes
        public static final int suggestionRowLayout = 845;
        @AttrRes
        public static final int swipeRefreshLayoutProgressSpinnerBackgroundColor = 846;
        @AttrRes
        public static final int switchMinWidth = 847;
        @AttrRes
        public static final int switchPadding = 848;
        @AttrRes
        public static final int switchStyle = 849;
        @AttrRes
        public static final int switchTextAppearance = 850;
        @AttrRes
        public static final int tabBackground = 851;
        @AttrRes
        public static final int tabContentStart = 852;
        @AttrRes
        public static final int tabGravity = 853;
        @AttrRes
        public static final int tabIconTint = 854;
        @AttrRes
        public static final int tabIconTintMode = 855;
        @AttrRes
        public static final int tabIndicator = 856;
        @AttrRes
        public static final int tabIndicatorAnimationDuration = 857;
        @AttrRes
        public static final int tabIndicatorColor = 858;
        @AttrRes
        public static final int tabIndicatorFullWidth = 859;
        @AttrRes
        public static final int tabIndicatorGravity = 860;
        @AttrRes
        public static final int tabIndicatorHeight = 861;
        @AttrRes
        public static final int tabInlineLabel = 862;
        @AttrRes
        public static final int tabMaxWidth = 863;
        @AttrRes
        public static final int tabMinWidth = 864;
        @AttrRes
        public static final int tabMode = 865;
        @AttrRes
        public static final int tabPadding = 866;
        @AttrRes
        public static final int tabPaddingBottom = 867;
        @AttrRes
        public static final int tabPaddingEnd = 868;
        @AttrRes
        public static final int tabPaddingStart = 869;
        @AttrRes
        public static final int tabPaddingTop = 870;
        @AttrRes
        public static final int tabRippleColor = 871;
        @AttrRes
        public static final int tabSelectedTextColor = 872;
        @AttrRes
        public static final int tabStyle = 873;
        @AttrRes
        public static final int tabTextAppearance = 874;
        @AttrRes
        public static final int tabTextColor = 875;
        @AttrRes
        public static final int tabUnboundedRipple = 876;
        @AttrRes
        public static final int target = 877;
        @AttrRes
        public static final int targetId = 878;
        @AttrRes
        public static final int tcvBackground = 879;
        @AttrRes
        public static final int tcvBorder = 880;
        @AttrRes
        public static final int tcvBorderItem = 881;
        @AttrRes
        public static final int tcvCanTagClick = 882;
        @AttrRes
        public static final int tcvEndText = 883;
        @AttrRes
        public static final int tcvItemBorderHorizontal = 884;
        @AttrRes
        public static final int tcvItemBorderVertical = 885;
        @AttrRes
        public static final int tcvRightResId = 886;
        @AttrRes
        public static final int tcvShowEndText = 887;
        @AttrRes
        public static final int tcvShowRightImg = 888;
        @AttrRes
        public static final int tcvSingleLine = 889;
        @AttrRes
        public static final int tcvTagIconSrc = 890;
        @AttrRes
        public static final int tcvTagRecruitValue = 891;
        @AttrRes
        public static final int tcvTagResId = 892;
        @AttrRes
        public static final int tcvTextColor = 893;
        @AttrRes
        public static final int tcvTextSize = 894;
        @AttrRes
        public static final int telltales_tailColor = 895;
        @AttrRes
        public static final int telltales_tailScale = 896;
        @AttrRes
        public static final int telltales_velocityMode = 897;
        @AttrRes
        public static final int text = 898;
        @AttrRes
        public static final int textAllCaps = 899;
        @AttrRes
        public static final int textAppearanceBody1 = 900;
        @AttrRes
        public static final int textAppearanceBody2 = 901;
        @AttrRes
        public static final int textAppearanceButton = 902;
        @AttrRes
        public static final int textAppearanceCaption = 903;
        @AttrRes
        public static final int textAppearanceHeadline1 = 904;
        @AttrRes
        public static final int textAppearanceHeadline2 = 905;
        @AttrRes
        public static final int textAppearanceHeadline3 = 906;
        @AttrRes
        public static final int textAppearanceHeadline4 = 907;
        @AttrRes
        public static final int textAppearanceHeadline5 = 908;
        @AttrRes
        public static final int textAppearanceHeadline6 = 909;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 910;
        @AttrRes
        public static final int textAppearanceLineHeightEnabled = 911;
        @AttrRes
        public static final int textAppearanceListItem = 912;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 913;
        @AttrRes
        public static final int textAppearanceListItemSmall = 914;
        @AttrRes
        public static final int textAppearanceOverline = 915;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 916;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 917;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 918;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 919;
        @AttrRes
        public static final int textAppearanceSubtitle1 = 920;
        @AttrRes
        public static final int textAppearanceSubtitle2 = 921;
        @AttrRes
        public static final int textBackground = 922;
        @AttrRes
        public static final int textColor = 923;
        @AttrRes
        public static final int textColorAlertDialogListItem = 924;
        @AttrRes
        public static final int textColorError = 925;
        @AttrRes
        public static final int textColorSearchUrl = 926;
        @AttrRes
        public static final int textEndPadding = 927;
        @AttrRes
        public static final int textInputLayoutFocusedRectEnabled = 928;
        @AttrRes
        public static final int textInputStyle = 929;
        @AttrRes
        public static final int textLocale = 930;
        @AttrRes
        public static final int textSize = 931;
        @AttrRes
        public static final int textStartPadding = 932;
        @AttrRes
        public static final int theme = 933;
        @AttrRes
        public static final int themeLineHeight = 934;
        @AttrRes
        public static final int thickness = 935;
        @AttrRes
        public static final int thumbColor = 936;
        @AttrRes
        public static final int thumbElevation = 937;
        @AttrRes
        public static final int thumbRadius = 938;
        @AttrRes
        public static final int thumbTextPadding = 939;
        @AttrRes
        public static final int thumbTint = 940;
        @AttrRes
        public static final int thumbTintMode = 941;
        @AttrRes
        public static final int tickColor = 942;
        @AttrRes
        public static final int tickColorActive = 943;
        @AttrRes
        public static final int tickColorInactive = 944;
        @AttrRes
        public static final int tickMark = 945;
        @AttrRes
        public static final int tickMarkTint = 946;
        @AttrRes
        public static final int tickMarkTintMode = 947;
        @AttrRes
        public static final int tileBackgroundColor = 948;
        @AttrRes
        public static final int tint = 949;
        @AttrRes
        public static final int tintMode = 950;
        @AttrRes
        public static final int title = 951;
        @AttrRes
        public static final int titleEnabled = 952;
        @AttrRes
        public static final int titleMargin = 953;
        @AttrRes
        public static final int titleMarginBottom = 954;
        @AttrRes
        public static final int titleMarginEnd = 955;
        @AttrRes
        public static final int titleMarginStart = 956;
        @AttrRes
        public static final int titleMarginTop = 957;
        @AttrRes
        public static final int titleMargins = 958;
        @AttrRes
        public static final int titleTextAppearance = 959;
        @AttrRes
        public static final int titleTextColor = 960;
        @AttrRes
        public static final int titleTextStyle = 961;
        @AttrRes
        public static final int toggleItemContent = 962;
        @AttrRes
        public static final int toggleItemId = 963;
        @AttrRes
        public static final int toggleItemImage = 964;
        @AttrRes
        public static final int toggleItemLine = 965;
        @AttrRes
        public static final int toolbarId = 966;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 967;
        @AttrRes
        public static final int toolbarStyle = 968;
        @AttrRes
        public static final int tooltipForegroundColor = 969;
        @AttrRes
        public static final int tooltipFrameBackground = 970;
        @AttrRes
        public static final int tooltipStyle = 971;
        @AttrRes
        public static final int tooltipText = 972;
        @AttrRes
        public static final int topEdgeSwipeOffset = 973;
        @AttrRes
        public static final int touchAnchorId = 974;
        @AttrRes
        public static final int touchAnchorSide = 975;
        @AttrRes
        public static final int touchRegionId = 976;
        @AttrRes
        public static final int track = 977;
        @AttrRes
        public static final int trackColor = 978;
        @AttrRes
        public static final int trackColorActive = 979;
        @AttrRes
        public static final int trackColorInactive = 980;
        @AttrRes
        public static final int trackHeight = 981;
        @AttrRes
        public static final int trackTint = 982;
        @AttrRes
        public static final int trackTintMode = 983;
        @AttrRes
        public static final int transitionDisable = 984;
        @AttrRes
        public static final int transitionEasing = 985;
        @AttrRes
        public static final int transitionFlags = 986;
        @AttrRes
        public static final int transitionPathRotate = 987;
        @AttrRes
        public static final int transitionShapeAppearance = 988;
        @AttrRes
        public static final int triggerId = 989;
        @AttrRes
        public static final int triggerReceiver = 990;
        @AttrRes
        public static final int triggerSlack = 991;
        @AttrRes
        public static final int ttcIndex = 992;
        @AttrRes
        public static final int useCompatPadding = 993;
        @AttrRes
        public static final int useMaterialThemeColors = 994;
        @AttrRes
        public static final int values = 995;
        @AttrRes
        public static final int verticalOffset = 996;
        @AttrRes
        public static final int viewInflaterClass = 997;
        @AttrRes
        public static final int visibilityMode = 998;
        @AttrRes
        public static final int voiceIcon = 999;
        @AttrRes
        public static final int warmth = 1000;
        @AttrRes
        public static final int waveDecay = 1001;
        @AttrRes
        public static final int waveOffset = 1002;
        @AttrRes
        public static final int wavePeriod = 1003;
        @AttrRes
        public static final int waveShape = 1004;
        @AttrRes
        public static final int waveVariesBy = 1005;
        @AttrRes
        public static final int wheelview_dividerColor = 1006;
        @AttrRes
        public static final int wheelview_dividerWidth = 1007;
        @AttrRes
        public static final int wheelview_gravity = 1008;
        @AttrRes
        public static final int wheelview_lineSpacingMultiplier = 1009;
        @AttrRes
        public static final int wheelview_textColorCenter = 1010;
        @AttrRes
        public static final int wheelview_textColorOut = 1011;
        @AttrRes
        public static final int wheelview_textSize = 1012;
        @AttrRes
        public static final int windowActionBar = 1013;
        @AttrRes
        public static final int windowActionBarOverlay = 1014;
        @AttrRes
        public static final int windowActionModeOverlay = 1015;
        @AttrRes
        public static final int windowFixedHeightMajor = 1016;
        @AttrRes
        public static final int windowFixedHeightMinor = 1017;
        @AttrRes
        public static final int windowFixedWidthMajor = 1018;
        @AttrRes
        public static final int windowFixedWidthMinor = 1019;
        @AttrRes
        public static final int windowMinWidthMajor = 1020;
        @AttrRes
        public static final int windowMinWidthMinor = 1021;
        @AttrRes
        public static final int windowNoTitle = 1022;
        @AttrRes
        public static final int yearSelectedStyle = 1023;
        @AttrRes
        public static final int yearStyle = 1024;
        @AttrRes
        public static final int yearTodayStyle = 1025;
        /**
         * 1026 is the highest value in the file. A name sorting after zoomEnabled would take 1027.
         * A name sorting earlier would shift every later attribute by one, and every class using
         * those constants would have to be recompiled to see the new numbers.
         */
        @AttrRes
        public static final int zoomEnabled = 1026;
    }
}
