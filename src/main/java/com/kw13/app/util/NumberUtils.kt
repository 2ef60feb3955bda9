package com.kw13.app.util

object NumberUtils {

    private val DIGITS = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")

    /**
     * Writes 0 to 99 in Chinese numerals: 2 is "二", 10 "十", 12 "十二", 20 "二十", 35 "三十五".
     * Larger numbers are written with Arabic digits.
     */
    fun numberToChinese(number: Int): String {
        if (number < 0 || number > 99) {
            return number.toString()
        }
        if (number < 10) {
            return DIGITS[number]
        }
        val tens = number / 10
        val ones = number % 10
        return (if (tens == 1) "" else DIGITS[tens]) + "十" + (if (ones == 0) "" else DIGITS[ones])
    }
}
