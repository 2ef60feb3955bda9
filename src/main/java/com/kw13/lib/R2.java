/*
 * Holds integer constants for Android resources, sorted into nested classes by resource type, with
 * each field carrying the matching androidx.annotation resource annotation. Every field is a
 * public static final int with a literal value, so it is a compile-time constant. That lets it
 * appear in annotation arguments and switch case labels, but javac copies the number into every
 * class that reads it, so a changed value only reaches callers that are recompiled. There is no
 * logic or mutable state: callers only read fields, in any order. Numbers rise class by class in
 * alphabetical order of the class names, from anim at 1 to styleable ending at 5989.
 */
package com.kw13.lib;

import androidx.annotation.AnimRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * The nested classes are declared in the order styleable, style, menu, string, plurals, drawable,
 * id, dimen, bool, attr, anim and array, but their number blocks follow class-name order: anim
 * 1–47, array 48–50, attr up to 1026, bool 1027–1032, dimen, drawable, id, menu, plurals, string,
 * style, then styleable. Every initializer is a literal, so declaration order has no effect on the
 * values.
 */
public final class R2 {
    /**
     * Values run from 5164 to 5989 and sit above every other class in the file. Each name is a
     * group prefix plus an attribute name. The entries of one group take consecutive numbers,
     * groups are ordered by prefix, and attributes within a group follow ASCII order. The last 31
     * values are written in hex but continue the same decimal sequence.
     */
    public static final class styleable {
        /**
         * The four ExpandableTextView entries take 5164–5167. The same attribute names also appear
         * in attr as etv_ToShrinkHint and its variants, at 380–383. R2.attr and R2.styleable hold
         * different numbers for the same suffix, so the nested-class path must match the intended
         * type. The StyleableRes and AttrRes annotations let lint report a mix-up that the
         * compiler accepts.
         */
        @StyleableRes
        public static final int ExpandableTextView_etv_ToShrinkHint = 5164;
        @StyleableRes
        public static final int ExpandableTextView_etv_ToShrinkHintColor = 5165;
        @StyleableRes
        public static final int ExpandableTextView_etv_ToShrinkHintColorBgPressed = 5166;
        @StyleableRes
        public static final int ExpandableTextView_etv_ToShrinkHintShow = 5167;
        /**
         * The ExtendedFloatingActionButton group takes 5168–5172 for five attributes in ASCII
         * order: elevation, extendMotionSpec, hideMotionSpec, showMotionSpec and shrinkMotionSpec.
         * The same elevation suffix appears in three groups in this class, at 5168, 5179 and 5720.
         * Each group has its own constant, so reading one group's number for another gives a
         * different value.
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
         * ExtendedFloatingActionButton_Behavior_Layout counts as a separate group, so it takes
         * 5173–5174, after shrinkMotionSpec at 5172. On full names, 'B' (0x42) sorts before 'e',
         * which would place it first. It comes after because numbering goes by group prefix, and
         * the shorter prefix ExtendedFloatingActionButton sorts before the longer one.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 5173;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 5174;
        /**
         * The FloatingActionButton group has 17 entries, from 5175 to 5191. The android_-prefixed
         * attribute comes first because "android" sorts before "backgroundTint" in ASCII.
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
         * As with the extended button, the Behavior_Layout subgroup follows its parent group. It
         * takes the next number, 5192, after useCompatPadding at 5191.
         */
        @StyleableRes
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 5192;
        /**
         * FlowLayout has two entries, at 5193 and 5194. itemSpacing comes before lineSpacing
         * because 'i' sorts before 'l'.
         */
        @StyleableRes
        public static final int FlowLayout_itemSpacing = 5193;
        @StyleableRes
        public static final int FlowLayout_lineSpacing = 5194;
        /**
         * FontFamily takes 5195–5200, six attributes in ASCII order. The shorter prefix FontFamily
         * sorts before FontFamilyFont, so this group comes first.
         */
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
         * FontFamilyFont takes 5201–5210. Its five android_-prefixed attributes (5201–5205) come
         * before five unprefixed attributes with the same suffixes (5206–5210). For example,
         * FontFamilyFont_android_fontWeight is 5204 and FontFamilyFont_fontWeight is 5209, so the
         * two are not interchangeable.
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
        /**
         * ForegroundLinearLayout takes 5211–5213: two android_ attributes, then
         * foregroundInsidePadding.
         */
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foreground = 5211;
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foregroundGravity = 5212;
        @StyleableRes
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 5213;
        /**
         * Fragment takes 5214–5216 and FragmentContainerView follows at 5217–5218. Fragment is a
         * prefix of FragmentContainerView, so its group sorts first.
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
         * GradientColor has twelve android_ attributes at 5219–5230, in ASCII order of their
         * suffixes. The order runs centerColor, centerX, centerY, endColor and so on, ending with
         * tileMode and type.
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
        /**
         * GradientColorItem has two entries, at 5231 and 5232. It sorts after GradientColor
         * because it extends that prefix.
         */
        @StyleableRes
        public static final int GradientColorItem_android_color = 5231;
        @StyleableRes
        public static final int GradientColorItem_android_offset = 5232;
        /**
         * ImageFilterView has nine attributes at 5233–5241, in ASCII order from altSrc to warmth.
         */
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
        /**
         * Insets has three entries at 5242–5244, ordered paddingBottom, paddingLeft, paddingRight
         * by ASCII.
         */
        @StyleableRes
        public static final int Insets_paddingBottomSystemWindowInsets = 5242;
        @StyleableRes
        public static final int Insets_paddingLeftSystemWindowInsets = 5243;
        @StyleableRes
        public static final int Insets_paddingRightSystemWindowInsets = 5244;
        /**
         * KeyAttribute takes 5245–5262. Twelve android_ transform attributes (5245–5256) come
         * before six unprefixed ones (5257–5262), because "android" sorts before "curveFit".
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
        /**
         * KeyCycle takes 5263–5282, with ten android_ entries followed by ten others. It shares
         * many suffixes with KeyAttribute and KeyTimeCycle, but every group has its own numbers.
         * For example, KeyCycle_curveFit is 5273, KeyAttribute_curveFit is 5257 and
         * KeyTimeCycle_curveFit is 5305.
         */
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
        /**
         * KeyPosition takes 5283–5294 with no android_ entries. The letters alone set the order:
         * curveFit, drawPath, framePosition, and so on up to transitionEasing.
         */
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
        /**
         * KeyTimeCycle takes 5295–5314 and mirrors KeyCycle's layout of ten android_ entries and
         * then ten others. It has waveDecay at 5311 where KeyCycle has waveVariesBy.
         */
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
        /**
         * KeyTrigger takes 5315–5324. motionTarget (5316) sorts before motion_postLayoutCollision
         * (5317) because 'T' (0x54) is lower than '_' (0x5F).
         */
        @StyleableRes
        public static final int KeyTrigger_framePosition = 5315;
        @StyleableRes
        public static final int KeyTrigger_motionTarget = 5316;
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
         * LabelOptionGroup takes 5325–5330. It is the last group before Layout, which begins at
         * 5331.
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
         * The nine android_ attributes of Layout take 5331–5339 in ASCII order of their names, but
         * they are declared in a different order. Numerically: layout_height 5331, the six margins
         * 5332–5337, layout_width 5338, orientation 5339. This entry, declared first, holds the
         * highest of the nine. Judge the order by the value, not by the position.
         */
        @StyleableRes
        public static final int Layout_android_orientation = 5339;
        /**
         * Alphabetically, layout_width is the last of the android_layout_ names, so it takes 5338
         * even though it is declared second.
         */
        @StyleableRes
        public static final int Layout_android_layout_width = 5338;
        /**
         * layout_height sorts first among the nine android_ names, so it holds the lowest value,
         * 5331.
         */
        @StyleableRes
        public static final int Layout_android_layout_height = 5331;
        /**
         * The four margins declared here take 5334, 5337, 5335 and 5332, following the ASCII order
         * Bottom < End < Left < Right < Start < Top. That order puts marginBottom at 5332 and
         * marginTop at 5337.
         */
        @StyleableRes
        public static final int Layout_android_layout_marginLeft = 5334;
        @StyleableRes
        public static final int Layout_android_layout_marginTop = 5337;
        @StyleableRes
        public static final int Layout_android_layout_marginRight = 5335;
        @StyleableRes
        public static final int Layout_android_layout_marginBottom = 5332;
        /**
         * From barrierAllowsGoneWidgets at 5340 onward, the declaration order and the numbers
         * agree again.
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
         * Although declared among the non-android entries, marginStart (5336) and marginEnd (5333)
         * belong to the 5331–5339 block. Their numbers fill the slots their names take in ASCII
         * order.
         */
        @StyleableRes
        public static final int Layout_android_layout_marginStart = 5336;
        @StyleableRes
        public static final int Layout_android_layout_marginEnd = 5333;
        /**
         * The layout_ attributes take 5346–5394. Within them, layout_constrainedHeight and
         * layout_constrainedWidth come before layout_constraintBaseline because 'e' sorts before
         * 't' at the ninth character.
         */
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
        /**
         * layout_constraintCircle (5353) comes before layout_constraintCircleAngle (5354) and
         * layout_constraintCircleRadius (5355), because a name that is a prefix of another sorts
         * first.
         */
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
        /**
         * The three Guide attributes take 5359–5361, in the order begin, end, percent.
         */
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
        /**
         * layout_editor_absoluteX and absoluteY take 5387–5388. They fall between the
         * layout_constraint entries and the layout_goneMargin entries because 'e' sorts after 'c'
         * and before 'g'.
         */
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
        /**
         * The four size limits take 5395–5398, the last numbers of Layout. The group covers 68
         * values in total, from 5331 to 5398.
         */
        @StyleableRes
        public static final int Layout_maxHeight = 5395;
        @StyleableRes
        public static final int Layout_maxWidth = 5396;
        @StyleableRes
        public static final int Layout_minHeight = 5397;
        @StyleableRes
        public static final int Layout_minWidth = 5398;
        /**
         * LimitedEditLayout takes 5399–5406, eight attributes in ASCII order from countTextColor
         * to textSize.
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
        /**
         * LinearLayoutCompat takes 5407–5415. LinearLayoutCompat_Layout follows at 5416–5419 as a
         * separate group, because the longer prefix sorts after the shorter one.
         */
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
         * LinearLayoutCompat_Layout has four android_layout_ entries, ordered gravity, height,
         * weight, width.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 5416;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_height = 5417;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 5418;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_width = 5419;
        /**
         * ListPopupWindow has two entries, 5420 and 5421.
         */
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 5420;
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 5421;
        /**
         * Numbering resumes at 5426 after ListPopupWindow's 5421, so consecutive groups need not
         * have consecutive values. A constant added anywhere in this class must take a number that
         * no other constant already holds.
         */
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 5426;
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 5427;
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 5428;
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 5429;
        /**
         * The sequence jumps from MaterialAlertDialogTheme's 5429 to 5688 here.
         * ShapeableImageView's two entries take 5688 and 5689.
         */
        @StyleableRes
        public static final int ShapeableImageView_strokeColor = 5688;
        @StyleableRes
        public static final int ShapeableImageView_strokeWidth = 5689;
        /**
         * Slider takes 5690–5708. Its five android_ entries (enabled, stepSize, value, valueFrom,
         * valueTo) come first, and value precedes valueFrom because a prefix sorts first.
         */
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
        /**
         * SmarterSwipeRefreshLayout takes 5709–5710. Snackbar (5711–5713) and SnackbarLayout
         * (5714–5721) follow.
         */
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
        /**
         * SnackbarLayout has its own elevation entry at 5720 and backgroundTint at 5718. These are
         * separate from FloatingActionButton's 5179 and 5176.
         */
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
        /**
         * Spinner takes 5722–5726: four android_ entries and popupTheme.
         */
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
        /**
         * The State-prefixed groups follow one another: State at 5727–5728, StateListDrawable at
         * 5729–5734, StateListDrawableItem at 5735 and StateSet at 5736. The order comes from
         * comparing "State", "StateL" and "StateS" by ASCII.
         */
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
        /**
         * SubsamplingScaleImageView takes 5737–5742, six attributes from assetName to zoomEnabled.
         */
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
        /**
         * SwipeLayout takes 5743–5749. The underscore names drag_edge and show_mode sort by the
         * same ASCII rule as the others, so drag_edge (5745) falls between clickToClose and
         * leftEdgeSwipeOffset.
         */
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
        /**
         * SwipeRefreshLayout has a single entry at 5750, right after SwipeLayout's last at 5749.
         */
        @StyleableRes
        public static final int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 5750;
        /**
         * SwitchCompat takes 5751–5764, with three android_ entries before eleven others.
         * SwitchMaterial follows with one entry at 5765.
         */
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
        /**
         * TabItem takes 5766–5768. TabLayout follows with 25 entries at 5769–5793.
         */
        @StyleableRes
        public static final int TabItem_android_icon = 5766;
        @StyleableRes
        public static final int TabItem_android_layout = 5767;
        @StyleableRes
        public static final int TabItem_android_text = 5768;
        /**
         * The TabLayout entries are all tab-prefixed, so their order depends only on the letters
         * after "tab". tabIndicator (5774) precedes its variants at 5775–5779.
         */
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
        /**
         * TagCloudView takes 5794–5809. The attr class has the same 16 tcv names at 879–894 in the
         * same order, so each styleable value is the attr value plus 4915. For example,
         * tcvTextSize is 894 in attr and 5809 here. The classes share no reference; the offset
         * holds only for these values as written.
         */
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
        /**
         * TextAppearance takes 5810–5825. Twelve android_ entries (5810–5821) come before four
         * others (5822–5825). fontFamily appears twice: as android_fontFamily at 5810 and as plain
         * fontFamily at 5822.
         */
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
        /**
         * TextInputEditText has one entry at 5826. TextInputLayout follows, because "TextInputE"
         * sorts before "TextInputL".
         */
        @StyleableRes
        public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 5826;
        /**
         * TextInputLayout is the largest group in this class, with 62 entries from 5827 to 5888.
         * Three android_ entries lead, then the box, counter, endIcon, error, helper, hint,
         * passwordToggle, placeholder, prefix, shape, startIcon and suffix families in ASCII
         * order.
         */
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
        /**
         * The endIcon entries take 5847–5852, and the matching startIcon entries take 5881–5885.
         * startIcon lacks the errorIcon neighbours of endIcon, so the two sets are not a fixed
         * distance apart.
         */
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
        /**
         * The five passwordToggle entries take 5868–5872 and sit between hintTextColor (5867) and
         * placeholderText (5873).
         */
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
        /**
         * ThemeEnforcement takes 5889–5891.
         */
        @StyleableRes
        public static final int ThemeEnforcement_android_textAppearance = 5889;
        @StyleableRes
        public static final int ThemeEnforcement_enforceMaterialTheme = 5890;
        @StyleableRes
        public static final int ThemeEnforcement_enforceTextAppearance = 5891;
        /**
         * TimePicker takes 5892–5901, ten attributes in ASCII order from amPmBackgroundColor to
         * numbersTextColor.
         */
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
        /**
         * ToggleItemLayout takes 5902–5905. The attr class holds the same four toggleItem names at
         * 962–965, an offset of 4940 per pair.
         */
        @StyleableRes
        public static final int ToggleItemLayout_toggleItemContent = 5902;
        @StyleableRes
        public static final int ToggleItemLayout_toggleItemId = 5903;
        @StyleableRes
        public static final int ToggleItemLayout_toggleItemImage = 5904;
        @StyleableRes
        public static final int ToggleItemLayout_toggleItemLine = 5905;
        /**
         * Toolbar takes 5906–5935, thirty entries. Its two android_ entries come first, and
         * titleMargin (5928) precedes the four side margins and the plural titleMargins (5933).
         */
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
        /**
         * Tooltip takes 5936–5942: six android_ entries, then backgroundTint.
         */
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
        /**
         * Transform takes 5943–5953. All eleven of its entries are android_ attributes, with the
         * same suffixes as KeyAttribute's except alpha.
         */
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
        /**
         * Transition takes 5954–5964. The first five values are written in decimal and the last
         * six in hex.
         */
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
        /**
         * The hex literal 0x00001747 is 5959 in decimal: 0x1700 is 5888, and 0x47 is 71. It is
         * therefore one above Transition_duration's 5958, so the literal form changes but the
         * sequence does not.
         */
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
         * Variant takes 0x174d to 0x1751, which is 5965 to 5969: 5888 plus 77 through 5888 plus
         * 81.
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
         * View takes 0x1752 to 0x1756, which is 5970 to 5974. View_theme (5974) and
         * View_android_theme (5971) are distinct constants.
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
         * ViewBackgroundHelper takes 0x1757 to 0x1759 (5975–5977). ViewPager2 takes 0x175a (5978),
         * and ViewStubCompat takes 0x175b to 0x175d (5979–5981).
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
        /**
         * XCRoundRectImageView_round is 0x175e, which is 5982. It is the last group that starts
         * with an uppercase letter.
         */
        @StyleableRes
        public static final int XCRoundRectImageView_round = 0x0000175e;
        /**
         * The pickerview group starts with a lowercase letter, so in ASCII it sorts after every
         * uppercase group and ends the class. It takes 0x175f to 0x1765, which is 5983 to 5989.
         * The attr class has the same seven wheelview suffixes at 1006–1012, an offset of 4977 per
         * pair.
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
         * 0x1765 is 5888 plus 101, which is 5989, the highest value in the file.
         */
        @StyleableRes
        public static final int pickerview_wheelview_textSize = 0x00001765;
    }

