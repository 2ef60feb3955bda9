/*
 * A prescription template to submit: a name, the herb, medicine and product lists, and the same
 * comment and usage fields that LoadPTemplates carries back. It is Serializable, so any listed
 * items must themselves be serializable when it is serialized.
 */
package com.kw13.app.model.body;

import com.kw13.app.model.bean.CpmBean;
import com.kw13.app.model.bean.HerbsBean;
import com.kw13.app.model.bean.MedicineBean;

import java.io.Serializable;
import java.util.List;

/**
 * 处方模板的提交数据
 */
public class TemplateForm implements Serializable {
    public String name;
    public List<HerbsBean> herbs;
    public List<MedicineBean> medicines;
    public List<CpmBean> products;
    public String comment;
    public String service_comment;
    public String usage_medicine_timing;
    public List<String> usage_taboo;
    public String usage_others;
    public String usage_decoction;
}
