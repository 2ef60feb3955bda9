/*
 * Maps each preparation-method name to a HerbUsage that pairs internal and external Usage entries
 * with a dosage code and an estimate code, falling back to a shared default for unknown names.
 * estimateDay turns a herb weight and a four-number array into a count, or a "min-max" range of
 * counts, chosen by the instance's estimate code. buildSpecification rounds the weights, pairs
 * them with the reduction percentages and a specification name, and feeds both text builders. One
 * builder marks the colored parts with HTML color markup and the other with ForegroundColorSpans.
 */
package com.kw13.app.decorators.prescription.online

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.zenlenix.utils.lang.StringUtils
import com.kw13.app.DoctorApp
import com.kw13.app.R
import com.kw13.app.extensions.formatRoundHalfUp

/**
 * estimate is private and is read only by estimateDay, where it picks the calculation branch.
 */
class HerbUsage(
    val usageIn: Usage, val usageOut: Usage,
    val dosage: Int, private val estimate: Int
) {
    class Usage(val type: Int, val name: String) {
        companion object {
            const val TYPE_TEXT_IN = "内服"
            const val TYPE_TEXT_IN_TEA = "冲服"
            const val TYPE_TEXT_OUT = "外用"

            const val TYPE_IN = 0
            const val TYPE_OUT = 1

            /**
             * Only the exact external text maps to TYPE_OUT, so null, unknown text and the tea
             * text all give TYPE_IN.
             */
            fun getType(typeName: String?) = if (typeName == TYPE_TEXT_OUT) TYPE_OUT else TYPE_IN
        }
    }

    /**
     * Any value other than TYPE_IN, not only TYPE_OUT, yields the second text.
     */
    fun getUsageText(usageType: Int) = if (usageType == Usage.TYPE_IN) "服用" else "使用"

    object Dosage {
        const val TYPE_1 = 0
        const val TYPE_2 = 1
        const val TYPE_3 = 2
    }

    /**
     * TYPE_EMPTY matches no branch in estimateDay, so it gives null unless the caller passes a
     * nonzero loss range.
     */
    object Estimate {
        const val TYPE_EMPTY = -1
        const val TYPE_1 = 0
        const val TYPE_2 = 1
        const val TYPE_3 = 2
        const val TYPE_4 = 4
    }

    /**
     * Checks run in order: the fixed TYPE_1 and TYPE_3 factors win over a caller loss range, which
     * in turn wins over the TYPE_4 and TYPE_2 default ranges.
     */
    fun estimateDay(weight: Float, data: IntArray, lossMin: Int, lossMax: Int): String? {
        // Truncates toward zero, for example weight 300 with data [1,2,10,5] gives 300/5/10*2 =
        // 12.
        fun estimateFun(weight: Float, data: IntArray): Int = (weight / data[3] / data[2] * data[1]).toInt()
        /**
         * 按损耗百分比区间估算，结果为 "最小-最大"
         */
        fun estimateAllFun(weight: Float, data: IntArray, estimateMin: Int, estimateMax: Int): String? {
            // min uses the larger loss and so the smaller remaining weight, for example weight
            // 100, data[0]=1 and a 10–30 range give 70 for min and 90 for max before estimateFun.
            var min = estimateFun(weight * data[0] * (100 - estimateMax) / 100f, data)
            var max = estimateFun(weight * data[0] * (100 - estimateMin) / 100f, data)
            return when {
                // Both zero gives null, only min zero gives just max, and equal values collapse to
                // one number.
                min == 0 && max == 0 -> null
                min == 0 && max != 0 -> {
                    max.toString()
                }
                min == max -> {
                    min.toString()
                }
                else -> {
                    "$min-$max"
                }
            }
        }
        if (data.size != 4) {
            return null// 异常数据
        }
        // Rejecting zeros keeps estimateFun from dividing by data[3] or data[2] when either is
        // zero.
        if (data.any { it == 0 }) {
            return null// 异常数据
        }
        return when {
            estimate == Estimate.TYPE_1 -> {
                // TYPE_1 keeps 75% of weight*data[0] and TYPE_3 keeps 7.5%, for example 100*1*0.75
                // = 75 before estimateFun.
                val c = weight * data[0] * 0.75f
                estimateFun(c, data).toString()
            }
            estimate == Estimate.TYPE_3 -> {
                val c = weight * data[0] * 0.075f
                estimateFun(c, data).toString()
            }
            lossMin != 0 || lossMax != 0 -> estimateAllFun(weight, data, lossMin, lossMax)
            // The defaults are a 10–30 loss for TYPE_4 and 50–70 for TYPE_2, used only when both
            // caller losses are zero.
            estimate == Estimate.TYPE_4 -> estimateAllFun(weight, data, 10, 30)
            estimate == Estimate.TYPE_2 -> estimateAllFun(weight, data, 50, 70)
            else -> null
        }
    }

    companion object {
        /**
         * Index order matters: the map, getSpecificationName and isDosageTypeLoss all refer to
         * entries by position, so reordering changes all three.
         */
        val methodNames = listOf("自煎", "代煎", "颗粒", "汤包", "茶包", "打粉", "膏方/罐", "膏方/包", "素丸", "小蜜丸", "浓缩丸", "水蜜丸", "大蜜丸")
        private val internalUse = Usage(Usage.TYPE_IN, Usage.TYPE_TEXT_IN)
        private val externalUse = Usage(Usage.TYPE_OUT, Usage.TYPE_TEXT_OUT)
        private val infusionUse = Usage(Usage.TYPE_IN, Usage.TYPE_TEXT_IN_TEA)
        private val herbUsageByMethod = hashMapOf(
                methodNames[0] to HerbUsage(internalUse, externalUse, Dosage.TYPE_1, Estimate.TYPE_EMPTY),//自煎
                methodNames[1] to HerbUsage(internalUse, externalUse, Dosage.TYPE_3, Estimate.TYPE_EMPTY),//代煎
                methodNames[2] to HerbUsage(internalUse, externalUse, Dosage.TYPE_3, Estimate.TYPE_EMPTY),//颗粒
                methodNames[3] to HerbUsage(internalUse, externalUse, Dosage.TYPE_3, Estimate.TYPE_EMPTY),//汤包
                methodNames[4] to HerbUsage(infusionUse, externalUse, Dosage.TYPE_3, Estimate.TYPE_EMPTY),//茶包
                methodNames[5] to HerbUsage(internalUse, externalUse, Dosage.TYPE_2, Estimate.TYPE_4),//打粉
                methodNames[6] to HerbUsage(internalUse, externalUse, Dosage.TYPE_2, Estimate.TYPE_2),//膏方/罐
                methodNames[7] to HerbUsage(internalUse, externalUse, Dosage.TYPE_2, Estimate.TYPE_2),//膏方/包
                methodNames[8] to HerbUsage(internalUse, externalUse, Dosage.TYPE_2, Estimate.TYPE_1),//素丸
                methodNames[9] to HerbUsage(internalUse, externalUse, Dosage.TYPE_2, Estimate.TYPE_1),//小蜜丸
                methodNames[10] to HerbUsage(internalUse, externalUse, Dosage.TYPE_2, Estimate.TYPE_1),//浓缩丸
                methodNames[11] to HerbUsage(internalUse, externalUse, Dosage.TYPE_2, Estimate.TYPE_1),//水蜜丸
                methodNames[12] to HerbUsage(internalUse, externalUse, Dosage.TYPE_2, Estimate.TYPE_3)//大蜜丸
        )

        val DEFAULT_USAGE = HerbUsage(internalUse, externalUse, Dosage.TYPE_1, Estimate.TYPE_EMPTY)
        /**
         * A null or unknown name returns the one shared DEFAULT_USAGE instance, whose settings
         * match the first method's.
         */
        fun getHerbUsage(name: String?) = herbUsageByMethod[name] ?: DEFAULT_USAGE
        /**
         * 计算重量
         * @return (重量, 规格名, 减少百分比)
         */
        private fun buildSpecification(data: HerbsPageData): Triple<String, String, String>? {
            // Fails only when getSpecificationName yields null, which happens only for a null
            // methodName.
            val psdName = getSpecificationName(data.methodName) ?: return null
            val minWeight = formatRoundHalfUp(data.specificationsMinWeight, 1)//处保留一位小数
            val maxWeight = formatRoundHalfUp(data.specificationsMaxWeight, 1)//处保留一位小数
            val weight: String
            val weightTxtPercent: String
            // Equality is tested after rounding to one decimal, so 12.34 and 12.31 both become
            // 12.3, and then only the minimum percentage is shown.
            if (minWeight == maxWeight) {
                weight = "${minWeight}g"
                weightTxtPercent = "${data.specificationsWeightMin}%"
            } else {
                weight = "${minWeight}g-${maxWeight}g"
                weightTxtPercent = "${data.specificationsWeightMin}%-${data.specificationsWeightMax}%"
            }
            return Triple(weight, psdName, weightTxtPercent)
        }

        fun getSpecificationName(methodName: String?): String? {
            return when {
                // Both paste methods share one specification name, and every other name, null
                // included, passes through unchanged.
                methodName == methodNames[6] || methodName == methodNames[7] -> {
                    "制膏"
                }
                else -> methodName
            }
        }

        /**
         * Colors only the weight and the percentage, and leaves the name uncolored.
         */
        fun getSpecificationTextHtml(data: HerbsPageData): CharSequence? {
            return buildSpecification(data)?.run {
                val weight = first
                val psdName = second
                val weightTxtPercent = third
                "预计总重量：${StringUtils.changeColor("#69B991", weight)}$psdName" +
                        "会减少药材总重量${StringUtils.changeColor("#69B991", weightTxtPercent)}"
            }
        }

        fun getSpecificationTextSpan(data: HerbsPageData): CharSequence? {
            return buildSpecification(data)?.run {
                val weight = first
                val psdName = second
                val weightTxtPercent = third

                // The offsets assume the formatted resource puts the weight after 6 characters and
                // the name 9 characters after the weight. The second span starts where the name
                // ends, so a 5-character weight "12.3g" spans 6–11 and the name starts at 20.
                val weightPercentS = 6
                val weightPercentE = weightPercentS + weight.length
                val psdNameS = weightPercentE + 9
                val psdNameE = psdNameS + psdName.length
                val weightTxtPercentS = psdNameE
                val weightTxtPercentE = weightTxtPercentS + weightTxtPercent.length

                val span = SpannableString(DoctorApp.getInstance().getString(R.string.herbs_specifications_tip, weight, psdName, weightTxtPercent))
                val color = ContextCompat.getColor(DoctorApp.getInstance(), R.color.specifications_weight)
                span.setSpan(ForegroundColorSpan(color), weightPercentS, weightPercentE, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                span.setSpan(ForegroundColorSpan(color), weightTxtPercentS, weightTxtPercentE, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                span
            }
        }

        /**
         * True for index 5 and every later method, exactly the entries whose estimate code in the
         * map is not TYPE_EMPTY.
         */
        fun isDosageTypeLoss(methodName: String?) = when (methodName) {
            methodNames[5], methodNames[6], methodNames[7], methodNames[8], methodNames[9], methodNames[10], methodNames[11], methodNames[12] -> true
            else -> false
        }
    }
}
