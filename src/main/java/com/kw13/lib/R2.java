package com.kw13.lib;

import androidx.annotation.StyleableRes;

/**
 * Every field is static final with an int literal, so each one is a compile-time constant. It can
 * serve as an annotation element value or a switch case label, and it is copied into the class
 * files of callers when they compile. A changed number here has no effect on already compiled
 * callers until they are rebuilt. The class is final and only holds constants, so it is never
 * instantiated for its values.
 */
public final class R2 {
  public static final class styleable {
    @StyleableRes
    public static final int ExpandableTextView_etv_ToShrinkHint = 5164;
    @StyleableRes
    public static final int ExpandableTextView_etv_ToShrinkHintColor = 5165;
    @StyleableRes
    public static final int ExpandableTextView_etv_ToShrinkHintColorBgPressed = 5166;
    @StyleableRes
    public static final int ExpandableTextView_etv_ToShrinkHintShow = 5167;
    /**
     * ExtendedFloatingActionButton_elevation (5168) and FloatingActionButton_elevation (5179) are
     * different numbers. Lookups need both the group and the attribute name, not the attribute
     * alone.
     */
    @StyleableRes
    public static final int ExtendedFloatingActionButton_elevation = 5168;
    @StyleableRes
    public static final int ExtendedFloatingActionButton_extendMotionSpec = 5169;
    @StyleableRes
    public static final int ExtendedFloatingActionButton_hideMotionSpec = 5170;
    @StyleableRes
    public static final int ExtendedFloatingActionButton_showMotionSpec = 5171;
    @StyleableRes
    public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 5172;
    /**
     * Group names can themselves contain underscores, as
     * ExtendedFloatingActionButton_Behavior_Layout does here. Splitting a field name at its first
     * underscore does not recover the group.
     */
    @StyleableRes
    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 5173;
    @StyleableRes
    public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 5174;
    /**
     * android_enabled takes the group's first value, 5175, because "android_enabled" sorts before
     * "backgroundTint".
     */
    @StyleableRes
    public static final int FloatingActionButton_android_enabled = 5175;
    @StyleableRes
    public static final int FloatingActionButton_backgroundTint = 5176;
    @StyleableRes
    public static final int FloatingActionButton_backgroundTintMode = 5177;
    @StyleableRes
    public static final int FloatingActionButton_borderWidth = 5178;
    @StyleableRes
    public static final int FloatingActionButton_elevation = 5179;
    @StyleableRes
    public static final int FloatingActionButton_ensureMinTouchTargetSize = 5180;
    @StyleableRes
    public static final int FloatingActionButton_fabCustomSize = 5181;
    @StyleableRes
    public static final int FloatingActionButton_fabSize = 5182;
    @StyleableRes
    public static final int FloatingActionButton_hideMotionSpec = 5183;
    @StyleableRes
    public static final int FloatingActionButton_hoveredFocusedTranslationZ = 5184;
    @StyleableRes
    public static final int FloatingActionButton_maxImageSize = 5185;
    @StyleableRes
    public static final int FloatingActionButton_pressedTranslationZ = 5186;
    @StyleableRes
    public static final int FloatingActionButton_rippleColor = 5187;
    @StyleableRes
    public static final int FloatingActionButton_shapeAppearance = 5188;
    @StyleableRes
    public static final int FloatingActionButton_shapeAppearanceOverlay = 5189;
    @StyleableRes
    public static final int FloatingActionButton_showMotionSpec = 5190;
    @StyleableRes
    public static final int FloatingActionButton_useCompatPadding = 5191;
    /**
     * FloatingActionButton_Behavior_Layout has a single attribute, behavior_autoHide (5192). It is
     * separate from ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide (5173).
     */
    @StyleableRes
    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 5192;
    @StyleableRes
    public static final int FlowLayout_itemSpacing = 5193;
    @StyleableRes
    public static final int FlowLayout_lineSpacing = 5194;
    @StyleableRes
    public static final int FontFamily_fontProviderAuthority = 5195;
    @StyleableRes
    public static final int FontFamily_fontProviderCerts = 5196;
    @StyleableRes
    public static final int FontFamily_fontProviderFetchStrategy = 5197;
    @StyleableRes
    public static final int FontFamily_fontProviderFetchTimeout = 5198;
    @StyleableRes
    public static final int FontFamily_fontProviderPackage = 5199;
    @StyleableRes
    public static final int FontFamily_fontProviderQuery = 5200;
    /**
     * The android_-prefixed attributes and the unprefixed ones with the same suffix are separate
     * entries. For example, android_fontStyle is 5202 and fontStyle is 5207, so code that reads
     * one does not see the other.
     */
    @StyleableRes
    public static final int FontFamilyFont_android_font = 5201;
    @StyleableRes
    public static final int FontFamilyFont_android_fontStyle = 5202;
    @StyleableRes
    public static final int FontFamilyFont_android_fontVariationSettings = 5203;
    @StyleableRes
    public static final int FontFamilyFont_android_fontWeight = 5204;
    @StyleableRes
    public static final int FontFamilyFont_android_ttcIndex = 5205;
    @StyleableRes
    public static final int FontFamilyFont_font = 5206;
    @StyleableRes
    public static final int FontFamilyFont_fontStyle = 5207;
    @StyleableRes
    public static final int FontFamilyFont_fontVariationSettings = 5208;
    @StyleableRes
    public static final int FontFamilyFont_fontWeight = 5209;
    @StyleableRes
    public static final int FontFamilyFont_ttcIndex = 5210;
    @StyleableRes
    public static final int ForegroundLinearLayout_android_foreground = 5211;
    @StyleableRes
    public static final int ForegroundLinearLayout_android_foregroundGravity = 5212;
    @StyleableRes
    public static final int ForegroundLinearLayout_foregroundInsidePadding = 5213;
    /**
     * Fragment and FragmentContainerView (from 5217) are separate groups. Fragment_android_name
     * (5215) and FragmentContainerView_android_name (5217) are not interchangeable.
     */
    @StyleableRes
    public static final int Fragment_android_id = 5214;
    @StyleableRes
    public static final int Fragment_android_name = 5215;
    @StyleableRes
    public static final int Fragment_android_tag = 5216;
    @StyleableRes
    public static final int FragmentContainerView_android_name = 5217;
    @StyleableRes
    public static final int FragmentContainerView_android_tag = 5218;
    /**
     * GradientColor runs from 5219 to 5230 with twelve android attributes. GradientColorItem,
     * which starts at 5231, is a separate group.
     */
    @StyleableRes
    public static final int GradientColor_android_centerColor = 5219;
    @StyleableRes
    public static final int GradientColor_android_centerX = 5220;
    @StyleableRes
    public static final int GradientColor_android_centerY = 5221;
    @StyleableRes
    public static final int GradientColor_android_endColor = 5222;
    @StyleableRes
    public static final int GradientColor_android_endX = 5223;
    @StyleableRes
    public static final int GradientColor_android_endY = 5224;
    @StyleableRes
    public static final int GradientColor_android_gradientRadius = 5225;
    @StyleableRes
    public static final int GradientColor_android_startColor = 5226;
    @StyleableRes
    public static final int GradientColor_android_startX = 5227;
    @StyleableRes
    public static final int GradientColor_android_startY = 5228;
    @StyleableRes
    public static final int GradientColor_android_tileMode = 5229;
    @StyleableRes
    public static final int GradientColor_android_type = 5230;
    @StyleableRes
    public static final int GradientColorItem_android_color = 5231;
    @StyleableRes
    public static final int GradientColorItem_android_offset = 5232;
    @StyleableRes
    public static final int ImageFilterView_altSrc = 5233;
    @StyleableRes
    public static final int ImageFilterView_brightness = 5234;
    @StyleableRes
    public static final int ImageFilterView_contrast = 5235;
    @StyleableRes
    public static final int ImageFilterView_crossfade = 5236;
    @StyleableRes
    public static final int ImageFilterView_overlay = 5237;
    @StyleableRes
    public static final int ImageFilterView_round = 5238;
    @StyleableRes
    public static final int ImageFilterView_roundPercent = 5239;
    @StyleableRes
    public static final int ImageFilterView_saturation = 5240;
    @StyleableRes
    public static final int ImageFilterView_warmth = 5241;
    @StyleableRes
    public static final int Insets_paddingBottomSystemWindowInsets = 5242;
    @StyleableRes
    public static final int Insets_paddingLeftSystemWindowInsets = 5243;
    @StyleableRes
    public static final int Insets_paddingRightSystemWindowInsets = 5244;
    /**
     * KeyAttribute, KeyCycle, KeyTimeCycle and KeyTrigger all have attributes such as
     * framePosition and motionTarget, each with its own number: KeyAttribute_framePosition 5258,
     * KeyCycle_framePosition 5274, KeyPosition_framePosition 5285, KeyTimeCycle_framePosition 5306
     * and KeyTrigger_framePosition 5315.
     */
    @StyleableRes
    public static final int KeyAttribute_android_alpha = 5245;
    @StyleableRes
    public static final int KeyAttribute_android_elevation = 5246;
    @StyleableRes
    public static final int KeyAttribute_android_rotation = 5247;
    @StyleableRes
    public static final int KeyAttribute_android_rotationX = 5248;
    @StyleableRes
    public static final int KeyAttribute_android_rotationY = 5249;
    @StyleableRes
    public static final int KeyAttribute_android_scaleX = 5250;
    @StyleableRes
    public static final int KeyAttribute_android_scaleY = 5251;
    @StyleableRes
    public static final int KeyAttribute_android_transformPivotX = 5252;
    @StyleableRes
    public static final int KeyAttribute_android_transformPivotY = 5253;
    @StyleableRes
    public static final int KeyAttribute_android_translationX = 5254;
    @StyleableRes
    public static final int KeyAttribute_android_translationY = 5255;
    @StyleableRes
    public static final int KeyAttribute_android_translationZ = 5256;
    @StyleableRes
    public static final int KeyAttribute_curveFit = 5257;
    @StyleableRes
    public static final int KeyAttribute_framePosition = 5258;
    @StyleableRes
    public static final int KeyAttribute_motionProgress = 5259;
    @StyleableRes
    public static final int KeyAttribute_motionTarget = 5260;
    @StyleableRes
    public static final int KeyAttribute_transitionEasing = 5261;
    @StyleableRes
    public static final int KeyAttribute_transitionPathRotate = 5262;
    @StyleableRes
    public static final int KeyCycle_android_alpha = 5263;
    @StyleableRes
    public static final int KeyCycle_android_elevation = 5264;
    @StyleableRes
    public static final int KeyCycle_android_rotation = 5265;
    @StyleableRes
    public static final int KeyCycle_android_rotationX = 5266;
    @StyleableRes
    public static final int KeyCycle_android_rotationY = 5267;
    @StyleableRes
    public static final int KeyCycle_android_scaleX = 5268;
    @StyleableRes
    public static final int KeyCycle_android_scaleY = 5269;
    @StyleableRes
    public static final int KeyCycle_android_translationX = 5270;
    @StyleableRes
    public static final int KeyCycle_android_translationY = 5271;
    @StyleableRes
    public static final int KeyCycle_android_translationZ = 5272;
    @StyleableRes
    public static final int KeyCycle_curveFit = 5273;
    @StyleableRes
    public static final int KeyCycle_framePosition = 5274;
    @StyleableRes
    public static final int KeyCycle_motionProgress = 5275;
    @StyleableRes
    public static final int KeyCycle_motionTarget = 5276;
    @StyleableRes
    public static final int KeyCycle_transitionEasing = 5277;
    @StyleableRes
    public static final int KeyCycle_transitionPathRotate = 5278;
    @StyleableRes
    public static final int KeyCycle_waveOffset = 5279;
    @StyleableRes
    public static final int KeyCycle_wavePeriod = 5280;
    @StyleableRes
    public static final int KeyCycle_waveShape = 5281;
    @StyleableRes
    public static final int KeyCycle_waveVariesBy = 5282;
    @StyleableRes
    public static final int KeyPosition_curveFit = 5283;
    @StyleableRes
    public static final int KeyPosition_drawPath = 5284;
    @StyleableRes
    public static final int KeyPosition_framePosition = 5285;
    @StyleableRes
    public static final int KeyPosition_keyPositionType = 5286;
    @StyleableRes
    public static final int KeyPosition_motionTarget = 5287;
    @StyleableRes
    public static final int KeyPosition_pathMotionArc = 5288;
    @StyleableRes
    public static final int KeyPosition_percentHeight = 5289;
    @StyleableRes
    public static final int KeyPosition_percentWidth = 5290;
    @StyleableRes
    public static final int KeyPosition_percentX = 5291;
    @StyleableRes
    public static final int KeyPosition_percentY = 5292;
    @StyleableRes
    public static final int KeyPosition_sizePercent = 5293;
    @StyleableRes
    public static final int KeyPosition_transitionEasing = 5294;
    @StyleableRes
    public static final int KeyTimeCycle_android_alpha = 5295;
    @StyleableRes
    public static final int KeyTimeCycle_android_elevation = 5296;
    @StyleableRes
    public static final int KeyTimeCycle_android_rotation = 5297;
    @StyleableRes
    public static final int KeyTimeCycle_android_rotationX = 5298;
    @StyleableRes
    public static final int KeyTimeCycle_android_rotationY = 5299;
    @StyleableRes
    public static final int KeyTimeCycle_android_scaleX = 5300;
    @StyleableRes
    public static final int KeyTimeCycle_android_scaleY = 5301;
    @StyleableRes
    public static final int KeyTimeCycle_android_translationX = 5302;
    @StyleableRes
    public static final int KeyTimeCycle_android_translationY = 5303;
    @StyleableRes
    public static final int KeyTimeCycle_android_translationZ = 5304;
    @StyleableRes
    public static final int KeyTimeCycle_curveFit = 5305;
    @StyleableRes
    public static final int KeyTimeCycle_framePosition = 5306;
    @StyleableRes
    public static final int KeyTimeCycle_motionProgress = 5307;
    @StyleableRes
    public static final int KeyTimeCycle_motionTarget = 5308;
    @StyleableRes
    public static final int KeyTimeCycle_transitionEasing = 5309;
    @StyleableRes
    public static final int KeyTimeCycle_transitionPathRotate = 5310;
    @StyleableRes
    public static final int KeyTimeCycle_waveDecay = 5311;
    @StyleableRes
    public static final int KeyTimeCycle_waveOffset = 5312;
    @StyleableRes
    public static final int KeyTimeCycle_wavePeriod = 5313;
    @StyleableRes
    public static final int KeyTimeCycle_waveShape = 5314;
    @StyleableRes
    public static final int KeyTrigger_framePosition = 5315;
    @StyleableRes
    public static final int KeyTrigger_motionTarget = 5316;
    /**
     * The motion_-prefixed names sort ahead of onCross because "motion_" comes before "on"
     * alphabetically. That puts motion_postLayoutCollision at 5317 and motion_triggerOnCollision
     * at 5318.
     */
    @StyleableRes
    public static final int KeyTrigger_motion_postLayoutCollision = 5317;
    @StyleableRes
    public static final int KeyTrigger_motion_triggerOnCollision = 5318;
    @StyleableRes
    public static final int KeyTrigger_onCross = 5319;
    @StyleableRes
    public static final int KeyTrigger_onNegativeCross = 5320;
    @StyleableRes
    public static final int KeyTrigger_onPositiveCross = 5321;
    @StyleableRes
    public static final int KeyTrigger_triggerId = 5322;
    @StyleableRes
    public static final int KeyTrigger_triggerReceiver = 5323;
    @StyleableRes
    public static final int KeyTrigger_triggerSlack = 5324;
    /**
     * LabelOptionGroup ends at 5330, directly below 5331, the first value of the Layout group.
     */
    @StyleableRes
    public static final int LabelOptionGroup_labelBackground = 5325;
    @StyleableRes
    public static final int LabelOptionGroup_labelEnable = 5326;
    @StyleableRes
    public static final int LabelOptionGroup_labelRadio = 5327;
    @StyleableRes
    public static final int LabelOptionGroup_labelTextColor = 5328;
    @StyleableRes
    public static final int LabelOptionGroup_leftAndRightSpace = 5329;
    @StyleableRes
    public static final int LabelOptionGroup_rowSpace = 5330;
    /**
     * In the Layout group the numbers 5331 to 5339 go to the nine android attributes in the
     * alphabetical order of their names, not in the order written here. For example, layout_height
     * holds 5331, marginBottom 5332, marginEnd 5333 and orientation 5339, even though orientation
     * is declared first. Any code that walks these fields in source order, or that assumes each
     * value is one more than the field above, gets wrong indices in this group.
     */
    @StyleableRes
    public static final int Layout_android_orientation = 5339;
    @StyleableRes
    public static final int Layout_android_layout_width = 5338;
    @StyleableRes
    public static final int Layout_android_layout_height = 5331;
    @StyleableRes
    public static final int Layout_android_layout_marginLeft = 5334;
    @StyleableRes
    public static final int Layout_android_layout_marginTop = 5337;
    @StyleableRes
    public static final int Layout_android_layout_marginRight = 5335;
    @StyleableRes
    public static final int Layout_android_layout_marginBottom = 5332;
    /**
     * From this field on, the values again rise by exactly one per field, from 5340 up to 5398 at
     * Layout_minWidth.
     */
    @StyleableRes
    public static final int Layout_barrierAllowsGoneWidgets = 5340;
    @StyleableRes
    public static final int Layout_barrierDirection = 5341;
    @StyleableRes
    public static final int Layout_barrierMargin = 5342;
    @StyleableRes
    public static final int Layout_chainUseRtl = 5343;
    @StyleableRes
    public static final int Layout_constraint_referenced_ids = 5344;
    @StyleableRes
    public static final int Layout_constraint_referenced_tags = 5345;
    /**
     * marginStart (5336) and marginEnd (5333) are declared after the constraint fields, but their
     * values fall inside the 5331 to 5339 block with the other android attributes. Searching by
     * value instead of by position finds them there.
     */
    @StyleableRes
    public static final int Layout_android_layout_marginStart = 5336;
    @StyleableRes
    public static final int Layout_android_layout_marginEnd = 5333;
    @StyleableRes
    public static final int Layout_layout_constrainedHeight = 5346;
    @StyleableRes
    public static final int Layout_layout_constrainedWidth = 5347;
    @StyleableRes
    public static final int Layout_layout_constraintBaseline_creator = 5348;
    @StyleableRes
    public static final int Layout_layout_constraintBaseline_toBaselineOf = 5349;
    @StyleableRes
    public static final int Layout_layout_constraintBottom_creator = 5350;
    @StyleableRes
    public static final int Layout_layout_constraintBottom_toBottomOf = 5351;
    @StyleableRes
    public static final int Layout_layout_constraintBottom_toTopOf = 5352;
    @StyleableRes
    public static final int Layout_layout_constraintCircle = 5353;
    @StyleableRes
    public static final int Layout_layout_constraintCircleAngle = 5354;
    @StyleableRes
    public static final int Layout_layout_constraintCircleRadius = 5355;
    @StyleableRes
    public static final int Layout_layout_constraintDimensionRatio = 5356;
    @StyleableRes
    public static final int Layout_layout_constraintEnd_toEndOf = 5357;
    @StyleableRes
    public static final int Layout_layout_constraintEnd_toStartOf = 5358;
    @StyleableRes
    public static final int Layout_layout_constraintGuide_begin = 5359;
    @StyleableRes
    public static final int Layout_layout_constraintGuide_end = 5360;
    @StyleableRes
    public static final int Layout_layout_constraintGuide_percent = 5361;
    @StyleableRes
    public static final int Layout_layout_constraintHeight_default = 5362;
    @StyleableRes
    public static final int Layout_layout_constraintHeight_max = 5363;
    @StyleableRes
    public static final int Layout_layout_constraintHeight_min = 5364;
    @StyleableRes
    public static final int Layout_layout_constraintHeight_percent = 5365;
    @StyleableRes
    public static final int Layout_layout_constraintHorizontal_bias = 5366;
    @StyleableRes
    public static final int Layout_layout_constraintHorizontal_chainStyle = 5367;
    @StyleableRes
    public static final int Layout_layout_constraintHorizontal_weight = 5368;
    @StyleableRes
    public static final int Layout_layout_constraintLeft_creator = 5369;
    @StyleableRes
    public static final int Layout_layout_constraintLeft_toLeftOf = 5370;
    @StyleableRes
    public static final int Layout_layout_constraintLeft_toRightOf = 5371;
    @StyleableRes
    public static final int Layout_layout_constraintRight_creator = 5372;
    @StyleableRes
    public static final int Layout_layout_constraintRight_toLeftOf = 5373;
    @StyleableRes
    public static final int Layout_layout_constraintRight_toRightOf = 5374;
    @StyleableRes
    public static final int Layout_layout_constraintStart_toEndOf = 5375;
    @StyleableRes
    public static final int Layout_layout_constraintStart_toStartOf = 5376;
    @StyleableRes
    public static final int Layout_layout_constraintTop_creator = 5377;
    @StyleableRes
    public static final int Layout_layout_constraintTop_toBottomOf = 5378;
    @StyleableRes
    public static final int Layout_layout_constraintTop_toTopOf = 5379;
    @StyleableRes
    public static final int Layout_layout_constraintVertical_bias = 5380;
    @StyleableRes
    public static final int Layout_layout_constraintVertical_chainStyle = 5381;
    @StyleableRes
    public static final int Layout_layout_constraintVertical_weight = 5382;
    @StyleableRes
    public static final int Layout_layout_constraintWidth_default = 5383;
    @StyleableRes
    public static final int Layout_layout_constraintWidth_max = 5384;
    @StyleableRes
    public static final int Layout_layout_constraintWidth_min = 5385;
    @StyleableRes
    public static final int Layout_layout_constraintWidth_percent = 5386;
    @StyleableRes
    public static final int Layout_layout_editor_absoluteX = 5387;
    @StyleableRes
    public static final int Layout_layout_editor_absoluteY = 5388;
    @StyleableRes
    public static final int Layout_layout_goneMarginBottom = 5389;
    @StyleableRes
    public static final int Layout_layout_goneMarginEnd = 5390;
    @StyleableRes
    public static final int Layout_layout_goneMarginLeft = 5391;
    @StyleableRes
    public static final int Layout_layout_goneMarginRight = 5392;
    @StyleableRes
    public static final int Layout_layout_goneMarginStart = 5393;
    @StyleableRes
    public static final int Layout_layout_goneMarginTop = 5394;
    @StyleableRes
    public static final int Layout_maxHeight = 5395;
    @StyleableRes
    public static final int Layout_maxWidth = 5396;
    @StyleableRes
    public static final int Layout_minHeight = 5397;
    @StyleableRes
    public static final int Layout_minWidth = 5398;
    /**
     * LimitedEditLayout_textColor (5405) and LimitedEditLayout_textSize (5406) belong only to this
     * group. No other field in this class shares those attribute names.
     */
    @StyleableRes
    public static final int LimitedEditLayout_countTextColor = 5399;
    @StyleableRes
    public static final int LimitedEditLayout_hint = 5400;
    @StyleableRes
    public static final int LimitedEditLayout_maxCount = 5401;
    @StyleableRes
    public static final int LimitedEditLayout_minLines = 5402;
    @StyleableRes
    public static final int LimitedEditLayout_text = 5403;
    @StyleableRes
    public static final int LimitedEditLayout_textBackground = 5404;
    @StyleableRes
    public static final int LimitedEditLayout_textColor = 5405;
    @StyleableRes
    public static final int LimitedEditLayout_textSize = 5406;
    @StyleableRes
    public static final int LinearLayoutCompat_android_baselineAligned = 5407;
    @StyleableRes
    public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 5408;
    @StyleableRes
    public static final int LinearLayoutCompat_android_gravity = 5409;
    @StyleableRes
    public static final int LinearLayoutCompat_android_orientation = 5410;
    @StyleableRes
    public static final int LinearLayoutCompat_android_weightSum = 5411;
    @StyleableRes
    public static final int LinearLayoutCompat_divider = 5412;
    @StyleableRes
    public static final int LinearLayoutCompat_dividerPadding = 5413;
    @StyleableRes
    public static final int LinearLayoutCompat_measureWithLargestChild = 5414;
    @StyleableRes
    public static final int LinearLayoutCompat_showDividers = 5415;
    /**
     * LinearLayoutCompat_Layout is its own group, apart from LinearLayoutCompat. Its
     * android_layout_height is 5417, while Layout_android_layout_height is 5331.
     */
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_gravity = 5416;
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_height = 5417;
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_weight = 5418;
    @StyleableRes
    public static final int LinearLayoutCompat_Layout_android_layout_width = 5419;
    @StyleableRes
    public static final int ListPopupWindow_android_dropDownHorizontalOffset = 5420;
    @StyleableRes
    public static final int ListPopupWindow_android_dropDownVerticalOffset = 5421;
    /**
     * The numbering jumps from 5421 to 5426, and no field in this class holds 5422 to 5425. A
     * range check that spans ListPopupWindow and MaterialAlertDialogTheme therefore can't assume
     * the values are contiguous.
     */
    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 5426;
    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 5427;
    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 5428;
    @StyleableRes
    public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 5429;
  }
}