    /**
     * Values are written in hex and run from 0x0e0f (3599) to 0x1149 (4425). The first value,
     * 3599, is one above string's last value, 3598. Names follow ASCII order, so uppercase names
     * come first, an underscore sorts after every letter and digit, and the lowercase names end
     * the class.
     */
    public static final class style {
        /**
         * 0x0e0f is 3584 plus 15, which is 3599. The _Large and _Small variants take the next two
         * values, 3600 and 3601.
         */
        @StyleRes
        public static final int AVLoadingIndicatorView = 0x00000e0f;
        @StyleRes
        public static final int AVLoadingIndicatorView_Large = 0x00000e10;
        @StyleRes
        public static final int AVLoadingIndicatorView_Small = 0x00000e11;
        /**
         * ActionMenuTextStyle (0x0e12, 3602) follows AVLoadingIndicatorView_Small because 'c'
         * (0x63) is higher than 'V' (0x56) in ASCII.
         */
        @StyleRes
        public static final int ActionMenuTextStyle = 0x00000e12;
        /**
         * ActionSheetDialogAnimation and ActionSheetDialogStyle take 0x0e13 and 0x0e14, which is
         * 3603 and 3604.
         */
        @StyleRes
        public static final int ActionSheetDialogAnimation = 0x00000e13;
        @StyleRes
        public static final int ActionSheetDialogStyle = 0x00000e14;
        /**
         * AlertDialog_AppCompat is 0x0e15 (3605). It precedes AndroidThemeColorAccentYellow at
         * 0x0e17 (3607) because "Al" sorts before "An".
         */
        @StyleRes
        public static final int AlertDialog_AppCompat = 0x00000e15;
        @StyleRes
        public static final int AlertDialog_AppCompat_Light = 0x00000e16;
        @StyleRes
        public static final int AndroidThemeColorAccentYellow = 0x00000e17;
        /**
         * The three Animation_AppCompat entries take 0x0e18 to 0x0e1a (3608–3610). The Design and
         * MaterialComponents bottom-sheet animations follow at 3611 and 3612.
         */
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
        /**
         * AppTheme is 0x0e1d (3613). AppTheme_Base and AppTheme_NoActionBar take 3614 and 3615,
         * because a name sorts before any longer name it prefixes.
         */
        @StyleRes
        public static final int AppTheme = 0x00000e1d;
        @StyleRes
        public static final int AppTheme_Base = 0x00000e1e;
        @StyleRes
        public static final int AppTheme_NoActionBar = 0x00000e1f;
        /**
         * BaseSearchView is 0x0e20 (3616) and sorts before Base_AlertDialog_AppCompat at 3617,
         * because 'S' (0x53) is lower than '_' (0x5F).
         */
        @StyleRes
        public static final int BaseSearchView = 0x00000e20;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat = 0x00000e21;
        @StyleRes
        public static final int Base_AlertDialog_AppCompat_Light = 0x00000e22;
        /**
         * The Base_Animation entries take 0x0e23 to 0x0e25 (3619–3621). Base_CardView follows at
         * 0x0e26 (3622).
         */
        @StyleRes
        public static final int Base_Animation_AppCompat_Dialog = 0x00000e23;
        @StyleRes
        public static final int Base_Animation_AppCompat_DropDownUp = 0x00000e24;
        @StyleRes
        public static final int Base_Animation_AppCompat_Tooltip = 0x00000e25;
        @StyleRes
        public static final int Base_CardView = 0x00000e26;
        /**
         * Base_DialogWindowTitleBackground_AppCompat (0x0e27) precedes
         * Base_DialogWindowTitle_AppCompat (0x0e28) because after "Title" the 'B' sorts before
         * '_'.
         */
        @StyleRes
        public static final int Base_DialogWindowTitleBackground_AppCompat = 0x00000e27;
        @StyleRes
        public static final int Base_DialogWindowTitle_AppCompat = 0x00000e28;
        /**
         * The three Base_MaterialAlertDialog title styles take 0x0e29 to 0x0e2b, which is 3625 to
         * 3627.
         */
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x00000e29;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x00000e2a;
        @StyleRes
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x00000e2b;
        /**
         * Base_TextAppearance_AppCompat is 0x0e2c (3628). Its variants run to
         * Widget_TextView_SpinnerItem at 0x0e58 (3672), for 45 values in all.
         */
        @StyleRes
        public static final int Base_TextAppearance_AppCompat = 0x00000e2c;
        /**
         * Body1 and Body2 (3629, 3630) sort by digit. Display1 to Display4 take 0x0e31 to 0x0e34,
         * which is 3633 to 3636.
         */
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
        /**
         * Large (0x0e37) comes before Large_Inverse (0x0e38), and the Light_Widget_PopupMenu
         * entries follow at 0x0e39 and 0x0e3a. "Large" is a prefix of "Large_Inverse", and "La"
         * sorts before "Li".
         */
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
        /**
         * The Widget_ActionBar and Widget_ActionMode text appearances take 0x0e48 to 0x0e4e, which
         * is 3656 to 3662.
         */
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
        /**
         * The Base_TextAppearance_MaterialComponents entries take 0x0e59 to 0x0e5c, which is 3673
         * to 3676. They sort after every AppCompat entry because 'M' is higher than 'A'.
         */
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Badge = 0x00000e59;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Button = 0x00000e5a;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x00000e5b;
        @StyleRes
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x00000e5c;
        /**
         * Base_TextAppearance_Widget_AppCompat takes 0x0e5d to 0x0e5f (3677–3679). 'W' places it
         * after the MaterialComponents block.
         */
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x00000e5d;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x00000e5e;
        @StyleRes
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x00000e5f;
        /**
         * Base_ThemeOverlay_AppCompat is 0x0e60 (3680). The ThemeOverlay entries take 3680–3691
         * and come before every Base_Theme_ entry, because 'O' sorts before '_'.
         */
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
        /**
         * The MaterialComponents overlays take 0x0e67 to 0x0e6b, which is 3687 to 3691.
         */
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
        /**
         * Base_Theme_AppCompat is 0x0e6c (3692). Its family runs to Light_Dialog_MinWidth at
         * 0x0e79 (3705).
         */
        @StyleRes
        public static final int Base_Theme_AppCompat = 0x00000e6c;
        @StyleRes
        public static final int Base_Theme_AppCompat_CompactMenu = 0x00000e6d;
        @StyleRes
        public static final int Base_Theme_AppCompat_Dialog = 0x00000e6e;
        /**
         * DialogWhenLarge (0x0e6f) precedes Dialog_Alert (0x0e70) because 'W' sorts before '_'.
         */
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
        /**
         * Base_Theme_MaterialComponents is 0x0e7a (3706). Its family, including the _Bridge
         * variants, runs to 0x0e8c (3724).
         */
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
        /**
         * The versioned Base_V entries start at 0x0e8d (3725). V11 takes 3725–3727, V12 takes
         * 3728–3729 and V14 starts at 0x0e92 (3730).
         */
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
        /**
         * Within Base_V14, the ThemeOverlay entries (3730–3732) precede the Theme_ entries from
         * 0x0e95 (3733) to 0x0e9d (3741).
         */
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
        /**
         * Base_V21 starts at 0x0e9e (3742) and ends at 0x0ea6 (3750).
         */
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
        /**
         * V22 (0x0ea7, 3751), V23 (3753), V26 (3755) and V28 (3758) sort by their digits, one
         * character at a time.
         */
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
        /**
         * Base_V7 starts at 0x0eb0 (3760), after V28. The comparison is character by character,
         * and '7' is higher than '2', so V7 sorts after V21 to V28 even though 7 is the smaller
         * number.
         */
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
        /**
         * Base_Widget_AppCompat starts at 0x0eb8 (3768). It runs to
         * Light_ActionBar_TabText_Inverse at 0x0ed7 (3799), the last value of the 0x0eNN run.
         */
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
        /**
         * ButtonBar (0x0ec4) and ButtonBar_AlertDialog (0x0ec5) come before Button_Borderless
         * (0x0ec6) because 'B' sorts before '_' after "Button".
         */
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
        /**
         * The values jump from 0x0ed7 (3799) to 0x10b6 (4278): 0x1000 is 4096, and 0xb6 is 182.
         * The Widget_AppCompat entries from here run to 0x10ce (4302).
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
        /**
         * The SearchView, SeekBar and Spinner entries take 0x10c3 to 0x10ca, which is 4291 to
         * 4298.
         */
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
        /**
         * Widget_Compat is 0x10cf (4303). It follows Widget_AppCompat because 'C' is higher than
         * 'A'.
         */
        @StyleRes
        public static final int Widget_Compat_NotificationActionContainer = 0x10cf;
        @StyleRes
        public static final int Widget_Compat_NotificationActionText = 0x10d0;
        /**
         * Widget_Design takes 0x10d1 to 0x10dc, which is 4305 to 4316.
         */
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
        /**
         * Widget_MaterialComponents starts at 0x10dd (4317). It runs to Tooltip at 0x113c (4412),
         * the largest family in this class.
         */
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
        /**
         * Badge is 0x10e8 (4328). BottomAppBar starts at 0x10e9 (4329), and BottomNavigationView
         * follows at 0x10ec (4332).
         */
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
        /**
         * The Button family takes 0x10f1 to 0x10fc, which is 4337 to 4348. Bare Button comes
         * first, then Icon, OutlinedButton, TextButton and UnelevatedButton.
         */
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
        /**
         * ChipGroup is 0x10ff (4351) and Chip_Action is 0x1100 (4352). ChipGroup comes first
         * because 'G' sorts before '_'.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_ChipGroup = 0x10ff;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Action = 0x1100;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Choice = 0x1101;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Entry = 0x1102;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Filter = 0x1103;
        /**
         * The CompoundButton entries take 0x1104 to 0x1106 (4356–4358).
         * ExtendedFloatingActionButton follows at 0x1107 and FloatingActionButton at 0x1109
         * (4361).
         */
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
        /**
         * Light_ActionBar_Solid (0x110a, 4362) lands between FloatingActionButton and
         * MaterialButtonToggleGroup because 'L' sorts before 'M'.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 0x110a;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 0x110b;
        /**
         * The MaterialCalendar family takes 0x110c to 0x111d, which is 4364 to 4381.
         */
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
        /**
         * NavigationView is 0x111e (4382). The PopupMenu entries take 0x111f to 0x1122
         * (4383–4386), and ShapeableImageView is 0x1123 (4387).
         */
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
        /**
         * Slider is 0x1124 (4388). Snackbar takes 0x1125 to 0x1127, and TabLayout starts at 0x1128
         * (4392).
         */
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
        /**
         * TextInputEditText takes 0x112b to 0x112e (4395–4398). TextInputLayout takes 0x112f to
         * 0x1136 (4399–4406), and its ExposedDropdownMenu variants follow their Dense or plain
         * parents.
         */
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
        /**
         * TextView, the Toolbar entries and Tooltip take 0x1137 to 0x113c, which is 4407 to 4412.
         */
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
        /**
         * Widget_MaterialRatingBar takes 0x113d to 0x1140 (4413–4416). It sorts after
         * Widget_MaterialComponents because 'R' is higher than 'C'.
         */
        @StyleRes
        public static final int Widget_MaterialRatingBar_RatingBar = 0x113d;
        @StyleRes
        public static final int Widget_MaterialRatingBar_RatingBar_Indicator = 0x113e;
        @StyleRes
        public static final int Widget_MaterialRatingBar_RatingBar_Indicator_Small = 0x113f;
        @StyleRes
        public static final int Widget_MaterialRatingBar_RatingBar_Small = 0x1140;
        /**
         * Widget_Support is 0x1141 (4417), the last name in this class that starts with an
         * uppercase letter.
         */
        @StyleRes
        public static final int Widget_Support_CoordinatorLayout = 0x1141;
        /**
         * actionBarPopupTheme is 0x1142 (4418). attr also has a field named actionBarPopupTheme,
         * with value 53, so the nested-class path alone decides which number a reference reads.
         */
        @StyleRes
        public static final int actionBarPopupTheme = 0x1142;
        /**
         * actionBarTheme likewise has a counterpart in attr, at 60.
         */
        @StyleRes
        public static final int actionBarTheme = 0x1143;
        /**
         * The remaining lowercase styles take 0x1144 to 0x1149, which is 4420 to 4425.
         */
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
         * vertical_divider is 0x1149 (4425), the highest style value. The next value in the file
         * is styleable's first, 5164.
         */
        @StyleRes
        public static final int vertical_divider = 0x1149;
    }

