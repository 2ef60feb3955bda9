/*
 * Mutable counters for pending appointments, comments and questions, each zero until assigned.
 */
package com.kw13.app.model.response

class PatientPending {

    /**
     * apply_appointment : 0
     * patient_comment : 0
     * question : 0
     */
    var apply_appointment: Int = 0
    var patient_comment: Int = 0
    var question: Int = 0
}
