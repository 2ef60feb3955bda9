package com.kw13.lib;
import androidx.annotation.StyleableRes;

/**
 * Holds int constants for styleable attribute entries. Every field is static final with a literal
 * value, so Java copies the number into any class that reads it when that class compiles. After a
 * value changes here, the readers must be recompiled or they keep the old number.
 */
public final class R2 {

    public static final class styleable {

        /**
         * Because each value is one more than the last, a field inserted in the middle without
         * renumbering everything below it would share a number with an existing field. Two fields
         * with the same value are legal Java, but they could not both appear as case labels in one
         * switch.
         */
        @StyleableRes
        public static final int ShapeableImageView_strokeColor = 5688;
        @StyleableRes
        public static final int ShapeableImageView_strokeWidth = 5689;
        @StyleableRes
        public static final int Slider_android_enabled = 5690;
        @StyleableRes
        public static final int Slider_android_stepSize = 5691;
        @StyleableRes
        public static final int Slider_android_value = 5692;
        @StyleableRes
        public static final int Slider_android_valueFrom = 5693;
        @StyleableRes
        public static final int Slider_android_valueTo = 5694;
        @StyleableRes
        public static final int Slider_haloColor = 5695;
        @StyleableRes
        public static final int Slider_haloRadius = 5696;
        @StyleableRes
        public static final int Slider_labelBehavior = 5697;
        @StyleableRes
        public static final int Slider_labelStyle = 5698;
        @StyleableRes
        public static final int Slider_thumbColor = 5699;
        @StyleableRes
        public static final int Slider_thumbElevation = 5700;
        @StyleableRes
        public static final int Slider_thumbRadius = 5701;
        @StyleableRes
        public static final int Slider_tickColor = 5702;
        @StyleableRes
        public static final int Slider_tickColorActive = 5703;
        @StyleableRes
        public static final int Slider_tickColorInactive = 5704;
        @StyleableRes
        public static final int Slider_trackColor = 5705;
        @StyleableRes
        public static final int Slider_trackColorActive = 5706;
        @StyleableRes
        public static final int Slider_trackColorInactive = 5707;
        @StyleableRes
        public static final int Slider_trackHeight = 5708;
        @StyleableRes
        public static final int SmarterSwipeRefreshLayout_appBarLayout = 5709;
        @StyleableRes
        public static final int SmarterSwipeRefreshLayout_target = 5710;
        @StyleableRes
        public static final int Snackbar_snackbarButtonStyle = 5711;
        @StyleableRes
        public static final int Snackbar_snackbarStyle = 5712;
        @StyleableRes
        public static final int Snackbar_snackbarTextViewStyle = 5713;
        @StyleableRes
        public static final int SnackbarLayout_actionTextColorAlpha = 5714;
        @StyleableRes
        public static final int SnackbarLayout_android_maxWidth = 5715;
        @StyleableRes
        public static final int SnackbarLayout_animationMode = 5716;
        @StyleableRes
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 5717;
        @StyleableRes
        public static final int SnackbarLayout_backgroundTint = 5718;
        @StyleableRes
        public static final int SnackbarLayout_backgroundTintMode = 5719;
        @StyleableRes
        public static final int SnackbarLayout_elevation = 5720;
        @StyleableRes
        public static final int SnackbarLayout_maxActionInlineWidth = 5721;
        @StyleableRes
        public static final int Spinner_android_dropDownWidth = 5722;
        @StyleableRes
        public static final int Spinner_android_entries = 5723;
        @StyleableRes
        public static final int Spinner_android_popupBackground = 5724;
        @StyleableRes
        public static final int Spinner_android_prompt = 5725;
        @StyleableRes
        public static final int Spinner_popupTheme = 5726;
        @StyleableRes
        public static final int State_android_id = 5727;
        @StyleableRes
        public static final int State_constraints = 5728;
        @StyleableRes
        public static final int StateListDrawable_android_constantSize = 5729;
        @StyleableRes
        public static final int StateListDrawable_android_dither = 5730;
        @StyleableRes
        public static final int StateListDrawable_android_enterFadeDuration = 5731;
        @StyleableRes
        public static final int StateListDrawable_android_exitFadeDuration = 5732;
        @StyleableRes
        public static final int StateListDrawable_android_variablePadding = 5733;
        @StyleableRes
        public static final int StateListDrawable_android_visible = 5734;
        @StyleableRes
        public static final int StateListDrawableItem_android_drawable = 5735;
        @StyleableRes
        public static final int StateSet_defaultState = 5736;
        @StyleableRes
        public static final int SubsamplingScaleImageView_assetName = 5737;
        @StyleableRes
        public static final int SubsamplingScaleImageView_panEnabled = 5738;
        @StyleableRes
        public static final int SubsamplingScaleImageView_quickScaleEnabled = 5739;
        @StyleableRes
        public static final int SubsamplingScaleImageView_src = 5740;
        @StyleableRes
        public static final int SubsamplingScaleImageView_tileBackgroundColor = 5741;
        @StyleableRes
        public static final int SubsamplingScaleImageView_zoomEnabled = 5742;
        @StyleableRes
        public static final int SwipeLayout_bottomEdgeSwipeOffset = 5743;
        @StyleableRes
        public static final int SwipeLayout_clickToClose = 5744;
        @StyleableRes
        public static final int SwipeLayout_drag_edge = 5745;
        @StyleableRes
        public static final int SwipeLayout_leftEdgeSwipeOffset = 5746;
        @StyleableRes
        public static final int SwipeLayout_rightEdgeSwipeOffset = 5747;
        @StyleableRes
        public static final int SwipeLayout_show_mode = 5748;
        @StyleableRes
        public static final int SwipeLayout_topEdgeSwipeOffset = 5749;
        @StyleableRes
        public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 5750;
        @StyleableRes
        public static final int SwitchCompat_android_textOff = 5751;
        @StyleableRes
        public static final int SwitchCompat_android_textOn = 5752;
        @StyleableRes
        public static final int SwitchCompat_android_thumb = 5753;
        @StyleableRes
        public static final int SwitchCompat_showText = 5754;
        @StyleableRes
        public static final int SwitchCompat_splitTrack = 5755;
        @StyleableRes
        public static final int SwitchCompat_switchMinWidth = 5756;
        @StyleableRes
        public static final int SwitchCompat_switchPadding = 5757;
        @StyleableRes
        public static final int SwitchCompat_switchTextAppearance = 5758;
        @StyleableRes
        public static final int SwitchCompat_thumbTextPadding = 5759;
        @StyleableRes
        public static final int SwitchCompat_thumbTint = 5760;
        @StyleableRes
        public static final int SwitchCompat_thumbTintMode = 5761;
        @StyleableRes
        public static final int SwitchCompat_track = 5762;
        @StyleableRes
        public static final int SwitchCompat_trackTint = 5763;
        @StyleableRes
        public static final int SwitchCompat_trackTintMode = 5764;
        @StyleableRes
        public static final int SwitchMaterial_useMaterialThemeColors = 5765;
        @StyleableRes
        public static final int TabItem_android_icon = 5766;
        @StyleableRes
        public static final int TabItem_android_layout = 5767;
        @StyleableRes
        public static final int TabItem_android_text = 5768;
        @StyleableRes
        public static final int TabLayout_tabBackground = 5769;
        @StyleableRes
        public static final int TabLayout_tabContentStart = 5770;
        @StyleableRes
        public static final int TabLayout_tabGravity = 5771;
        @StyleableRes
        public static final int TabLayout_tabIconTint = 5772;
        @StyleableRes
        public static final int TabLayout_tabIconTintMode = 5773;
        @StyleableRes
        public static final int TabLayout_tabIndicator = 5774;
        @StyleableRes
        public static final int TabLayout_tabIndicatorAnimationDuration = 5775;
        @StyleableRes
        public static final int TabLayout_tabIndicatorColor = 5776;
        @StyleableRes
        public static final int TabLayout_tabIndicatorFullWidth = 5777;
        @StyleableRes
        public static final int TabLayout_tabIndicatorGravity = 5778;
        @StyleableRes
        public static final int TabLayout_tabIndicatorHeight = 5779;
        @StyleableRes
        public static final int TabLayout_tabInlineLabel = 5780;
        @StyleableRes
        public static final int TabLayout_tabMaxWidth = 5781;
        @StyleableRes
        public static final int TabLayout_tabMinWidth = 5782;
        @StyleableRes
        public static final int TabLayout_tabMode = 5783;
        @StyleableRes
        public static final int TabLayout_tabPadding = 5784;
        @StyleableRes
        public static final int TabLayout_tabPaddingBottom = 5785;
        @StyleableRes
        public static final int TabLayout_tabPaddingEnd = 5786;
        @StyleableRes
        public static final int TabLayout_tabPaddingStart = 5787;
        @StyleableRes
        public static final int TabLayout_tabPaddingTop = 5788;
        @StyleableRes
        public static final int TabLayout_tabRippleColor = 5789;
        @StyleableRes
        public static final int TabLayout_tabSelectedTextColor = 5790;
        @StyleableRes
        public static final int TabLayout_tabTextAppearance = 5791;
        @StyleableRes
        public static final int TabLayout_tabTextColor = 5792;
        @StyleableRes
        public static final int TabLayout_tabUnboundedRipple = 5793;
        @StyleableRes
        public static final int TagCloudView_tcvBackground = 5794;
        @StyleableRes
        public static final int TagCloudView_tcvBorder = 5795;
        @StyleableRes
        public static final int TagCloudView_tcvBorderItem = 5796;
        @StyleableRes
        public static final int TagCloudView_tcvCanTagClick = 5797;
        @StyleableRes
        public static final int TagCloudView_tcvEndText = 5798;
        @StyleableRes
        public static final int TagCloudView_tcvItemBorderHorizontal = 5799;
        @StyleableRes
        public static final int TagCloudView_tcvItemBorderVertical = 5800;
        @StyleableRes
        public static final int TagCloudView_tcvRightResId = 5801;
        @StyleableRes
        public static final int TagCloudView_tcvShowEndText = 5802;
        @StyleableRes
        public static final int TagCloudView_tcvShowRightImg = 5803;
        @StyleableRes
        public static final int TagCloudView_tcvSingleLine = 5804;
        @StyleableRes
        public static final int TagCloudView_tcvTagIconSrc = 5805;
        @StyleableRes
        public static final int TagCloudView_tcvTagRecruitValue = 5806;
        @StyleableRes
        public static final int TagCloudView_tcvTagResId = 5807;
        @StyleableRes
        public static final int TagCloudView_tcvTextColor = 5808;
        @StyleableRes
        public static final int TagCloudView_tcvTextSize = 5809;
        @StyleableRes
        public static final int TextAppearance_android_fontFamily = 5810;
        @StyleableRes
        public static final int TextAppearance_android_shadowColor = 5811;
        @StyleableRes
        public static final int TextAppearance_android_shadowDx = 5812;
        @StyleableRes
        public static final int TextAppearance_android_shadowDy = 5813;
        @StyleableRes
        public static final int TextAppearance_android_shadowRadius = 5814;
        @StyleableRes
        public static final int TextAppearance_android_textColor = 5815;
        @StyleableRes
        public static final int TextAppearance_android_textColorHint = 5816;
        @StyleableRes
        public static final int TextAppearance_android_textColorLink = 5817;
        @StyleableRes
        public static final int TextAppearance_android_textFontWeight = 5818;
        @StyleableRes
        public static final int TextAppearance_android_textSize = 5819;
        @StyleableRes
        public static final int TextAppearance_android_textStyle = 5820;
        @StyleableRes
        public static final int TextAppearance_android_typeface = 5821;
        @StyleableRes
        public static final int TextAppearance_fontFamily = 5822;
        @StyleableRes
        public static final int TextAppearance_fontVariationSettings = 5823;
        @StyleableRes
        public static final int TextAppearance_textAllCaps = 5824;
        @StyleableRes
        public static final int TextAppearance_textLocale = 5825;
        @StyleableRes
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 5826;
        @StyleableRes
        public static final int TextInputLayout_android_enabled = 5827;
        @StyleableRes
        public static final int TextInputLayout_android_hint = 5828;
        @StyleableRes
        public static final int TextInputLayout_android_textColorHint = 5829;
        @StyleableRes
        public static final int TextInputLayout_boxBackgroundColor = 5830;
        @StyleableRes
        public static final int TextInputLayout_boxBackgroundMode = 5831;
        @StyleableRes
        public static final int TextInputLayout_boxCollapsedPaddingTop = 5832;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 5833;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 5834;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 5835;
        @StyleableRes
        public static final int TextInputLayout_boxCornerRadiusTopStart = 5836;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeColor = 5837;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeErrorColor = 5838;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeWidth = 5839;
        @StyleableRes
        public static final int TextInputLayout_boxStrokeWidthFocused = 5840;
        @StyleableRes
        public static final int TextInputLayout_counterEnabled = 5841;
        @StyleableRes
        public static final int TextInputLayout_counterMaxLength = 5842;
        @StyleableRes
        public static final int TextInputLayout_counterOverflowTextAppearance = 5843;
        @StyleableRes
        public static final int TextInputLayout_counterOverflowTextColor = 5844;
        @StyleableRes
        public static final int TextInputLayout_counterTextAppearance = 5845;
        @StyleableRes
        public static final int TextInputLayout_counterTextColor = 5846;
        @StyleableRes
        public static final int TextInputLayout_endIconCheckable = 5847;
        @StyleableRes
        public static final int TextInputLayout_endIconContentDescription = 5848;
        @StyleableRes
        public static final int TextInputLayout_endIconDrawable = 5849;
        @StyleableRes
        public static final int TextInputLayout_endIconMode = 5850;
        @StyleableRes
        public static final int TextInputLayout_endIconTint = 5851;
        @StyleableRes
        public static final int TextInputLayout_endIconTintMode = 5852;
        @StyleableRes
        public static final int TextInputLayout_errorContentDescription = 5853;
        @StyleableRes
        public static final int TextInputLayout_errorEnabled = 5854;
        @StyleableRes
        public static final int TextInputLayout_errorIconDrawable = 5855;
        @StyleableRes
        public static final int TextInputLayout_errorIconTint = 5856;
        @StyleableRes
        public static final int TextInputLayout_errorIconTintMode = 5857;
        @StyleableRes
        public static final int TextInputLayout_errorTextAppearance = 5858;
        @StyleableRes
        public static final int TextInputLayout_errorTextColor = 5859;
        @StyleableRes
        public static final int TextInputLayout_helperText = 5860;
        @StyleableRes
        public static final int TextInputLayout_helperTextEnabled = 5861;
        @StyleableRes
        public static final int TextInputLayout_helperTextTextAppearance = 5862;
        @StyleableRes
        public static final int TextInputLayout_helperTextTextColor = 5863;
        @StyleableRes
        public static final int TextInputLayout_hintAnimationEnabled = 5864;
        @StyleableRes
        public static final int TextInputLayout_hintEnabled = 5865;
        @StyleableRes
        public static final int TextInputLayout_hintTextAppearance = 5866;
        @StyleableRes
        public static final int TextInputLayout_hintTextColor = 5867;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleContentDescription = 5868;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleDrawable = 5869;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleEnabled = 5870;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleTint = 5871;
        @StyleableRes
        public static final int TextInputLayout_passwordToggleTintMode = 5872;
        @StyleableRes
        public static final int TextInputLayout_placeholderText = 5873;
        @StyleableRes
        public static final int TextInputLayout_placeholderTextAppearance = 5874;
        @StyleableRes
        public static final int TextInputLayout_placeholderTextColor = 5875;
        @StyleableRes
        public static final int TextInputLayout_prefixText = 5876;
        @StyleableRes
        public static final int TextInputLayout_prefixTextAppearance = 5877;
        @StyleableRes
        public static final int TextInputLayout_prefixTextColor = 5878;
        @StyleableRes
        public static final int TextInputLayout_shapeAppearance = 5879;
        @StyleableRes
        public static final int TextInputLayout_shapeAppearanceOverlay = 5880;
        @StyleableRes
        public static final int TextInputLayout_startIconCheckable = 5881;
        @StyleableRes
        public static final int TextInputLayout_startIconContentDescription = 5882;
        @StyleableRes
        public static final int TextInputLayout_startIconDrawable = 5883;
        @StyleableRes
        public static final int TextInputLayout_startIconTint = 5884;
        @StyleableRes
        public static final int TextInputLayout_startIconTintMode = 5885;
        @StyleableRes
        public static final int TextInputLayout_suffixText = 5886;
        @StyleableRes
        public static final int TextInputLayout_suffixTextAppearance = 5887;
        @StyleableRes
        public static final int TextInputLayout_suffixTextColor = 5888;
        @StyleableRes
        public static final int ThemeEnforcement_android_textAppearance = 5889;
        @StyleableRes
        public static final int ThemeEnforcement_enforceMaterialTheme = 5890;
        @StyleableRes
        public static final int ThemeEnforcement_enforceTextAppearance = 5891;
        @StyleableRes
        public static final int TimePicker_amPmBackgroundColor = 5892;
        @StyleableRes
        public static final int TimePicker_amPmTextColor = 5893;
        @StyleableRes
        public static final int TimePicker_headerAmPmTextAppearance = 5894;
        @StyleableRes
        public static final int TimePicker_headerTimeTextAppearance = 5895;
        @StyleableRes
        public static final int TimePicker_legacyLayout = 5896;
        @StyleableRes
        public static final int TimePicker_minuteInterval = 5897;
        @StyleableRes
        public static final int TimePicker_numbersBackgroundColor = 5898;
        @StyleableRes
        public static final int TimePicker_numbersInnerTextColor = 5899;
        @StyleableRes
        public static final int TimePicker_numbersSelectorColor = 5900;
        @StyleableRes
        public static final int TimePicker_numbersTextColor = 5901;
        @StyleableRes
        public static final int ToggleItemLayout_toggleItemContent = 5902;
        @StyleableRes
        public static final int ToggleItemLayout_toggleItemId = 5903;
        @StyleableRes
        public static final int ToggleItemLayout_toggleItemImage = 5904;
        @StyleableRes
        public static final int ToggleItemLayout_toggleItemLine = 5905;
        @StyleableRes
        public static final int Toolbar_android_gravity = 5906;
        @StyleableRes
        public static final int Toolbar_android_minHeight = 5907;
        @StyleableRes
        public static final int Toolbar_buttonGravity = 5908;
        @StyleableRes
        public static final int Toolbar_collapseContentDescription = 5909;
        @StyleableRes
        public static final int Toolbar_collapseIcon = 5910;
        @StyleableRes
        public static final int Toolbar_contentInsetEnd = 5911;
        @StyleableRes
        public static final int Toolbar_contentInsetEndWithActions = 5912;
        @StyleableRes
        public static final int Toolbar_contentInsetLeft = 5913;
        @StyleableRes
        public static final int Toolbar_contentInsetRight = 5914;
        @StyleableRes
        public static final int Toolbar_contentInsetStart = 5915;
        @StyleableRes
        public static final int Toolbar_contentInsetStartWithNavigation = 5916;
        @StyleableRes
        public static final int Toolbar_logo = 5917;
        @StyleableRes
        public static final int Toolbar_logoDescription = 5918;
        @StyleableRes
        public static final int Toolbar_maxButtonHeight = 5919;
        @StyleableRes
        public static final int Toolbar_menu = 5920;
        @StyleableRes
        public static final int Toolbar_navigationContentDescription = 5921;
        @StyleableRes
        public static final int Toolbar_navigationIcon = 5922;
        @StyleableRes
        public static final int Toolbar_popupTheme = 5923;
        @StyleableRes
        public static final int Toolbar_subtitle = 5924;
        @StyleableRes
        public static final int Toolbar_subtitleTextAppearance = 5925;
        @StyleableRes
        public static final int Toolbar_subtitleTextColor = 5926;
        @StyleableRes
        public static final int Toolbar_title = 5927;
        @StyleableRes
        public static final int Toolbar_titleMargin = 5928;
        @StyleableRes
        public static final int Toolbar_titleMarginBottom = 5929;
        @StyleableRes
        public static final int Toolbar_titleMarginEnd = 5930;
        @StyleableRes
        public static final int Toolbar_titleMarginStart = 5931;
        @StyleableRes
        public static final int Toolbar_titleMarginTop = 5932;
        @StyleableRes
        public static final int Toolbar_titleMargins = 5933;
        @StyleableRes
        public static final int Toolbar_titleTextAppearance = 5934;
        @StyleableRes
        public static final int Toolbar_titleTextColor = 5935;
        @StyleableRes
        public static final int Tooltip_android_layout_margin = 5936;
        @StyleableRes
        public static final int Tooltip_android_minHeight = 5937;
        @StyleableRes
        public static final int Tooltip_android_minWidth = 5938;
        @StyleableRes
        public static final int Tooltip_android_padding = 5939;
        @StyleableRes
        public static final int Tooltip_android_text = 5940;
        @StyleableRes
        public static final int Tooltip_android_textAppearance = 5941;
        @StyleableRes
        public static final int Tooltip_backgroundTint = 5942;
        @StyleableRes
        public static final int Transform_android_elevation = 5943;
        @StyleableRes
        public static final int Transform_android_rotation = 5944;
        @StyleableRes
        public static final int Transform_android_rotationX = 5945;
        @StyleableRes
        public static final int Transform_android_rotationY = 5946;
        @StyleableRes
        public static final int Transform_android_scaleX = 5947;
        @StyleableRes
        public static final int Transform_android_scaleY = 5948;
        @StyleableRes
        public static final int Transform_android_transformPivotX = 5949;
        @StyleableRes
        public static final int Transform_android_transformPivotY = 5950;
        @StyleableRes
        public static final int Transform_android_translationX = 5951;
        @StyleableRes
        public static final int Transform_android_translationY = 5952;
        @StyleableRes
        public static final int Transform_android_translationZ = 5953;
        @StyleableRes
        public static final int Transition_android_id = 5954;
        @StyleableRes
        public static final int Transition_autoTransition = 5955;
        @StyleableRes
        public static final int Transition_constraintSetEnd = 5956;
        @StyleableRes
        public static final int Transition_constraintSetStart = 5957;
        @StyleableRes
        public static final int Transition_duration = 5958;
    }

}
