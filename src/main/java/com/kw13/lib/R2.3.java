package com.kw13.lib;

import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Holds resource identifiers as compile-time constants (public static final int with literal
 * values), so they can be used where Java requires a constant, such as annotation attributes and
 * switch case labels. Code compiled against these fields has the number copied into it, so any
 * change here takes effect only after that code is recompiled.
 */
public final class R2 {
    /**
     * Constants are referenced as R2.styleable.Name. Each name joins a styleable group and an
     * attribute with an underscore, as in Transition_staggered.
     */
    public static final class styleable {
        @StyleableRes
        public static final int Transition_layoutDuringTransition = 0x00001747;
        @StyleableRes
        public static final int Transition_motionInterpolator = 0x00001748;
        @StyleableRes
        public static final int Transition_pathMotionArc = 0x00001749;
        @StyleableRes
        public static final int Transition_staggered = 0x0000174a;
        @StyleableRes
        public static final int Transition_transitionDisable = 0x0000174b;
        @StyleableRes
        public static final int Transition_transitionFlags = 0x0000174c;
        /**
         * Fields are grouped by their prefix before the first underscore, and the groups follow
         * name order, so Transition is followed by Variant and then View. A new field should go
         * inside its group so the values stay in sequence.
         */
        @StyleableRes
        public static final int Variant_constraints = 0x0000174d;
        @StyleableRes
        public static final int Variant_region_heightLessThan = 0x0000174e;
        @StyleableRes
        public static final int Variant_region_heightMoreThan = 0x0000174f;
        @StyleableRes
        public static final int Variant_region_widthLessThan = 0x00001750;
        @StyleableRes
        public static final int Variant_region_widthMoreThan = 0x00001751;
        /**
         * An android_ segment in a name refers to an attribute from the android namespace, such as
         * android:focusable, with the colon written as an underscore. View_theme, without that
         * segment, is a separate attribute with its own value.
         */
        @StyleableRes
        public static final int View_android_focusable = 0x00001752;
        @StyleableRes
        public static final int View_android_theme = 0x00001753;
        @StyleableRes
        public static final int View_paddingEnd = 0x00001754;
        @StyleableRes
        public static final int View_paddingStart = 0x00001755;
        @StyleableRes
        public static final int View_theme = 0x00001756;
        /**
         * The ViewBackgroundHelper group follows the View group because the comparison runs past
         * the shared "View" prefix. The underscore sorts after the capital B, which puts
         * View_theme (0x1756) before ViewBackgroundHelper_android_background (0x1757).
         */
        @StyleableRes
        public static final int ViewBackgroundHelper_android_background = 0x00001757;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTint = 0x00001758;
        @StyleableRes
        public static final int ViewBackgroundHelper_backgroundTintMode = 0x00001759;
        @StyleableRes
        public static final int ViewPager2_android_orientation = 0x0000175a;
        @StyleableRes
        public static final int ViewStubCompat_android_id = 0x0000175b;
        @StyleableRes
        public static final int ViewStubCompat_android_inflatedId = 0x0000175c;
        @StyleableRes
        public static final int ViewStubCompat_android_layout = 0x0000175d;
        @StyleableRes
        public static final int XCRoundRectImageView_round = 0x0000175e;
        /**
         * The lowercase pickerview_wheelview group comes last because lowercase letters sort after
         * all uppercase ones. Its seven fields run from 0x175f to 0x1765. The name is kept exactly
         * as written, since callers refer to it by that spelling.
         */
        @StyleableRes
        public static final int pickerview_wheelview_dividerColor = 0x0000175f;
        @StyleableRes
        public static final int pickerview_wheelview_dividerWidth = 0x00001760;
        @StyleableRes
        public static final int pickerview_wheelview_gravity = 0x00001761;
        @StyleableRes
        public static final int pickerview_wheelview_lineSpacingMultiplier = 0x00001762;
        @StyleableRes
        public static final int pickerview_wheelview_textColorCenter = 0x00001763;
        @StyleableRes
        public static final int pickerview_wheelview_textColorOut = 0x00001764;
        /**
         * This is the highest value in the class. A new field after it would take 0x1766.
         */
        @StyleableRes
        public static final int pickerview_wheelview_textSize = 0x00001765;
    }

