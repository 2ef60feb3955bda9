/*
 * Holds the available inquiry form types as one list.
 */
package com.kw13.app.model.response;

import java.util.List;

/**
 * 问诊单类型列表
 */
public class InterrogationTypeResponse {
    public List<InterrogationType> inquiry_tpl_type;
}