    /**
     * Menus take 3284–3295, twelve entries in ASCII order. plurals' 3296 follows directly, and the
     * highest id value below is 3011.
     */
    public static final class menu {
        /**
         * menu_complete sorts first among the menu_ names ('c'), and menu_view_group_detail sorts
         * last ('v').
         */
        @MenuRes
        public static final int menu_complete = 3284;
        @MenuRes
        public static final int menu_delete = 3285;
        @MenuRes
        public static final int menu_edit = 3286;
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
        @MenuRes
        public static final int menu_view_group_detail = 3295;
    }

    /**
     * Strings take 3297–3598, 302 entries in ASCII order. They lie between plurals' 3296 and
     * style's first value, 0x0e0f (3599).
     */
    public static final class string {
        /**
         * The abc_ strings take 3297–3337. action_settings follows at 3338 because "abc" sorts
         * before "act".
         */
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
        /**
         * The twelve abc_font_family strings take 3307–3318. The digits in body_1 and body_2, and
         * in display_1 to display_4, decide their order.
         */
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
        @StringRes
        public static final int action_settings = 3338;
        /**
         * all_image (3339) through appbar_scrolling_view_behavior (3343) come in ASCII order.
         * api_url (3341) follows api_app_type (3340) because 'a' sorts before 'u'.
         */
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
        /**
         * cancel is 3347 here. The id class also declares cancel, as 3001, so R2.string.cancel and
         * R2.id.cancel are different constants.
         */
        @StringRes
        public static final int cancel = 3347;
        @StringRes
        public static final int character_counter_content_description = 3348;
        @StringRes
        public static final int character_counter_overflowed_content_description = 3349;
        @StringRes
        public static final int character_counter_pattern = 3350;
        /**
         * The chat_ strings take 3351–3360. chat_order (3353) precedes its longer variants because
         * a prefix sorts first.
         */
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
        /**
         * confirm is 3365 here and 3002 in the id class, another name declared in both classes.
         */
        @StringRes
        public static final int confirm = 3365;
        @StringRes
        public static final int confirm_to_delete = 3366;
        /**
         * delete (3367) and deleted_a_photo (3368) are separate string constants. menu_delete in
         * the menu class (3285) is a different type again.
         */
        @StringRes
        public static final int delete = 3367;
        @StringRes
        public static final int deleted_a_photo = 3368;
        /**
         * done (3369) and done_with_count (3370) are separate entries.
         */
        @StringRes
        public static final int done = 3369;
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
        /**
         * material_slider_range_end (3389) precedes range_start (3390) because 'e' sorts before
         * 's'.
         */
        @StringRes
        public static final int material_slider_range_end = 3389;
        @StringRes
        public static final int material_slider_range_start = 3390;
        @StringRes
        public static final int message_copy_success = 3391;
        @StringRes
        public static final int message_option_add_reply = 3392;
        /**
         * The mis_ strings take 3393–3400. msg_amount_limit (3401) and msg_no_camera (3402) follow
         * as separate constants with the same endings.
         */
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
        /**
         * The mtrl_ strings take 3403–3437. The mtrl_picker_ entries among them run from 3407 to
         * 3437.
         */
        @StringRes
        public static final int mtrl_badge_numberless_content_description = 3403;
        @StringRes
        public static final int mtrl_chip_close_icon_content_description = 3404;
        @StringRes
        public static final int mtrl_exceed_max_badge_number_content_description = 3405;
        @StringRes
        public static final int mtrl_exceed_max_badge_number_suffix = 3406;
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
        /**
         * next (3438) and ok (3439) follow the mtrl_ block in ASCII order.
         */
        @StringRes
        public static final int next = 3438;
        @StringRes
        public static final int ok = 3439;
        @StringRes
        public static final int password_toggle_content_description = 3440;
        /**
         * The four path_password strings take 3441–3444. path_password_eye (3441) precedes its
         * mask variants because it is their prefix.
         */
        @StringRes
        public static final int path_password_eye = 3441;
        @StringRes
        public static final int path_password_eye_mask_strike_through = 3442;
        @StringRes
        public static final int path_password_eye_mask_visible = 3443;
        @StringRes
        public static final int path_password_strike_through = 3444;
        /**
         * The pickerview_ strings take 3445–3452, ordered by the unit word after the prefix.
         */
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
        /**
         * preview (3453) precedes previous (3454): after "previ", 'e' sorts before 'o'.
         */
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
        /**
         * save (3460), search (3461) and search_menu_title (3462) follow ASCII order.
         */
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
         * The ssdk_ strings take 3476–3568, 93 entries.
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
        /**
         * ssdk_instapager_email_or_password_incorrect (3496) sorts before ssdk_instapaper (3498),
         * because after "instapa", 'g' is lower than 'p'. The names are kept exactly as spelled.
         */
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
        /**
         * The ssdk_oks_ strings take 3518–3529, twelve entries between ssdk_neteasemicroblog and
         * ssdk_pinterest.
         */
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
        /**
         * The ssdk_share_to_ strings take 3538–3544. ssdk_share_to_qzone (3542) precedes
         * ssdk_share_to_qzone_default (3543).
         */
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
         * status_bar_notification_info_overflow (3569) follows the ssdk_ block because "ss" sorts
         * before "st".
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
        /**
         * to_expand_hint (3575) and to_shrink_hint (3576) are ordered by 'e' before 's'.
         */
        @StringRes
        public static final int to_expand_hint = 3575;
        @StringRes
        public static final int to_shrink_hint = 3576;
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
        /**
         * undo (3583) comes before the unset_ entries (3584–3587) because after "un", 'd' sorts
         * before 's'.
         */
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
        /**
         * The upload_ and url_ strings take 3590–3594. upload_ sorts first because 'p' is lower
         * than 'r'.
         */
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
         * yes is 3598, the highest string value. style continues directly at 0x0e0f, which is
         * 3599.
         */
        @StringRes
        public static final int yes = 3598;
    }

