/*
 * Holds certificate picture strings in two separate places: in-memory vars, which clearPic resets,
 * and a private SharedPreferences file, which the save and load functions use. The two are not
 * linked: the savers never set the vars, and loadPicList reads only the preferences. The
 * preferences are fetched from the DoctorApp instance on every access, so that instance must
 * already exist.
 */
package com.kw13.app.decorators.certificate

import android.content.Context
import android.content.SharedPreferences
import com.kw13.app.DoctorApp

object CertWorkPicSaveUtil {
    const val SP_NAME = "work_pic"
    const val KEY_PRACTICING0 = "practicing0"
    const val KEY_PRACTICING1 = "practicing1"
    const val KEY_ID_CARD_PIC = "idCardPic1"
    const val KEY_QUALIFICATION = "qualification"
    const val KEY_PROFESSIONAL_QUALIFICATION = "professional_qualification"
    var practicingPic0 = ""
    var practicingPic1 = ""
    var idCardPic = ""
    var qualificationPic = ""
    var professionalQualificationPic = ""

    /**
     * Only the in-memory fields are reset; values already stored in preferences are kept.
     */
    fun clearPic() {
        practicingPic0 = ""
        practicingPic1 = ""
        idCardPic = ""
        qualificationPic = ""
        professionalQualificationPic = ""
    }

    /**
     * A key that was never saved comes back as an empty string, so a fresh install yields a
     * PicList of five empty strings.
     */
    fun loadPicList(): PicList {
        val pic = PicList()
        pic.practicing0 = loadPic(KEY_PRACTICING0)
        pic.practicing1 = loadPic(KEY_PRACTICING1)
        pic.idCardPic = loadPic(KEY_ID_CARD_PIC)
        pic.qualification = loadPic(KEY_QUALIFICATION)
        pic.professionalQualification = loadPic(KEY_PROFESSIONAL_QUALIFICATION)
        return pic
    }

    /**
     * Any index other than 0 or 1 is silently ignored.
     */
    fun savePracticing(pic: String, index: Int) {
        when (index) {
            0 -> savePic(KEY_PRACTICING0, pic)
            1 -> savePic(KEY_PRACTICING1, pic)
        }
    }

    fun saveProfessionalQualification(pic: String) {
        savePic(KEY_PROFESSIONAL_QUALIFICATION, pic)
    }

    fun saveQualification(pic: String) {
        savePic(KEY_QUALIFICATION, pic)
    }

    private fun savePic(key: String, value: String) {
        // apply() writes to disk asynchronously, but the in-memory preferences update at once, so
        // an immediate loadPic sees the new value.
        preferences.edit().putString(key, value).apply()
    }

    private fun loadPic(key: String): String {
        // getString is declared nullable, so the elvis operator keeps the result non-null.
        return preferences.getString(key, "") ?: ""
    }

    private val preferences: SharedPreferences
        get() = DoctorApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    class PicList {
        var practicing0 = ""
        var practicing1 = ""
        var idCardPic = ""
        var qualification = ""
        var professionalQualification = ""
    }
}
