package com.kw13.app.model.response;

import com.kw13.lib.model.inquiry.InquiryDetailsBean;
import com.kw13.lib.model.inquiry.InquirySubQuestions;

import java.util.List;

/**
 * 问诊单详情
 */
public class GetInquiryDetail {
    public InquiryDetailsBean.PatientInfo patientInfo;
    /** The questions with the patient's answers. */
    public List<InquirySubQuestions> questions;
}
