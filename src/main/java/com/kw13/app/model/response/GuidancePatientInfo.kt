/*
 * Serializable response carrying an optional patient record whose Info can be turned into a
 * PatientBean.
 */
package com.kw13.app.model.response

import com.zenlenix.utils.SafeValueUtils
import com.kw13.app.model.bean.PatientBean
import java.io.Serializable

data class GuidancePatientInfo(var info:Info?):Serializable{

    data class Info(var age:Int,
                    var age_month :Int,
                    var sex:String,
                    var sex_desc:String,
                    var desc:String,
                    var name:String,
                    var id:Int,
                    var phone:String) :Serializable{

        fun toPatient():PatientBean{
            // Age is passed twice: once converted by SafeValueUtils.getString, and once joined
            // with the months, so age 3 with age_month 5 gives "3,5".
            return PatientBean(id.toString(),name,phone,
                SafeValueUtils.getString(age), "$age,$age_month", sex)
        }
    }
}
