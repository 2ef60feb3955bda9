/*
 * Doctor certification data that the edit page mutates in place. setAddress updates all six area
 * fields together, and clears the hospital when the area really changes, notifying an optional
 * listener. isAreaEmpty, isEmpty and isEnable derive form state from the same fields. toJson
 * serialises the object with the shared Gson instance.
 */
package com.kw13.app.model.response

import com.zenlenix.utils.GsonUtils
import com.kw13.app.model.bean.City
import com.kw13.app.model.bean.Province
import com.kw13.app.model.bean.Zone

/**
 * 已保存的认证资料; 编辑页直接修改它, 提交时再转成 DoctorCertRequestBean
 */
class DoctorCertResponseBean {
    var avatar: String? = null
    var name: String? = null
    var sex: String? = null
    var province: String? = null
    var province_id: Int = 0
    var city: String? = null
    var city_id: Int = 0
    var zone: String? = null
    var zone_id: Int = 0
    var hospital: String? = null
    var hospital_id: Int = 0
    var department: String? = null
    var department_id: Int = 0
    var title: String? = null
    var professional_title_id: Int = 0
    var description: String? = null
    /**
     * Never null, so isEmpty and isEnable can call isEmpty and isNotEmpty on it directly.
     */
    var skills: ArrayList<DoctorSkill.DoctorSkillsBean> = arrayListOf()
    var doctor_practicing_pic: ArrayList<String>? = null
    var doctor_qualification_pic: ArrayList<String>? = null
    var professional_qualification_pic: ArrayList<String>? = null
    var id_card_pic: ArrayList<String>? = null

    /**
     * 本地选择的新头像, 尚未上传
     */
    var selectIcon: String = ""

    /**
     * Serialises this whole object, including selectIcon, with the shared Gson instance.
     */
    fun toJson(): String = GsonUtils.getGson().toJson(this)

    /**
     * JVM-transient, so Gson with default settings leaves the listener out of toJson.
     */
    @Transient
    private var onHospitalClear: (() -> Unit)? = null

    /**
     * 地区改变时医院随之清空
     */
    fun setOnHospitalClearListener(listener: () -> Unit) {
        onHospitalClear = listener
    }

    fun setAddress(p: Province, c: City, z: Zone) {
        // Compared before the fields are overwritten; moving this line below the assignments would
        // make changed always false.
        val changed = province_id != p.id || city_id != c.id || zone_id != z.id
        province = p.name
        province_id = p.id
        city = c.name
        city_id = c.id
        zone = z.name
        zone_id = z.id
        // Example: ids 1/2/3 replaced by 1/2/4 with hospital_id 7 clears the hospital and fires
        // the listener. Choosing 1/2/3 again keeps the hospital. An area change with no hospital
        // set fires nothing.
        if (changed && (!hospital.isNullOrEmpty() || hospital_id != 0)) {
            hospital = null
            hospital_id = 0
            onHospitalClear?.invoke()
        }
    }

    /**
     * Any id that is 0 or negative counts as unset; province 5, city 6, zone 0 is still empty.
     */
    fun isAreaEmpty(): Boolean = province_id <= 0 || city_id <= 0 || zone_id <= 0

    /**
     * isEmpty and isEnable are not opposites. With only a name filled, isEmpty is false, and
     * isEnable is also false because sex and the other required fields are still missing. Neither
     * of them checks description, and isEmpty tests the hospital name but not hospital_id.
     */
    fun isAreaNotEmpty(): Boolean = !isAreaEmpty()

    /**
     * 除简介外什么都没有填
     */
    fun isEmpty(): Boolean = selectIcon.isEmpty() && avatar.isNullOrEmpty() && name.isNullOrEmpty() &&
            sex.isNullOrEmpty() && isAreaEmpty() && hospital.isNullOrEmpty() && department_id == 0 &&
            professional_title_id == 0 && skills.isEmpty()

    /**
     * 必填项都已填写时才可提交
     */
    fun isEnable(): Boolean = (selectIcon.isNotEmpty() || !avatar.isNullOrEmpty()) && !name.isNullOrEmpty() &&
            !sex.isNullOrEmpty() && isAreaNotEmpty() && !hospital.isNullOrEmpty() && department_id != 0 &&
            professional_title_id != 0 && skills.isNotEmpty()
}
