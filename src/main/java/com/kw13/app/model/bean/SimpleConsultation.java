/*
 * Simple inquiry answers held as strings, using the same field names as PrescriptionBean.Inquiry;
 * Serializable, so a form can be passed whole.
 */
package com.kw13.app.model.bean;

import java.io.Serializable;

/**
 * 简易问诊单
 */
public class SimpleConsultation implements Serializable {
    public String drug_allergy;
    public String gestation_lactation;
    public String is_fever;
    public String is_hypertension;
    public String is_diabetes;
    public String is_myocardial_ischemia;
    public String is_ear_fluid_flow;
    public String is_ear_surgery;
    public String is_profession_fitting;
    public String is_malaise;
    public String malaise_detail;
}
