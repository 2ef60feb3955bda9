/*
 * Holds one reward task's texts, type code and display flags, and passes them between Android
 * components as a Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, and CREATOR rebuilds instances through that constructor. dialogDesc turns three of
 * the type codes into a fixed payout note for a dialog.
 */
package com.kw13.app.model.bean

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class Task() : Parcelable {
    var title: String? = null
    var desc: String? = null
    var price: String? = null
    var is_need_reward_icon_tip: Boolean = false
    var type: String? = null
    var is_need_popup: Boolean = false
    var is_need_reward_popup: Boolean = false
    var show_novice_guide_tip: Boolean = false
    var task_value: String? = null
    var show_novice_invite_doctor_tip: Boolean = false


    //任务类型对应的奖励
    val dialogDesc: String
        get() {
            // Only three type codes produce text; any other code, including a null type, falls
            // through to the empty string. For example, type "VerifySuccess" returns the second
            // message.
            when (type) {
                TYPE_FIRST_INVITE_DOCTOR -> return "医生认证通过之后到账任务红包可在：我的-积分-积分历史查看"
                TYPE_VERIFY_SUCCESS -> return "资质审核通过之后到账任务红包可在：我的-积分-积分历史查看"
                TYPE_FIRST_COMPLETE_PRESCRIPTION -> return "患者支付之后到账任务红包可在：我的-积分-积分历史查看"
            }
            return ""
        }

    /**
     * This order is the wire format. Strings and single flag bytes are interleaved, so any new
     * field must go at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(price)
        // Each Boolean is written as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        parcel.writeByte((if (is_need_reward_icon_tip) 1 else 0).toByte())
        parcel.writeString(type)
        parcel.writeByte((if (is_need_popup) 1 else 0).toByte())
        parcel.writeByte((if (is_need_reward_popup) 1 else 0).toByte())
        parcel.writeByte((if (show_novice_guide_tip) 1 else 0).toByte())
        parcel.writeString(task_value)
        parcel.writeByte((if (show_novice_invite_doctor_tip) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A mismatch would shift every
     * later read, for example reading a flag byte where type's string was written.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        desc = parcel.readString()
        price = parcel.readString()
        is_need_reward_icon_tip = parcel.readByte() != 0.toByte()
        type = parcel.readString()
        is_need_popup = parcel.readByte() != 0.toByte()
        is_need_reward_popup = parcel.readByte() != 0.toByte()
        show_novice_guide_tip = parcel.readByte() != 0.toByte()
        task_value = parcel.readString()
        show_novice_invite_doctor_tip = parcel.readByte() != 0.toByte()
    }

    companion object {
        const val TYPE_REGISTER_SUCCESS = "RegisterSuccess"
        const val TYPE_SILVER_BEAN_LEVEL = "SilverBeanLevelReward"
        const val TYPE_FIRST_INVITE_DOCTOR = "FirstInvitationDoctor"
        const val TYPE_VERIFY_SUCCESS = "VerifySuccess"
        const val TYPE_FIRST_ADD_PATIENT = "FirstAddPatient"
        const val TYPE_WRITE_PATIENT_ARTICLE = "writePatientArticle"
        const val TYPE_POPUP_MINE = "ClickNoviceInviteDoctorTipPopups"
        const val TYPE_POPUP = "ClickNoviceGuideTipPopups"
        const val TYPE_FIRST_COMPLETE_CONSULT = "FirstCompleteConsult"
        const val TYPE_FIRST_COMPLETE_PRESCRIPTION = "FirstCompletePrescription"
        const val TYPE_FIRST_FORWARD_TEACHING = "FirstForwardTeaching"//第一次发送教学资源给患者

        const val STATUS_UN_FINISHED = "Unfinished"//未完成
        const val STATUS_FINISHED = "FinishedClickRewardPopups"//已完成并且看过toast
        const val STATUS_POPUP_FINISHED = "Finished"

        @JvmField
        val CREATOR: Parcelable.Creator<Task> = object : Parcelable.Creator<Task> {
            override fun createFromParcel(parcel: Parcel): Task {
                return Task(parcel)
            }

            // Returns an array of null slots of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<Task?> {
                return arrayOfNulls(size)
            }
        }
    }
}
