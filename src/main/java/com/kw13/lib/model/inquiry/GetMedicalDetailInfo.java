package com.kw13.lib.model.inquiry;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A medicine's instructions. Each entry is a [label, content] pair; image and direction hold their
 * content in the second entry too.
 */
public class GetMedicalDetailInfo {

    public DetailBean detail;

    public static class DetailBean {
        public List<String> name;
        public List<String> pinyin;
        public List<String> function;
        public List<String> image;
        public List<String> direction;
        public List<String> common_name;
        public List<String> component;
        public List<String> character;
        public List<String> usage;
        public List<String> notes;
        public List<String> drug_interaction;
        public List<String> standard;
        public List<String> storage;
        @SerializedName("package")
        public List<String> packageX;
        public List<String> valid_period;
        public List<String> executive_standard;
        public List<String> approval_num;
        public List<String> merchant;
    }
}
