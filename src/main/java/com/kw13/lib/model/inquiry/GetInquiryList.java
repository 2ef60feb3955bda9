package com.kw13.lib.model.inquiry;

import java.util.List;

/**
 * An inquiry form: its name and its questions, the basic (system) ones apart.
 */
public class GetInquiryList {

    public String inquiry_name;
    public Questions questions;

    public static class Questions {
        public List<InquirySubQuestions> systemList;
        public List<InquirySubQuestions> questions;
    }
}
