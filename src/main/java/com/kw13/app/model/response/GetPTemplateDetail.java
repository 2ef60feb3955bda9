/*
 * Wraps one prescription template.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.PTemplateBean;

/**
 * 处方模板详情
 */
public class GetPTemplateDetail {
    public PTemplateBean pt;
}
