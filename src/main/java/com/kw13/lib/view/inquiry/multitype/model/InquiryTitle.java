package com.kw13.lib.view.inquiry.multitype.model;

/**
 * The main title row of an inquiry form. The shown title may carry a prefix that copying leaves
 * out.
 */
public class InquiryTitle {

    private final String title;
    private final String copyTitle;

    public InquiryTitle(String title, String copyTitle) {
        this.title = title;
        this.copyTitle = copyTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getCopyTitle() {
        return copyTitle;
    }
}
