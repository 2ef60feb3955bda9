package com.kw13.lib.view.inquiry.multitype.model;

import android.os.Parcel;

import java.io.Serializable;

/**
 * A labelled choice of an inquiry question, with an optional picture.
 */
public class InquiryLabelImpl implements Serializable {

    public String label;
    public String image;

    public InquiryLabelImpl() {
    }

    protected InquiryLabelImpl(Parcel in) {
        label = in.readString();
        image = in.readString();
    }

    protected void writeLabel(Parcel dest) {
        dest.writeString(label);
        dest.writeString(image);
    }
}
