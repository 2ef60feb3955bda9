/*
 * Serializable tree of inquiry questions, in which each department carries a key, value, count and
 * its questions. Each question holds an InquirySubQuestions, which must also be Serializable for
 * the tree to serialize, and an isCheck flag that defaults to false.
 */
package com.kw13.app.model.response

import com.kw13.lib.model.inquiry.InquirySubQuestions

import java.io.Serializable

data class QuestionBase(var department:List<Department>):Serializable{
    data class Department(var key:String, var value:String, var count:Int, var question_list:List<Question>):Serializable{
        data class Question(var id:Int,var department:String,var title:String,var type:String,
                            var doctor_id:Int?,var question:InquirySubQuestions,var tips:String,var isCheck:Boolean=false):Serializable
    }

}
