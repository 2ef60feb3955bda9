/*
 * Carries imported prescription templates between screens as a Parcelable, together with their
 * herb, medicine and product lists and the usage and comment texts. A Parcel stores no field
 * names, so writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.kw13.app.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 导入的处方模板; handed back from the template list as the "loadTemplateResult" extra.
 */
public class LoadPTemplates implements Parcelable {
    public List<PTemplateBean> prescriptionTemplates;
    public List<HerbsBean> herbs;
    public List<MedicineBean> medicines;
    public List<CpmBean> products;
    public String usage_medicine_timing;
    public List<String> usage_taboo;
    public String usage_others;
    public String usage_decoction;
    public String comment;
    public String service_comment;

    public LoadPTemplates() {
    }

    /**
     * Reads each field in exactly the order writeToParcel writes it. A new field must be added at
     * the same position in both methods, or every later read lands on the wrong bytes.
     */
    protected LoadPTemplates(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so an absent list stays
        // null after the round trip instead of becoming empty.
        prescriptionTemplates = in.createTypedArrayList(PTemplateBean.CREATOR);
        herbs = in.createTypedArrayList(HerbsBean.CREATOR);
        medicines = in.createTypedArrayList(MedicineBean.CREATOR);
        products = in.createTypedArrayList(CpmBean.CREATOR);
        usage_medicine_timing = in.readString();
        usage_taboo = in.createStringArrayList();
        usage_others = in.readString();
        usage_decoction = in.readString();
        comment = in.readString();
        service_comment = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(prescriptionTemplates);
        dest.writeTypedList(herbs);
        dest.writeTypedList(medicines);
        dest.writeTypedList(products);
        dest.writeString(usage_medicine_timing);
        dest.writeStringList(usage_taboo);
        dest.writeString(usage_others);
        dest.writeString(usage_decoction);
        dest.writeString(comment);
        dest.writeString(service_comment);
    }

    /**
     * None of the written values is a file descriptor, so there are no content flags to report.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform calls this creator to rebuild single instances and arrays when a Parcel holding
     * this type is read back.
     */
    public static final Creator<LoadPTemplates> CREATOR = new Creator<LoadPTemplates>() {
        @Override
        public LoadPTemplates createFromParcel(Parcel in) {
            return new LoadPTemplates(in);
        }

        @Override
        public LoadPTemplates[] newArray(int size) {
            return new LoadPTemplates[size];
        }
    };
}