    /**
     * The only plurals entry, 3296, sits between menu's last value (3295) and string's first
     * (3297).
     */
    public static final class plurals {
        @PluralsRes
        public static final int mtrl_badge_content_description = 3296;
    }

    /**
     * Drawables take two runs: 1824–1897 (74 entries, each written on one line with its
     * annotation) and 2198–2309 (112 entries). Both runs sit above dimen's 1617 and below id's
     * 2724.
     */
    public static final class drawable {
        /**
         * The abc_ drawables run from 1824 to 1897 in ASCII order. Names with the same prefix end
         * in suffixes such as _000 and _015, which order by their digits.
         */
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
        /**
         * abc_btn_switch_to_on_mtrl_00001 (1837) and _00012 (1838) compare digit by digit, so the
         * 0 in 00001 sorts before the 1 in 00012.
         */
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
        /**
         * The sequence jumps from abc_text_cursor_material's 1897 to 2198 here. The second run
         * starts with mcv_action_previous and ends with wheel_val at 2309.
         */
        @DrawableRes
        public static final int mcv_action_previous=2198;
        @DrawableRes
        public static final int mipush_notification=2199;
        @DrawableRes
        public static final int mrb_star_border_icon_black_36dp=2200;
        @DrawableRes
        public static final int mrb_star_icon_black_36dp=2201;
        /**
         * The mtrl_ drawables take 2202–2210. mtrl_dialog_background sorts first ('d') and
         * mtrl_tabs_default_indicator last ('t').
         */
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
        /**
         * The notification_ drawables take 2212–2222, and notify_panel_notification_icon_bg (2223)
         * follows. After "noti", 'f' sorts before 'y'.
         */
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
        /**
         * The ssdk_ drawables take 2230–2283. The ssdk_oks_classic_ block within them runs from
         * 2233 to 2281.
         */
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
         * ssdk_oks_classic_platform_cell_back (2260) comes before the two entries at 2261 and
         * 2262, whose names differ from it at the seventh character of the word after classic_.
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
        /**
         * tag_background through transparent (2284–2291) follow ASCII order. The tooltip_frame
         * pair sits at 2289–2290.
         */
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
         * wheel_val is 2309, the highest drawable value. The next class block, id, starts at 2724.
         */
        @DrawableRes
        public static final int wheel_val=2309;
    }

