package com.kw13.app.decorators.prescription.tackpic;

import com.kw13.app.model.bean.PatientBean;

/**
 * Gives the patient as entered so far on the photo prescription screen.
 */
public interface PatientResult {
    PatientBean getResult();
}
