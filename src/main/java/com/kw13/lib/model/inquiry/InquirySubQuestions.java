package com.kw13.lib.model.inquiry;

import android.os.Parcel;
import android.os.Parcelable;

import com.kw13.lib.view.inquiry.multitype.model.InquiryLabelImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question of an inquiry form, with the patient's answer once filled in. Basic questions come
 * with every form and can't be edited; the doctor adds the others.
 */
public class InquirySubQuestions implements Serializable, Parcelable {

    public static final String TYPE_RADIO = "radio";
    public static final String TYPE_CHECKBOX = "checkbox";
    public static final String TYPE_TEXT = "textarea";
    public static final String TYPE_IMAGE = "image";
    /**
     * The key of a grading question, whose choices are pictures.
     */
    public static final String KEY_GRADE = "grade";

    public int id;
    public String key;
    public String type;
    public String title;
    /**
     * Hint of a text question.
     */
    public String tip;
    public String answer;
    public boolean isRequire;
    public boolean basic;
    public List<Option> options;
    public ImageDemo demo;
    /**
     * The image urls the patient gave for an image question.
     */
    public List<String> image;

    public InquirySubQuestions() {
    }

    protected InquirySubQuestions(Parcel in) {
        id = in.readInt();
        key = in.readString();
        type = in.readString();
        title = in.readString();
        tip = in.readString();
        answer = in.readString();
        isRequire = in.readByte() != 0;
        basic = in.readByte() != 0;
        options = in.createTypedArrayList(Option.CREATOR);
        demo = (ImageDemo) in.readSerializable();
        image = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(key);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(tip);
        dest.writeString(answer);
        dest.writeByte((byte) (isRequire ? 1 : 0));
        dest.writeByte((byte) (basic ? 1 : 0));
        dest.writeTypedList(options);
        dest.writeSerializable(demo);
        dest.writeStringList(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InquirySubQuestions> CREATOR = new Creator<InquirySubQuestions>() {
        @Override
        public InquirySubQuestions createFromParcel(Parcel in) {
            return new InquirySubQuestions(in);
        }

        @Override
        public InquirySubQuestions[] newArray(int size) {
            return new InquirySubQuestions[size];
        }
    };

    public boolean isBasic() {
        return basic;
    }

    /**
     * The title as shown above an answer: a required question is marked with *.
     */
    public String getTitleLabel() {
        return isRequire ? title + "*" : title;
    }

    public ImageDemo getDemo() {
        return demo;
    }

    /**
     * A single (or, with multiple, a multiple) choice question with these choices.
     */
    public static InquirySubQuestions buildChoice(String title, boolean require, ArrayList<String> choices,
                                                  boolean multiple) {
        InquirySubQuestions question = build(multiple ? TYPE_CHECKBOX : TYPE_RADIO, title, require);
        question.options = new ArrayList<>();
        for (String choice : choices) {
            Option option = new Option();
            option.label = choice;
            option.text = choice;
            question.options.add(option);
        }
        return question;
    }

    /**
     * A question answered in free text; tip is the box's hint.
     */
    public static InquirySubQuestions buildTextArea(String title, boolean require, String tip) {
        InquirySubQuestions question = build(TYPE_TEXT, title, require);
        question.tip = tip;
        return question;
    }

    private static InquirySubQuestions build(String type, String title, boolean require) {
        InquirySubQuestions question = new InquirySubQuestions();
        question.type = type;
        question.title = title;
        question.isRequire = require;
        return question;
    }

    /**
     * A choice: label is what the doctor wrote, text what the patient sees.
     */
    public static class Option extends InquiryLabelImpl implements Parcelable {
        public String text;

        public Option() {
        }

        protected Option(Parcel in) {
            super(in);
            text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            writeLabel(dest);
            dest.writeString(text);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }

    /**
     * Example pictures of an image question, with a hint.
     */
    public static class ImageDemo implements Serializable {
        public String tip;
        public List<String> image;
    }
}