    /**
     * Ids take 2724–3011. The first 275 entries (2724–2998) follow ASCII order from
     * push_notification_bg to zero_corner_chip. The thirteen entries after them (2999–3011) are in
     * ASCII order only among themselves.
     */
    public static final class id {
        /**
         * The push_notification_ ids take 2724–2752. push_root_view follows at 2753, because after
         * "push_" the letter 'n' sorts before 'r'.
         */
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
        /**
         * push_notification_style_1 (2743) precedes its _banner_icon, _big_icon and other variants
         * (2744–2749), and push_notification_style_default (2750) comes last. '1' is lower than
         * 'd'.
         */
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
        /**
         * recycler (2758), recycler_view (2759) and recyclerview (2760) are three distinct ids.
         * recycler_view precedes recyclerview because '_' (0x5F) is lower than 'v'.
         */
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
        /**
         * scrollIndicatorDown (2784) and scrollIndicatorUp (2785) come before scrollView (2786)
         * and scrollable (2787): uppercase 'I' and 'V' sort before lowercase 'a'.
         */
        @IdRes public static final int scrollIndicatorDown = 2784;
        @IdRes public static final int scrollIndicatorUp = 2785;
        @IdRes public static final int scrollView = 2786;
        @IdRes public static final int scrollable = 2787;
        /**
         * The search_ ids take 2788–2798, ordered by the word after "search_".
         */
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
        /**
         * start (2830) is followed by startHorizontal, startVertical, staticLayout and
         * staticPostLayout. Prefix and case decide the order.
         */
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
        /**
         * tag (2847) precedes the sixteen tag_ ids (2848–2863). tag_accessibility_actions sorts
         * first and tag_window_insets_animation_callback last.
         */
        @IdRes public static final int tag = 2847;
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
        /**
         * text is 2868 here, while the attr class has a field named text with value 898. The two
         * are unrelated numbers under the same name.
         */
        @IdRes public static final int text = 2868;
        @IdRes public static final int text2 = 2869;
        @IdRes public static final int textSpacerNoButtons = 2870;
        @IdRes public static final int textSpacerNoTitle = 2871;
        /**
         * textView (2872), textView2 (2873) and textWatcher (2874) sort before text_input_end_icon
         * (2875), because uppercase 'V' and 'W' are lower than '_'.
         */
        @IdRes public static final int textView = 2872;
        @IdRes public static final int textView2 = 2873;
        @IdRes public static final int textWatcher = 2874;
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
        /**
         * title is 2892 here and 951 in attr. titleDividerNoCustom (2893) follows, ahead of
         * title_show (2894), because 'D' sorts before '_'.
         */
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
        /**
         * The camelCase tv ids (2916–2919) come before tv_age (2920), because uppercase letters
         * sort before '_'. The tv_ ids run to tv_weight at 2945.
         */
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
        /**
         * umeng_back (2946) through umeng_web_title (2959) take fourteen values in ASCII order.
         */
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
        /**
         * v (2968), v21 (2969) and v_circle (2970) follow prefix-then-ASCII order, with '2' (0x32)
         * below '_' (0x5F).
         */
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
         * zero_corner_chip is 2998, the last id in the alphabetical run. The next declaration
         * starts the appended block at 2999.
         */
        @IdRes public static final int zero_corner_chip = 2998;
        /**
         * Ids that the lib's ButterKnife classes bind but the list above lacks, numbered after it.
         */
        @IdRes public static final int btn_layout = 2999;
        @IdRes public static final int btn_line = 3000;
        /**
         * cancel (3001) and confirm (3002) repeat names from the string class. A field name can
         * appear only once per nested class, so check the id list above before adding a name here.
         */
        @IdRes public static final int cancel = 3001;
        @IdRes public static final int confirm = 3002;
        @IdRes public static final int countShow = 3003;
        @IdRes public static final int edit_input = 3004;
        @IdRes public static final int ignore_btn = 3005;
        @IdRes public static final int layout_wechat = 3006;
        @IdRes public static final int layout_wechat_monments = 3007;
        @IdRes public static final int patient_layout = 3008;
        @IdRes public static final int progress_content_show = 3009;
        @IdRes public static final int progress_show = 3010;
        /**
         * wechat_share takes 3011, the highest id. The next appended id would be 3012, a value no
         * class in this file uses; menu begins at 3284.
         */
        @IdRes public static final int wechat_share = 3011;
    }

