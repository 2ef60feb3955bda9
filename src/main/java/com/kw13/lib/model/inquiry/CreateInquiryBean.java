package com.kw13.lib.model.inquiry;

/**
 * Reply of creating an inquiry code; callers only wait for success.
 */
public class CreateInquiryBean {
}
