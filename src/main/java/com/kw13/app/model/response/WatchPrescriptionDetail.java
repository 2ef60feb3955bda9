/*
 * Carries a prescription, its state, the doctor's and organization's names and a seal image value
 * as plain public fields, with getters and setters for three of them.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.PrescriptionBean;
import com.kw13.app.model.bean.PrescriptionStateBean;

public class WatchPrescriptionDetail {
    public PrescriptionBean prescription;
    public String doctorName;
    public PrescriptionStateBean prescriptionState;
    public String kw_seal_img;
    public String organizationName;
    public String doctorIsPersonal;

    public String getDoctorName() {
        return this.doctorName;
    }

    public PrescriptionBean getPrescription() {
        return this.prescription;
    }

    public PrescriptionStateBean getPrescriptionState() {
        return this.prescriptionState;
    }

    public void setDoctorName(String str) {
        this.doctorName = str;
    }

    public void setPrescription(PrescriptionBean prescriptionBean) {
        this.prescription = prescriptionBean;
    }

    public void setPrescriptionState(PrescriptionStateBean prescriptionStateBean) {
        this.prescriptionState = prescriptionStateBean;
    }

    /**
     * Prints only prescription, doctorName and prescriptionState, leaving out kw_seal_img,
     * organizationName and doctorIsPersonal; nested objects print through their own toString.
     */
    public String toString() {
        return "WatchPrescriptionDetail{prescription=" + this.prescription + ", doctorName='" + this.doctorName + '\'' + ", prescriptionState=" + this.prescriptionState + '}';
    }
}