    /**
     * Dimens take 1439–1617, 179 entries in ASCII order. They sit above bool's 1032 and below
     * drawable's 1824.
     */
    public static final class dimen {
        /**
         * The abc_ dimens take 1439–1518, eighty entries. action_bar_size follows at 1519 because
         * "ab" sorts before "ac".
         */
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
        /**
         * The four abc_dialog_fixed_ dimens take 1468–1471, in the order height_major,
         * height_minor, width_major, width_minor.
         */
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
        @DimenRes
        public static final int abc_switch_padding=1500;
        /**
         * The abc_text_size_ dimens take 1501–1518. abc_text_size_title_material (1517) precedes
         * abc_text_size_title_material_toolbar (1518), which is its prefix extended.
         */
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
        /**
         * The cardview_ dimens take 1527–1529. chat_order_item_text_width (1530) and
         * chat_order_type (1531) follow because 'c','a' sorts before 'c','h'.
         */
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
        /**
         * The design_ dimens take 1544–1589, grouped by the word after "design_": appbar,
         * bottom_navigation, bottom_sheet, fab, navigation, snackbar, tab and textinput.
         */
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
        /**
         * disabled_alpha_material_dark (1590) and _light (1591) are distinct from the
         * abc_disabled_ pair at 1480 and 1481.
         */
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
        /**
         * The highlight_ and hint_ alpha dimens take 1598–1604 in ASCII order. hint_alpha sorts
         * before hint_pressed.
         */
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
         * mtrl_alert_dialog_background_inset_bottom is 1617, the highest dimen value. The next
         * value in the file, at drawable, is 1824.
         */
        @DimenRes
        public static final int mtrl_alert_dialog_background_inset_bottom=1617;
    }

