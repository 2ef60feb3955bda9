package com.kw13.app.model.bean;

import java.util.List;

/**
 * 导入的处方模板
 */
public class LoadPTemplates {
    public List<PTemplateBean> prescriptionTemplates;
    public List<HerbsBean> herbs;
    public List<MedicineBean> medicines;
    public List<CpmBean> products;
    public String usage_medicine_timing;
    public String usage_taboo;
    public String usage_others;
    public String usage_decoction;
    public String comment;
    public String service_comment;
}
