/*
 * Holds a fixed table of herb pairings and reports which of them occur in a prescription. Each row
 * has a key herb, a label and a list of partner herbs. Callers pass HerbsBean lists, or text
 * already built by combList, in which each name is wrapped as "[name]" and joined with "_". Each
 * row's getFWName then scans that text with substring checks. The table is filled once in the
 * companion init block, and its order sets the order of every result.
 */
package com.kw13.app.model.bean

import com.zenlenix.interfaces.Converter
import com.zenlenix.utils.lang.CheckUtils
import com.zenlenix.utils.lang.ListUtils

/**
 * One table row: name is the key herb, type is the label placed between it and the matched
 * partners, and fwArray lists the partners.
 */
class O18Fan19Wei(
  var name: String,
  var type: String,
  vararg fwArray: String
) {

  val fwArray = fwArray
  /**
   * Bracketed forms are computed once at construction, so a lookup only runs contains checks; the
   * brackets stop partial matches, e.g. "[甘遂]" is not found in "[制甘遂]".
   */
  var combName: String = comb(name)
  var fwCombArray: Array<String> = Array(fwArray.size) {idx ->
    comb(fwArray[idx])
  }

  /**
   * Returns "" unless the key herb and at least one partner are present. Example: for text
   * "[甘草]_[海藻]_[芫花]" the 甘草 row builds "海藻、芫花", then "反海藻、芫花", then with showName "甘草反海藻、芫花", and
   * with full "「甘草反海藻、芫花」".
   */
  internal fun getFWName(medicineText: String, showName: Boolean, full: Boolean): String {
    if (!medicineText.contains(combName)) {
      return ""
    }

    var sb = StringBuilder()
    for (i in 0 until fwArray.size) {
      var fwComb = fwCombArray[i]
      if (medicineText.contains(fwComb)) {
        sb.append(fwArray[i]).append("、")
      }
    }
    if (sb.isNotEmpty()) {
      // Drops the trailing separator left by the loop; this runs only when something matched, so
      // the builder is never empty here.
      sb.deleteCharAt(sb.length - 1)
      // Prefixes are inserted at index 0 in reverse reading order: type, then name, then the
      // opening mark.
      sb.insert(0, type)
      if (showName) sb.insert(0, name)
      if (full) sb.insert(0, "「").append("」")
    }
    return sb.toString()
  }

  companion object {

    private val _18Fan19WeiList = ArrayList<O18Fan19Wei>()

    internal fun comb(name: String): String {
      return String.format("[%s]", name)
    }

    /**
     * Builds the text getFWName searches, e.g. "[人参]_[丹参]"; throws NullPointerException if any
     * herb's name is null.
     */
    fun combList(medicines: List<HerbsBean>): String {
      return medicines.joinToString("_") {
        m -> comb(m.name!!)
      }
    }

    /**
     * Checks every row against the whole prescription, joins the full, marked results with spaces
     * and trims the outer whitespace.
     */
    fun get18Fan19Wei(medicineVOList: ArrayList<HerbsBean>): String {
      if (!CheckUtils.isAvailable(medicineVOList)) {
        return ""
      }
      val mz = combList(medicineVOList)
      return ListUtils.join(_18Fan19WeiList, " ", object :
          Converter.StringConverter<O18Fan19Wei> {
        override fun convert(wei: O18Fan19Wei): String {
          return wei.getFWName(mz, true, true)
        }
      }).trim()
    }

    /**
     * Same scan, but keeps one string per matching row, without the 「」 marks or empty results.
     */
    fun get18Fan19WeiList(medicineVOList: List<HerbsBean>): List<String> {
      if (!CheckUtils.isAvailable(medicineVOList)) {
        return listOf()
      }
      val mz = combList(medicineVOList)
      return _18Fan19WeiList.map { wei -> wei.getFWName(mz, true, false) }
          .filter { wei -> wei != "" }
    }

    /**
     * Expects text in combList form and checks only rows whose name equals the given herb; a name
     * can have several rows, e.g. 川乌 has one per label, so results are joined with "；".
     */
    fun get18Fan19Wei(medicineCombText: String, name: String): String {
      if (!CheckUtils.isAvailable(medicineCombText)) {
        return ""
      }
      var list = ArrayList<String>(2)
      _18Fan19WeiList.forEach { e ->
        if (e.name == name) {
          var fanwei = e.getFWName(medicineCombText, false, false)
          if (CheckUtils.isAvailable(fanwei)) {
            list.add(fanwei)
          }
        }
      }
      return ListUtils.join(list, "；")
    }

    /**
     * Rows are only appended here; each spelling variant needs its own row because matching
     * compares exact bracketed names.
     */
    init {
      _18Fan19WeiList.add(O18Fan19Wei("甘草", "反", "制甘遂", "海藻", "甘遂", "京大戟", "芫花"))
      _18Fan19WeiList.add(O18Fan19Wei("炙甘草", "反", "制甘遂", "海藻", "甘遂", "京大戟", "芫花"))
      _18Fan19WeiList.add(O18Fan19Wei("甘草（道地野生）", "反", "制甘遂", "海藻", "甘遂", "京大戟", "芫花"))
      _18Fan19WeiList.add(O18Fan19Wei(
          "乌头", "反", "半夏", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏", "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉", "贝母",
          "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"))
      _18Fan19WeiList.add(O18Fan19Wei(
          "川乌", "反", "半夏", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏", "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉", "贝母",
          "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"))
      _18Fan19WeiList.add(O18Fan19Wei(
          "附子", "反", "半夏", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏", "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉", "贝母",
          "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"))
      _18Fan19WeiList.add(O18Fan19Wei(
          "生附子", "反", "半夏", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏", "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉", "贝母",
          "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"))
      _18Fan19WeiList.add(O18Fan19Wei(
          "制附子", "反", "半夏", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏", "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉",
          "贝母", "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"))
      _18Fan19WeiList.add(O18Fan19Wei(
          "制草乌", "反", "半夏", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏", "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉", "贝母",
          "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"))
      _18Fan19WeiList.add(O18Fan19Wei("制川乌", "反", "半夏", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏",
          "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉", "贝母", "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"))
      _18Fan19WeiList.add(O18Fan19Wei("草乌", "反", "半夏", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏",
          "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉", "贝母", "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"))
      _18Fan19WeiList.add(O18Fan19Wei("黑顺片", "反", "半夏", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏",
          "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉", "贝母", "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"))
      _18Fan19WeiList.add(O18Fan19Wei(
          "炮天雄", "反", "半夏", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏", "瓜蒌", "瓜蒌皮", "瓜蒌子", "天花粉", "贝母",
          "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"))

      // Its bracketed name differs from the 制附子 row, so this row is matched on its own.
      _18Fan19WeiList.add(O18Fan19Wei("制附子(先)", "反", "法半夏"))

      _18Fan19WeiList.add(O18Fan19Wei("藜芦", "反", "人参", "南沙参", "北沙参", "丹参", "玄参", "苦参", "细辛", "芍药（赤芍、白芍）", "赤芍", "白芍"))

      _18Fan19WeiList.add(O18Fan19Wei("白附片", "反", "半夏", "清半夏", "姜水半夏", "姜半夏", "法半夏", "生半夏", "瓜蒌",
          "瓜蒌皮", "瓜蒌子", "天花粉", "贝母", "川贝母", "平贝母", "土贝母", "浙贝母", "白蔹", "白及"))

      _18Fan19WeiList.add(O18Fan19Wei("玄明粉", "畏", "醋三棱", "三棱"))
      _18Fan19WeiList.add(O18Fan19Wei("芒硝", "畏", "醋三棱", "三棱"))

      _18Fan19WeiList.add(O18Fan19Wei("川乌", "畏", "犀角"))
      _18Fan19WeiList.add(O18Fan19Wei("制草乌", "畏", "犀角"))
      _18Fan19WeiList.add(O18Fan19Wei("制川乌", "畏", "犀角"))
      _18Fan19WeiList.add(O18Fan19Wei("黑顺片", "畏", "犀角"))
      _18Fan19WeiList.add(O18Fan19Wei("炮天雄", "畏", "犀角"))
      _18Fan19WeiList.add(O18Fan19Wei("草乌", "畏", "犀角"))
      _18Fan19WeiList.add(O18Fan19Wei("硫磺", "畏", "朴硝", "芒硝", "玄明粉"))
      _18Fan19WeiList.add(O18Fan19Wei("水银", "畏", "砒霜"))
      _18Fan19WeiList.add(O18Fan19Wei("人参", "畏", "五灵脂", "醋五灵脂"))
      _18Fan19WeiList.add(O18Fan19Wei("人参片", "畏", "五灵脂", "醋五灵脂"))
      _18Fan19WeiList.add(O18Fan19Wei("人参叶", "畏", "五灵脂", "醋五灵脂"))
      _18Fan19WeiList.add(O18Fan19Wei("人参花", "畏", "五灵脂", "醋五灵脂"))
      _18Fan19WeiList.add(O18Fan19Wei("人参须（生晒参须）", "畏", "五灵脂", "醋五灵脂"))
      _18Fan19WeiList.add(O18Fan19Wei("人参（生晒参）条", "畏", "五灵脂", "醋五灵脂"))
      _18Fan19WeiList.add(O18Fan19Wei("猫人参", "畏", "五灵脂", "醋五灵脂"))
      _18Fan19WeiList.add(O18Fan19Wei("人参须", "畏", "五灵脂", "醋五灵脂"))
      _18Fan19WeiList.add(O18Fan19Wei("狼毒", "畏", "密陀僧"))
      _18Fan19WeiList.add(O18Fan19Wei("巴豆", "畏", "牵牛", "牵牛子"))
      _18Fan19WeiList.add(O18Fan19Wei("官桂", "畏", "赤石脂", "煅赤石脂"))
      _18Fan19WeiList.add(O18Fan19Wei("肉桂", "畏", "赤石脂", "煅赤石脂"))
      _18Fan19WeiList.add(O18Fan19Wei("肉桂粉", "畏", "赤石脂", "煅赤石脂"))
      _18Fan19WeiList.add(O18Fan19Wei("桂枝", "畏", "赤石脂", "煅赤石脂"))
      _18Fan19WeiList.add(O18Fan19Wei("丁香", "畏", "郁金", "莪术"))
    }
  }
}