    /**
     * Bools take 1027–1032. 1027 is one above attr's last value, zoomEnabled at 1026.
     */
    public static final class bool {
        /**
         * abc_action_bar_embed_tabs (1027) sorts first. The three abc_config_ entries (1029–1031)
         * come between abc_allow_stacked_button_bar and mtrl_btn_textappearance_all_caps.
         */
        @BoolRes public static final int abc_action_bar_embed_tabs=1027;
        @BoolRes public static final int abc_allow_stacked_button_bar=1028;
        @BoolRes public static final int abc_config_actionMenuItemAllCaps=1029;
        @BoolRes public static final int abc_config_closeDialogWhenTouchOutside=1030;
        @BoolRes public static final int abc_config_showMenuShortcutsWhenKeyboardPresent=1031;
        @BoolRes public static final int mtrl_btn_textappearance_all_caps=1032;
    }

    /**
     * Attrs take 51–393 and then 734–1026, with names in ASCII order. The one exception in
     * declaration order is the first field, whose value belongs inside the first run.
     */
    public static final class attr {
        /**
         * contentInsetStartWithNavigation is declared first, but its value, 272, sits between
         * contentInsetStart (271) and contentPadding (273), where its name falls in ASCII order.
         * Reordering the declaration would not change any value.
         */
        @AttrRes public static final int contentInsetStartWithNavigation=272;
        /**
         * The sequence starts at 51, one above array's last value, 50. The action-prefixed attrs
         * run to actionViewClass at 84.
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
         * alpha (92) precedes alphabeticModifiers (93) because a name sorts before longer names it
         * prefixes.
         */
        @AttrRes public static final int alpha=92;
        @AttrRes public static final int alphabeticModifiers=93;
        @AttrRes public static final int altSrc=94;
        @AttrRes public static final int amPmBackgroundColor=95;
        @AttrRes public static final int amPmTextColor=96;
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
         * The behavior_ attrs take 132–142, ordered by the word after the underscore.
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
        /**
         * borderWidth (143) precedes borderlessButtonStyle (144), because uppercase 'W' (0x57)
         * sorts before lowercase 'l' (0x6C).
         */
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
        /**
         * color (227) is followed by its colorX variants up to colorSwitchThumbNormal (248), each
         * a separate constant.
         */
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
        @AttrRes public static final int commonItemSubImage=254;
        @AttrRes public static final int commonItemSubImageHeight=255;
        @AttrRes public static final int commonItemSubImageIsCircle=256;
        @AttrRes public static final int commonItemSubImageWidth=257;
        @AttrRes public static final int commonItemValue=258;
        /**
         * constraintSet (259) through constraints (264) show the underscore rule:
         * constraintSetStart (261) precedes constraint_referenced_ids (262), and
         * constraint_referenced_tags (263) precedes constraints (264).
         */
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
         * contentInsetStart is 271 and the next line jumps to 273. The value 272 in between
         * belongs to contentInsetStartWithNavigation, declared at the top of this class.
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
        /**
         * drag_edge (333) follows dragThreshold (332) because 'T' sorts before '_'. It precedes
         * drawPath (334) because 'g' sorts before 'w'.
         */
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
         * The etv_ attrs take 370–383. The last four, 380–383, share names with the styleable
         * ExpandableTextView entries at 5164–5167, an offset of 4784 for each pair.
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
         * extendMotionSpec is 393, the end of the first run. The next declaration is
         * placeholderText at 734.
         */
        @AttrRes public static final int extendMotionSpec=393;
        /**
         * The second run starts at 734 and continues without gaps to zoomEnabled at 1026, 293
         * entries.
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
        /**
         * The rollviewpager_ attrs take 766–774, in ASCII order from hint_alpha to play_delay.
         */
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
        /**
         * show_mode (800) follows showTitle (799), because uppercase letters sort before '_'.
         */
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
        /**
         * The state_ attrs take 824–829, in ASCII order of the state word.
         */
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
        /**
         * The tcv attrs take 879–894. The styleable TagCloudView entries have the same sixteen
         * suffixes in the same order at 5794–5809.
         */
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
        /**
         * text is 898 here and 2868 in the id class. textAllCaps (899) and the textAppearance
         * attrs (900–921) follow.
         */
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
        /**
         * The four toggleItem attrs take 962–965. The styleable ToggleItemLayout entries with the
         * same suffixes take 5902–5905.
         */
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
        /**
         * The wheelview_ attrs take 1006–1012. The styleable pickerview_wheelview_ entries take
         * 5983–5989, so each pair differs by 4977.
         */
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
        /**
         * The window attrs take 1013–1022. windowActionBar (1013) precedes windowActionBarOverlay
         * (1014) by the prefix rule.
         */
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
         * zoomEnabled is 1026, the highest attr value. bool continues at 1027.
         */
        @AttrRes
        public static final int zoomEnabled = 1026;
    }