    public static final class style {
        @StyleRes
        public static final int AVLoadingIndicatorView = 0x00000e0f;
        @StyleRes
        public static final int AVLoadingIndicatorView_Large = 0x00000e10;
        @StyleRes
        public static final int AVLoadingIndicatorView_Small = 0x00000e11;
        @StyleRes
        public static final int ActionMenuTextStyle = 0x00000e12;
        @StyleRes
        public static final int ActionSheetDialogAnimation = 0x00000e13;
        @StyleRes
        public static final int ActionSheetDialogStyle = 0x00000e14;
        /**
         * Underscores in names separate the segments of a dotted style name.
         * AlertDialog_AppCompat_Light therefore stands for a style named
         * AlertDialog.AppCompat.Light.
         */
        @StyleRes
        public static final int AlertDialog_AppCompat = 0x00000e15;
        @StyleRes
        public static final int AlertDialog_AppCompat_Light = 0x00000e16;
        @StyleRes
        public static final int AndroidThemeColorAccentYellow = 0x00000e17;
        @StyleRes
        public static final int Animation_AppCompat_Dialog = 0x00000e18;
        @StyleRes
        public static final int Animation_AppCompat_DropDownUp = 0x00000e19;
        @StyleRes
        public static final int Animation_AppCompat_Tooltip = 0x00000e1a;
        @StyleRes
        public static final int Animation_Design_BottomSheetDialog = 0x00000e1b;
        @StyleRes
        public static final int Animation_MaterialComponents_BottomSheetDialog = 0x00000e1c;
        @StyleRes
        public static final int AppTheme = 0x00000e1d;
        @StyleRes
        public static final int AppTheme_Base = 0x00000e1e;
        @StyleRes
        public static final int AppTheme_NoActionBar = 0x00000e1f;
        @StyleRes
        public static final int BaseSearchView = 0x00000e20;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat = 0x00000e21;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat_Light = 0x00000e22;
        @StyleRes
        public static final int Base_Animation_AppCompat_Dialog = 0x00000e23;
        @StyleRes
        public static final int Base_Animation_AppCompat_DropDownUp = 0x00000e24;
        @StyleRes
        public static final int Base_Animation_AppCompat_Tooltip = 0x00000e25;
        @StyleRes
        public static final int Base_CardView = 0x00000e26;
        @StyleRes
        public static final int Base_DialogWindowTitleBackground_AppCompat = 0x00000e27;
        @StyleRes
        public static final int Base_DialogWindowTitle_AppCompat = 0x00000e28;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x00000e29;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x00000e2a;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x00000e2b;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat = 0x00000e2c;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body1 = 0x00000e2d;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Body2 = 0x00000e2e;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Button = 0x00000e2f;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Caption = 0x00000e30;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display1 = 0x00000e31;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display2 = 0x00000e32;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display3 = 0x00000e33;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Display4 = 0x00000e34;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Headline = 0x00000e35;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Inverse = 0x00000e36;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large = 0x00000e37;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x00000e38;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x00000e39;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x00000e3a;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium = 0x00000e3b;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x00000e3c;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Menu = 0x00000e3d;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult = 0x00000e3e;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x00000e3f;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x00000e40;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small = 0x00000e41;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x00000e42;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead = 0x00000e43;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x00000e44;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title = 0x00000e45;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x00000e46;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Tooltip = 0x00000e47;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x00000e48;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x00000e49;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x00000e4a;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x00000e4b;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x00000e4c;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x00000e4d;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x00000e4e;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x00000e4f;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x00000e50;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x00000e51;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x00000e52;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x00000e53;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x00000e54;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x00000e55;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x00000e56;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x00000e57;
        @StyleRes
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x00000e58;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Badge = 0x00000e59;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Button = 0x00000e5a;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x00000e5b;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x00000e5c;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x00000e5d;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x00000e5e;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x00000e5f;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat = 0x00000e60;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x00000e61;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark = 0x00000e62;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x00000e63;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x00000e64;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x00000e65;
        @StyleRes
        public static final int Base_ThemeOverlay_AppCompat_Light = 0x00000e66;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x00000e67;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x00000e68;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x00000e69;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x00000e6a;
        @StyleRes
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x00000e6b;
        @StyleRes
        public static final int Base_Theme_AppCompat = 0x00000e6c;
        @StyleRes
        public static final int Base_Theme_AppCompat_CompactMenu = 0x00000e6d;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog = 0x00000e6e;
        @StyleRes
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x00000e6f;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_Alert = 0x00000e70;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x00000e71;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x00000e72;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light = 0x00000e73;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x00000e74;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog = 0x00000e75;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x00000e76;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x00000e77;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x00000e78;
        @StyleRes
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x00000e79;
        @StyleRes
        public static final int Base_Theme_MaterialComponents = 0x00000e7a;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Bridge = 0x00000e7b;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_CompactMenu = 0x00000e7c;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog = 0x00000e7d;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x00000e7e;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x00000e7f;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x00000e80;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x00000e81;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x00000e82;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light = 0x00000e83;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x00000e84;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x00000e85;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x00000e86;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x00000e87;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x00000e88;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x00000e89;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x00000e8a;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x00000e8b;
        @StyleRes
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x00000e8c;
        @StyleRes
        public static final int Base_V11_ThemeOverlay_AppCompat_Dialog = 0x00000e8d;
        @StyleRes
        public static final int Base_V11_Theme_AppCompat_Dialog = 0x00000e8e;
        @StyleRes
        public static final int Base_V11_Theme_AppCompat_Light_Dialog = 0x00000e8f;
        @StyleRes
        public static final int Base_V12_Widget_AppCompat_AutoCompleteTextView = 0x00000e90;
        @StyleRes
        public static final int Base_V12_Widget_AppCompat_EditText = 0x00000e91;
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x00000e92;
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x00000e93;
        @StyleRes
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x00000e94;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents = 0x00000e95;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x00000e96;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x00000e97;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x00000e98;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light = 0x00000e99;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x00000e9a;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x00000e9b;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x00000e9c;
        @StyleRes
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x00000e9d;
        @StyleRes
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x00000e9e;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat = 0x00000e9f;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Dialog = 0x00000ea0;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Light = 0x00000ea1;
        @StyleRes
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x00000ea2;
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents = 0x00000ea3;
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x00000ea4;
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents_Light = 0x00000ea5;
        @StyleRes
        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x00000ea6;
        @StyleRes
        public static final int Base_V22_Theme_AppCompat = 0x00000ea7;
        @StyleRes
        public static final int Base_V22_Theme_AppCompat_Light = 0x00000ea8;
        @StyleRes
        public static final int Base_V23_Theme_AppCompat = 0x00000ea9;
        @StyleRes
        public static final int Base_V23_Theme_AppCompat_Light = 0x00000eaa;
        @StyleRes
        public static final int Base_V26_Theme_AppCompat = 0x00000eab;
        @StyleRes
        public static final int Base_V26_Theme_AppCompat_Light = 0x00000eac;
        @StyleRes
        public static final int Base_V26_Widget_AppCompat_Toolbar = 0x00000ead;
        @StyleRes
        public static final int Base_V28_Theme_AppCompat = 0x00000eae;
        @StyleRes
        public static final int Base_V28_Theme_AppCompat_Light = 0x00000eaf;
        @StyleRes
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x00000eb0;
        @StyleRes
        public static final int Base_V7_Theme_AppCompat = 0x00000eb1;
        @StyleRes
        public static final int Base_V7_Theme_AppCompat_Dialog = 0x00000eb2;
        @StyleRes
        public static final int Base_V7_Theme_AppCompat_Light = 0x00000eb3;
        @StyleRes
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x00000eb4;
        @StyleRes
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x00000eb5;
        @StyleRes
        public static final int Base_V7_Widget_AppCompat_EditText = 0x00000eb6;
        @StyleRes
        public static final int Base_V7_Widget_AppCompat_Toolbar = 0x00000eb7;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar = 0x00000eb8;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x00000eb9;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x00000eba;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x00000ebb;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x00000ebc;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionButton = 0x00000ebd;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x00000ebe;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x00000ebf;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActionMode = 0x00000ec0;
        @StyleRes
        public static final int Base_Widget_AppCompat_ActivityChooserView = 0x00000ec1;
        @StyleRes
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x00000ec2;
        @StyleRes
        public static final int Base_Widget_AppCompat_Button = 0x00000ec3;
        @StyleRes
        public static final int Base_Widget_AppCompat_ButtonBar = 0x00000ec4;
        @StyleRes
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x00000ec5;
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_Borderless = 0x00000ec6;
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x00000ec7;
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x00000ec8;
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_Colored = 0x00000ec9;
        @StyleRes
        public static final int Base_Widget_AppCompat_Button_Small = 0x00000eca;
        @StyleRes
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x00000ecb;
        @StyleRes
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x00000ecc;
        @StyleRes
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x00000ecd;
        @StyleRes
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x00000ece;
        @StyleRes
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x00000ecf;
        @StyleRes
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x00000ed0;
        @StyleRes
        public static final int Base_Widget_AppCompat_EditText = 0x00000ed1;
        @StyleRes
        public static final int Base_Widget_AppCompat_ImageButton = 0x00000ed2;
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar = 0x00000ed3;
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x00000ed4;
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x00000ed5;
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x00000ed6;
        @StyleRes
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x00000ed7;
    }
}
