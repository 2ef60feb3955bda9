package com.kw13.lib;

import androidx.annotation.StyleRes;

/**
 * Each field is a static final int set from a constant expression, so Java treats it as a
 * compile-time constant. That lets it appear in annotation arguments and switch case labels, and
 * the compiler copies the value into each class that reads it. A changed value here has no effect
 * on already-compiled callers until they are rebuilt.
 */
public final class R2 {
    public static final class style {
        /**
         * Values run consecutively, one per name, in name order, starting at 0x10b6 here.
         * Inserting a name in the middle would shift every later value by one. Every value in this
         * class is distinct from the others.
         */
        @StyleRes
        public static final int Widget_AppCompat_ListView = 0x10b6;
        @StyleRes
        public static final int Widget_AppCompat_ListView_DropDown = 0x10b7;
        @StyleRes
        public static final int Widget_AppCompat_ListView_Menu = 0x10b8;
        @StyleRes
        public static final int Widget_AppCompat_NotificationActionContainer = 0x10b9;
        @StyleRes
        public static final int Widget_AppCompat_NotificationActionText = 0x10ba;
        @StyleRes
        public static final int Widget_AppCompat_PopupMenu = 0x10bb;
        @StyleRes
        public static final int Widget_AppCompat_PopupMenu_Overflow = 0x10bc;
        @StyleRes
        public static final int Widget_AppCompat_PopupWindow = 0x10bd;
        @StyleRes
        public static final int Widget_AppCompat_ProgressBar = 0x10be;
        @StyleRes
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x10bf;
        @StyleRes
        public static final int Widget_AppCompat_RatingBar = 0x10c0;
        @StyleRes
        public static final int Widget_AppCompat_RatingBar_Indicator = 0x10c1;
        @StyleRes
        public static final int Widget_AppCompat_RatingBar_Small = 0x10c2;
        @StyleRes
        public static final int Widget_AppCompat_SearchView = 0x10c3;
        @StyleRes
        public static final int Widget_AppCompat_SearchView_ActionBar = 0x10c4;
        @StyleRes
        public static final int Widget_AppCompat_SeekBar = 0x10c5;
        @StyleRes
        public static final int Widget_AppCompat_SeekBar_Discrete = 0x10c6;
        @StyleRes
        public static final int Widget_AppCompat_Spinner = 0x10c7;
        @StyleRes
        public static final int Widget_AppCompat_Spinner_DropDown = 0x10c8;
        @StyleRes
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x10c9;
        @StyleRes
        public static final int Widget_AppCompat_Spinner_Underlined = 0x10ca;
        @StyleRes
        public static final int Widget_AppCompat_TextView = 0x10cb;
        @StyleRes
        public static final int Widget_AppCompat_TextView_SpinnerItem = 0x10cc;
        @StyleRes
        public static final int Widget_AppCompat_Toolbar = 0x10cd;
        @StyleRes
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x10ce;
        @StyleRes
        public static final int Widget_Compat_NotificationActionContainer = 0x10cf;
        @StyleRes
        public static final int Widget_Compat_NotificationActionText = 0x10d0;
        @StyleRes
        public static final int Widget_Design_AppBarLayout = 0x10d1;
        @StyleRes
        public static final int Widget_Design_BottomNavigationView = 0x10d2;
        @StyleRes
        public static final int Widget_Design_BottomSheet_Modal = 0x10d3;
        @StyleRes
        public static final int Widget_Design_CollapsingToolbar = 0x10d4;
        @StyleRes
        public static final int Widget_Design_CoordinatorLayout = 0x10d5;
        @StyleRes
        public static final int Widget_Design_FloatingActionButton = 0x10d6;
        @StyleRes
        public static final int Widget_Design_NavigationView = 0x10d7;
        @StyleRes
        public static final int Widget_Design_ScrimInsetsFrameLayout = 0x10d8;
        @StyleRes
        public static final int Widget_Design_Snackbar = 0x10d9;
        @StyleRes
        public static final int Widget_Design_TabLayout = 0x10da;
        @StyleRes
        public static final int Widget_Design_TextInputEditText = 0x10db;
        @StyleRes
        public static final int Widget_Design_TextInputLayout = 0x10dc;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Primary = 0x10dd;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 0x10de;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Solid = 0x10df;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Surface = 0x10e0;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_Primary = 0x10e1;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 0x10e2;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_Surface = 0x10e3;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 0x10e4;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x10e5;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x10e6;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x10e7;
        @StyleRes
        public static final int Widget_MaterialComponents_Badge = 0x10e8;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar = 0x10e9;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 0x10ea;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 0x10eb;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView = 0x10ec;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x10ed;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 0x10ee;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomSheet = 0x10ef;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 0x10f0;
        @StyleRes
        public static final int Widget_MaterialComponents_Button = 0x10f1;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_Icon = 0x10f2;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 0x10f3;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 0x10f4;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton = 0x10f5;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 0x10f6;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 0x10f7;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x10f8;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 0x10f9;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 0x10fa;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 0x10fb;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x10fc;
        @StyleRes
        public static final int Widget_MaterialComponents_CardView = 0x10fd;
        @StyleRes
        public static final int Widget_MaterialComponents_CheckedTextView = 0x10fe;
        @StyleRes
        public static final int Widget_MaterialComponents_ChipGroup = 0x10ff;
        /**
         * Chip_Action comes after ChipGroup because names are ordered by character code, and an
         * uppercase letter such as G sorts below an underscore. The values follow that order, so
         * ChipGroup is 0x10ff and Chip_Action is 0x1100.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Action = 0x1100;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Choice = 0x1101;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Entry = 0x1102;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Filter = 0x1103;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 0x1104;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 0x1105;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_Switch = 0x1106;
        @StyleRes
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 0x1107;
        @StyleRes
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 0x1108;
        @StyleRes
        public static final int Widget_MaterialComponents_FloatingActionButton = 0x1109;
        @StyleRes
        public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 0x110a;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 0x110b;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar = 0x110c;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day = 0x110d;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 0x110e;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 0x110f;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x1110;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 0x1111;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 0x1112;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 0x1113;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 0x1114;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 0x1115;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 0x1116;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 0x1117;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 0x1118;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x1119;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Item = 0x111a;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year = 0x111b;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 0x111c;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 0x111d;
        @StyleRes
        public static final int Widget_MaterialComponents_NavigationView = 0x111e;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu = 0x111f;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 0x1120;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x1121;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_Overflow = 0x1122;
        @StyleRes
        public static final int Widget_MaterialComponents_ShapeableImageView = 0x1123;
        @StyleRes
        public static final int Widget_MaterialComponents_Slider = 0x1124;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar = 0x1125;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 0x1126;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar_TextView = 0x1127;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout = 0x1128;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout_Colored = 0x1129;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 0x112a;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 0x112b;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x112c;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x112d;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x112e;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 0x112f;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x1130;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 0x1131;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 0x1132;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 0x1133;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x1134;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 0x1135;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 0x1136;
        @StyleRes
        public static final int Widget_MaterialComponents_TextView = 0x1137;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar = 0x1138;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_Primary = 0x1139;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 0x113a;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_Surface = 0x113b;
        @StyleRes
        public static final int Widget_MaterialComponents_Tooltip = 0x113c;
        @StyleRes
        public static final int Widget_MaterialRatingBar_RatingBar = 0x113d;
        @StyleRes
        public static final int Widget_MaterialRatingBar_RatingBar_Indicator = 0x113e;
        @StyleRes
        public static final int Widget_MaterialRatingBar_RatingBar_Indicator_Small = 0x113f;
        @StyleRes
        public static final int Widget_MaterialRatingBar_RatingBar_Small = 0x1140;
        @StyleRes
        public static final int Widget_Support_CoordinatorLayout = 0x1141;
        /**
         * Lowercase names sort after every Widget_ name for the same character-code reason, so
         * this group continues the numbering at 0x1142 instead of starting a new range.
         */
        @StyleRes
        public static final int actionBarPopupTheme = 0x1142;
        @StyleRes
        public static final int actionBarTheme = 0x1143;
        @StyleRes
        public static final int custom_dialog2 = 0x1144;
        @StyleRes
        public static final int horizontal_divider = 0x1145;
        @StyleRes
        public static final int picker_view_scale_anim = 0x1146;
        @StyleRes
        public static final int picker_view_slide_anim = 0x1147;
        @StyleRes
        public static final int umeng_socialize_popup_dialog = 0x1148;
        /**
         * This is the last entry. 0x1149 minus 0x10b6, plus one, gives 148, which equals the
         * number of fields in this class, so the run has no gaps.
         */
        @StyleRes
        public static final int vertical_divider = 0x1149;
    }
}
