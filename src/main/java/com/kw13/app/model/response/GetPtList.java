/*
 * Holds a list of prescription templates as one public field.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.PTemplateBean;

import java.util.List;

/**
 * 处方模板列表
 */
public class GetPtList {
    public List<PTemplateBean> prescriptionTemplates;
}
