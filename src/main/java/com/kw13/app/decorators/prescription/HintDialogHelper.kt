/*
 * Every key starts at false. The map is public and mutable, so callers set the flags directly and
 * the values last only while the process lives.
 */
package com.kw13.app.decorators.prescription

/**
 * 在内存中记录各类提示是否不再需要显示
 */
object HintDialogHelper {
    const val MANUFACTURE_METHOD = "manufacture_method" // 炮制方法
    const val LACK_MEDICINE = "lack_medicine" // 缺药提醒
    const val SPECIFICATION_CHANGE = "specification_change" // 机制量变更
    val hintStates = hashMapOf<String, Boolean>()
    init {
        hintStates[MANUFACTURE_METHOD] = false
        hintStates[LACK_MEDICINE] = false
        hintStates[SPECIFICATION_CHANGE] = false
    }
}