    /**
     * Anims take 1–47, the lowest values in the file. array continues at 48.
     */
    public static final class anim {
        /**
         * The abc_ anims take 1–12, in ASCII order from abc_fade_in to abc_tooltip_exit.
         */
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
        /**
         * The btn_checkbox_ and btn_radio_ anims take 15–26. btn_checkbox_to_checked sorts before
         * btn_checkbox_to_unchecked, and to_off before to_on.
         */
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
        /**
         * The design_ anims take 27–32, grouped by bottom_sheet, fab and snackbar.
         */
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
        /**
         * The fragment_ anims take 33–39. fragment_fast_out_extra_slow_in (37) falls between the
         * fade and open pairs by ASCII order.
         */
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
        /**
         * The pickerview_ anims take 43–46. update_loading_progressbar_anim (47) ends the class.
         */
        @AnimRes
        public static final int pickerview_dialog_scale_in = 43;
        @AnimRes
        public static final int pickerview_dialog_scale_out = 44;
        @AnimRes
        public static final int pickerview_slide_in_bottom = 45;
        @AnimRes
        public static final int pickerview_slide_out_bottom = 46;
        @AnimRes
        public static final int update_loading_progressbar_anim = 47;
    }

    /**
     * Arrays take 48–50, directly after anim's 47 and before attr's 51, which gives three
     * consecutive numbers for three labels_ names in ASCII order.
     */
    public static final class array {
        @ArrayRes
        public static final int labels_month = 48;
        @ArrayRes
        public static final int labels_sex = 49;
        @ArrayRes
        public static final int labels_weekday = 50;
    }
}
