package com.kw13.lib;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;

/**
 * Holds resource references as compile-time constants, grouped by resource type in nested classes.
 * Each field is static final and set from a literal. That lets code use the fields in annotation
 * arguments and switch case labels. It also means javac copies the number into every caller, so
 * changing a value here has no effect on classes compiled against the old value until they are
 * recompiled too.
 */
public final class R2 {
    /**
     * Boolean resource references. The six values run from 1027 to 1032 with no gaps. They lie
     * entirely above the attr range of 51 to 393, so no number here equals any attr number below.
     */
    public static final class bool {
        @BoolRes public static final int abc_action_bar_embed_tabs=1027;
        @BoolRes public static final int abc_allow_stacked_button_bar=1028;
        @BoolRes public static final int abc_config_actionMenuItemAllCaps=1029;
        @BoolRes public static final int abc_config_closeDialogWhenTouchOutside=1030;
        @BoolRes public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=1031;
        /**
         * This is the only entry here without the abc_ prefix. Field names are used exactly as
         * written, so renaming one breaks every source reference to it.
         */
        @BoolRes public static final int mtrl_btn_textappearance_all_caps=1032;
    }

    /**
     * Attribute resource references. Every number from 51 through 393 is used exactly once, so the
     * values are distinct. If two fields shared a value, a switch using both as case labels would
     * fail to compile with a duplicate label.
     */
    public static final class attr {
        /**
         * Declared ahead of the others but numbered 272, which fills the gap between
         * contentInsetStart (271) and contentPadding (273). Declaration order has no effect on the
         * values, so moving this line changes nothing at runtime.
         */
        @AttrRes public static final int contentInsetStartWithNavigation=272;
        /**
         * From here down, each value is one more than the one before, except for a single step of
         * two at contentPadding that the 272 above accounts for. For example, actionBarDivider is
         * 51 and actionBarItemBackground is 52.
         */
        @AttrRes public static final int actionBarDivider=51;
        @AttrRes public static final int actionBarItemBackground=52;
        @AttrRes public static final int actionBarPopupTheme=53;
        @AttrRes public static final int actionBarSize=54;
        @AttrRes public static final int actionBarSplitStyle=55;
        @AttrRes public static final int actionBarStyle=56;
        @AttrRes public static final int actionBarTabBarStyle=57;
        @AttrRes public static final int actionBarTabStyle=58;
        @AttrRes public static final int actionBarTabTextStyle=59;
        @AttrRes public static final int actionBarTheme=60;
        @AttrRes public static final int actionBarWidgetTheme=61;
        @AttrRes public static final int actionButtonStyle=62;
        @AttrRes public static final int actionDropDownStyle=63;
        @AttrRes public static final int actionLayout=64;
        @AttrRes public static final int actionMenuTextAppearance=65;
        @AttrRes public static final int actionMenuTextColor=66;
        @AttrRes public static final int actionModeBackground=67;
        @AttrRes public static final int actionModeCloseButtonStyle=68;
        @AttrRes public static final int actionModeCloseDrawable=69;
        @AttrRes public static final int actionModeCopyDrawable=70;
        @AttrRes public static final int actionModeCutDrawable=71;
        @AttrRes public static final int actionModeFindDrawable=72;
        @AttrRes public static final int actionModePasteDrawable=73;
        @AttrRes public static final int actionModePopupWindowStyle=74;
        @AttrRes public static final int actionModeSelectAllDrawable=75;
        @AttrRes public static final int actionModeShareDrawable=76;
        @AttrRes public static final int actionModeSplitBackground=77;
        @AttrRes public static final int actionModeStyle=78;
        @AttrRes public static final int actionModeWebSearchDrawable=79;
        @AttrRes public static final int actionOverflowButtonStyle=80;
        @AttrRes public static final int actionOverflowMenuStyle=81;
        @AttrRes public static final int actionProviderClass=82;
        @AttrRes public static final int actionTextColorAlpha=83;
        @AttrRes public static final int actionViewClass=84;
        @AttrRes public static final int activityChooserViewStyle=85;
        @AttrRes public static final int addBtnDrawable=86;
        @AttrRes public static final int alertDialogButtonGroupStyle=87;
        @AttrRes public static final int alertDialogCenterButtons=88;
        @AttrRes public static final int alertDialogStyle=89;
        @AttrRes public static final int alertDialogTheme=90;
        @AttrRes public static final int allowStacking=91;
        /**
         * Short names such as alpha, background, color and content are plain static fields scoped
         * to attr. They do not clash with same-named members elsewhere, but a reference must carry
         * the qualifier, as in R2.attr.alpha.
         */
        @AttrRes public static final int alpha=92;
        @AttrRes public static final int alphabeticModifiers=93;
        @AttrRes public static final int altSrc=94;
        @AttrRes public static final int amPmBackgroundColor=95;
        @AttrRes public static final int amPmTextColor=96;
        /**
         * Underscores in names like animate_relativeTo, behavior_autoHide and drag_edge are part
         * of the identifier. Referencing code must match them character for character, including
         * case.
         */
        @AttrRes public static final int animate_relativeTo=97;
        @AttrRes public static final int animationMode=98;
        @AttrRes public static final int appBarLayout=99;
        @AttrRes public static final int appBarLayoutStyle=100;
        @AttrRes public static final int applyMotionScene=101;
        @AttrRes public static final int arcMode=102;
        @AttrRes public static final int arrowHeadLength=103;
        @AttrRes public static final int arrowShaftLength=104;
        @AttrRes public static final int assetName=105;
        @AttrRes public static final int attributeName=106;
        @AttrRes public static final int autoCompleteTextViewStyle=107;
        @AttrRes public static final int autoSizeMaxTextSize=108;
        @AttrRes public static final int autoSizeMinTextSize=109;
        @AttrRes public static final int autoSizePresetSizes=110;
        @AttrRes public static final int autoSizeStepGranularity=111;
        @AttrRes public static final int autoSizeTextType=112;
        @AttrRes public static final int autoTransition=113;
        @AttrRes public static final int background=114;
        @AttrRes public static final int backgroundColor=115;
        @AttrRes public static final int backgroundInsetBottom=116;
        @AttrRes public static final int backgroundInsetEnd=117;
        @AttrRes public static final int backgroundInsetStart=118;
        @AttrRes public static final int backgroundInsetTop=119;
        @AttrRes public static final int backgroundOverlayColorAlpha=120;
        @AttrRes public static final int backgroundSplit=121;
        @AttrRes public static final int backgroundStacked=122;
        @AttrRes public static final int backgroundTint=123;
        @AttrRes public static final int backgroundTintMode=124;
        @AttrRes public static final int badgeGravity=125;
        @AttrRes public static final int badgeStyle=126;
        @AttrRes public static final int badgeTextColor=127;
        @AttrRes public static final int barLength=128;
        @AttrRes public static final int barrierAllowsGoneWidgets=129;
        @AttrRes public static final int barrierDirection=130;
        @AttrRes public static final int barrierMargin=131;
        /**
         * behavior_autoHide through behavior_skipCollapsed take the eleven consecutive values 132
         * to 142.
         */
        @AttrRes public static final int behavior_autoHide=132;
        @AttrRes public static final int behavior_autoShrink=133;
        @AttrRes public static final int behavior_draggable=134;
        @AttrRes public static final int behavior_expandedOffset=135;
        @AttrRes public static final int behavior_fitToContents=136;
        @AttrRes public static final int behavior_halfExpandedRatio=137;
        @AttrRes public static final int behavior_hideable=138;
        @AttrRes public static final int behavior_overlapTop=139;
        @AttrRes public static final int behavior_peekHeight=140;
        @AttrRes public static final int behavior_saveFlags=141;
        @AttrRes public static final int behavior_skipCollapsed=142;
        @AttrRes public static final int borderWidth=143;
        @AttrRes public static final int borderlessButtonStyle=144;
        @AttrRes public static final int bottomAppBarStyle=145;
        @AttrRes public static final int bottomEdgeSwipeOffset=146;
        @AttrRes public static final int bottomNavigationStyle=147;
        @AttrRes public static final int bottomSheetDialogTheme=148;
        @AttrRes public static final int bottomSheetStyle=149;
        @AttrRes public static final int boxBackgroundColor=150;
        @AttrRes public static final int boxBackgroundMode=151;
        @AttrRes public static final int boxCollapsedPaddingTop=152;
        @AttrRes public static final int boxCornerRadiusBottomEnd=153;
        @AttrRes public static final int boxCornerRadiusBottomStart=154;
        @AttrRes public static final int boxCornerRadiusTopEnd=155;
        @AttrRes public static final int boxCornerRadiusTopStart=156;
        @AttrRes public static final int boxStrokeColor=157;
        @AttrRes public static final int boxStrokeErrorColor=158;
        @AttrRes public static final int boxStrokeWidth=159;
        @AttrRes public static final int boxStrokeWidthFocused=160;
        @AttrRes public static final int brightness=161;
        @AttrRes public static final int buttonBarButtonStyle=162;
        @AttrRes public static final int buttonBarNegativeButtonStyle=163;
        @AttrRes public static final int buttonBarNeutralButtonStyle=164;
        @AttrRes public static final int buttonBarPositiveButtonStyle=165;
        @AttrRes public static final int buttonBarStyle=166;
        @AttrRes public static final int buttonCompat=167;
        @AttrRes public static final int buttonGravity=168;
        @AttrRes public static final int buttonIconDimen=169;
        @AttrRes public static final int buttonPanelSideLayout=170;
        @AttrRes public static final int buttonStyle=171;
        @AttrRes public static final int buttonStyleSmall=172;
        @AttrRes public static final int buttonTint=173;
        @AttrRes public static final int buttonTintMode=174;
        @AttrRes public static final int cardBackgroundColor=175;
        @AttrRes public static final int cardCornerRadius=176;
        @AttrRes public static final int cardElevation=177;
        @AttrRes public static final int cardForegroundColor=178;
        @AttrRes public static final int cardMaxElevation=179;
        @AttrRes public static final int cardPreventCornerOverlap=180;
        @AttrRes public static final int cardUseCompatPadding=181;
        @AttrRes public static final int cardViewStyle=182;
        @AttrRes public static final int chainUseRtl=183;
        @AttrRes public static final int checkboxStyle=184;
        @AttrRes public static final int checkedButton=185;
        @AttrRes public static final int checkedChip=186;
        @AttrRes public static final int checkedIcon=187;
        @AttrRes public static final int checkedIconEnabled=188;
        @AttrRes public static final int checkedIconTint=189;
        @AttrRes public static final int checkedIconVisible=190;
        @AttrRes public static final int checkedTextViewStyle=191;
        @AttrRes public static final int chipBackgroundColor=192;
        @AttrRes public static final int chipCornerRadius=193;
        @AttrRes public static final int chipEndPadding=194;
        @AttrRes public static final int chipGroupStyle=195;
        @AttrRes public static final int chipIcon=196;
        @AttrRes public static final int chipIconEnabled=197;
        @AttrRes public static final int chipIconSize=198;
        @AttrRes public static final int chipIconTint=199;
        @AttrRes public static final int chipIconVisible=200;
        @AttrRes public static final int chipMinHeight=201;
        @AttrRes public static final int chipMinTouchTargetSize=202;
        @AttrRes public static final int chipSpacing=203;
        @AttrRes public static final int chipSpacingHorizontal=204;
        @AttrRes public static final int chipSpacingVertical=205;
        @AttrRes public static final int chipStandaloneStyle=206;
        @AttrRes public static final int chipStartPadding=207;
        @AttrRes public static final int chipStrokeColor=208;
        @AttrRes public static final int chipStrokeWidth=209;
        @AttrRes public static final int chipStyle=210;
        @AttrRes public static final int chipSurfaceColor=211;
        @AttrRes public static final int circleRadius=212;
        @AttrRes public static final int clickAction=213;
        @AttrRes public static final int clickToClose=214;
        @AttrRes public static final int closeIcon=215;
        @AttrRes public static final int closeIconEnabled=216;
        @AttrRes public static final int closeIconEndPadding=217;
        @AttrRes public static final int closeIconSize=218;
        @AttrRes public static final int closeIconStartPadding=219;
        @AttrRes public static final int closeIconTint=220;
        @AttrRes public static final int closeIconVisible=221;
        @AttrRes public static final int closeItemLayout=222;
        @AttrRes public static final int collapseContentDescription=223;
        @AttrRes public static final int collapseIcon=224;
        @AttrRes public static final int collapsedTitleGravity=225;
        @AttrRes public static final int collapsedTitleTextAppearance=226;
        @AttrRes public static final int color=227;
        @AttrRes public static final int colorAccent=228;
        @AttrRes public static final int colorBackgroundFloating=229;
        @AttrRes public static final int colorButtonNormal=230;
        @AttrRes public static final int colorControlActivated=231;
        @AttrRes public static final int colorControlHighlight=232;
        @AttrRes public static final int colorControlNormal=233;
        @AttrRes public static final int colorError=234;
        @AttrRes public static final int colorOnBackground=235;
        @AttrRes public static final int colorOnError=236;
        @AttrRes public static final int colorOnPrimary=237;
        @AttrRes public static final int colorOnPrimarySurface=238;
        @AttrRes public static final int colorOnSecondary=239;
        @AttrRes public static final int colorOnSurface=240;
        @AttrRes public static final int colorPrimary=241;
        @AttrRes public static final int colorPrimaryDark=242;
        @AttrRes public static final int colorPrimarySurface=243;
        @AttrRes public static final int colorPrimaryVariant=244;
        @AttrRes public static final int colorSecondary=245;
        @AttrRes public static final int colorSecondaryVariant=246;
        @AttrRes public static final int colorSurface=247;
        @AttrRes public static final int colorSwitchThumbNormal=248;
        @AttrRes public static final int commitIcon=249;
        @AttrRes public static final int commonItemContent=250;
        @AttrRes public static final int commonItemImage=251;
        @AttrRes public static final int commonItemLine=252;
        @AttrRes public static final int commonItemShowArrow=253;
        /**
         * The commonItem group spans 250 to 258, nine consecutive values in declaration order.
         */
        @AttrRes public static final int commonItemSubImage=254;
        @AttrRes public static final int commonItemSubImageHeight=255;
        @AttrRes public static final int commonItemSubImageIsCircle=256;
        @AttrRes public static final int commonItemSubImageWidth=257;
        @AttrRes public static final int commonItemValue=258;
        @AttrRes public static final int constraintSet=259;
        @AttrRes public static final int constraintSetEnd=260;
        @AttrRes public static final int constraintSetStart=261;
        @AttrRes public static final int constraint_referenced_ids=262;
        @AttrRes public static final int constraint_referenced_tags=263;
        @AttrRes public static final int constraints=264;
        @AttrRes public static final int content=265;
        @AttrRes public static final int contentDescription=266;
        @AttrRes public static final int contentInsetEnd=267;
        @AttrRes public static final int contentInsetEndWithActions=268;
        @AttrRes public static final int contentInsetLeft=269;
        @AttrRes public static final int contentInsetRight=270;
        /**
         * The next value skips 272 because that number belongs to contentInsetStartWithNavigation,
         * declared at the top of this class.
         */
        @AttrRes public static final int contentInsetStart=271;
        @AttrRes public static final int contentPadding=273;
        @AttrRes public static final int contentPaddingBottom=274;
        @AttrRes public static final int contentPaddingLeft=275;
        @AttrRes public static final int contentPaddingRight=276;
        @AttrRes public static final int contentPaddingTop=277;
        @AttrRes public static final int contentScrim=278;
        @AttrRes public static final int contrast=279;
        @AttrRes public static final int controlBackground=280;
        @AttrRes public static final int coordinatorLayoutStyle=281;
        @AttrRes public static final int cornerFamily=282;
        @AttrRes public static final int cornerFamilyBottomLeft=283;
        @AttrRes public static final int cornerFamilyBottomRight=284;
        @AttrRes public static final int cornerFamilyTopLeft=285;
        @AttrRes public static final int cornerFamilyTopRight=286;
        @AttrRes public static final int cornerRadius=287;
        @AttrRes public static final int cornerSize=288;
        @AttrRes public static final int cornerSizeBottomLeft=289;
        @AttrRes public static final int cornerSizeBottomRight=290;
        @AttrRes public static final int cornerSizeTopLeft=291;
        @AttrRes public static final int cornerSizeTopRight=292;
        @AttrRes public static final int countTextColor=293;
        @AttrRes public static final int counterEnabled=294;
        @AttrRes public static final int counterMaxLength=295;
        @AttrRes public static final int counterOverflowTextAppearance=296;
        @AttrRes public static final int counterOverflowTextColor=297;
        @AttrRes public static final int counterTextAppearance=298;
        @AttrRes public static final int counterTextColor=299;
        @AttrRes public static final int crossfade=300;
        @AttrRes public static final int currentState=301;
        @AttrRes public static final int curveFit=302;
        @AttrRes public static final int customBoolean=303;
        @AttrRes public static final int customColorDrawableValue=304;
        @AttrRes public static final int customColorValue=305;
        @AttrRes public static final int customDimension=306;
        @AttrRes public static final int customFloatValue=307;
        @AttrRes public static final int customIntegerValue=308;
        @AttrRes public static final int customNavigationLayout=309;
        @AttrRes public static final int customPixelDimension=310;
        @AttrRes public static final int customStringValue=311;
        @AttrRes public static final int dayInvalidStyle=312;
        @AttrRes public static final int daySelectedStyle=313;
        @AttrRes public static final int dayStyle=314;
        @AttrRes public static final int dayTodayStyle=315;
        @AttrRes public static final int defaultDuration=316;
        @AttrRes public static final int defaultQueryHint=317;
        @AttrRes public static final int defaultState=318;
        @AttrRes public static final int deltaPolarAngle=319;
        @AttrRes public static final int deltaPolarRadius=320;
        @AttrRes public static final int deriveConstraintsFrom=321;
        @AttrRes public static final int dialogCornerRadius=322;
        @AttrRes public static final int dialogPreferredPadding=323;
        @AttrRes public static final int dialogTheme=324;
        @AttrRes public static final int displayOptions=325;
        @AttrRes public static final int divider=326;
        @AttrRes public static final int dividerHorizontal=327;
        @AttrRes public static final int dividerPadding=328;
        @AttrRes public static final int dividerVertical=329;
        @AttrRes public static final int dragDirection=330;
        @AttrRes public static final int dragScale=331;
        @AttrRes public static final int dragThreshold=332;
        @AttrRes public static final int drag_edge=333;
        @AttrRes public static final int drawPath=334;
        @AttrRes public static final int drawableBottomCompat=335;
        @AttrRes public static final int drawableEndCompat=336;
        @AttrRes public static final int drawableLeftCompat=337;
        @AttrRes public static final int drawableRightCompat=338;
        @AttrRes public static final int drawableSize=339;
        @AttrRes public static final int drawableStartCompat=340;
        @AttrRes public static final int drawableTint=341;
        @AttrRes public static final int drawableTintMode=342;
        @AttrRes public static final int drawableTopCompat=343;
        @AttrRes public static final int drawerArrowStyle=344;
        @AttrRes public static final int dropDownListViewStyle=345;
        @AttrRes public static final int dropdownListPreferredItemHeight=346;
        @AttrRes public static final int duration=347;
        @AttrRes public static final int editTextBackground=348;
        @AttrRes public static final int editTextColor=349;
        @AttrRes public static final int editTextStyle=350;
        @AttrRes public static final int elevation=351;
        @AttrRes public static final int elevationOverlayColor=352;
        @AttrRes public static final int elevationOverlayEnabled=353;
        @AttrRes public static final int endIconCheckable=354;
        @AttrRes public static final int endIconContentDescription=355;
        @AttrRes public static final int endIconDrawable=356;
        @AttrRes public static final int endIconMode=357;
        @AttrRes public static final int endIconTint=358;
        @AttrRes public static final int endIconTintMode=359;
        @AttrRes public static final int enforceMaterialTheme=360;
        @AttrRes public static final int enforceTextAppearance=361;
        @AttrRes public static final int ensureMinTouchTargetSize=362;
        @AttrRes public static final int errorContentDescription=363;
        @AttrRes public static final int errorEnabled=364;
        @AttrRes public static final int errorIconDrawable=365;
        @AttrRes public static final int errorIconTint=366;
        @AttrRes public static final int errorIconTintMode=367;
        @AttrRes public static final int errorTextAppearance=368;
        @AttrRes public static final int errorTextColor=369;
        /**
         * The etv_ group spans 370 to 383, fourteen consecutive values in declaration order. The
         * mixed-case parts after the prefix, such as EllipsisHint, are part of each name and must
         * be spelled the same way wherever they are referenced.
         */
        @AttrRes public static final int etv_EllipsisHint=370;
        @AttrRes public static final int etv_EnableToggle=371;
        @AttrRes public static final int etv_GapToExpandHint=372;
        @AttrRes public static final int etv_GapToShrinkHint=373;
        @AttrRes public static final int etv_InitState=374;
        @AttrRes public static final int etv_MaxLinesOnShrink=375;
        @AttrRes public static final int etv_ToExpandHint=376;
        @AttrRes public static final int etv_ToExpandHintColor=377;
        @AttrRes public static final int etv_ToExpandHintColorBgPressed=378;
        @AttrRes public static final int etv_ToExpandHintShow=379;
        @AttrRes public static final int etv_ToShrinkHint=380;
        @AttrRes public static final int etv_ToShrinkHintColor=381;
        @AttrRes public static final int etv_ToShrinkHintColorBgPressed=382;
        @AttrRes public static final int etv_ToShrinkHintShow=383;
        @AttrRes public static final int expandActivityOverflowButtonDrawable=384;
        @AttrRes public static final int expanded=385;
        @AttrRes public static final int expandedTitleGravity=386;
        @AttrRes public static final int expandedTitleMargin=387;
        @AttrRes public static final int expandedTitleMarginBottom=388;
        @AttrRes public static final int expandedTitleMarginEnd=389;
        @AttrRes public static final int expandedTitleMarginStart=390;
        @AttrRes public static final int expandedTitleMarginTop=391;
        @AttrRes public static final int expandedTitleTextAppearance=392;
        /**
         * This is the highest attr value, 393, still well below the lowest bool value of 1027, so
         * the two ranges do not overlap.
         */
        @AttrRes public static final int extendMotionSpec=393;
    }
}
