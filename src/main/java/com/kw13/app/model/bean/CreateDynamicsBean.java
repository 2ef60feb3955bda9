package com.kw13.app.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布动态的提交数据
 */
public class CreateDynamicsBean implements Serializable {
    public String business_type;
    public int business_type_id;
    public String title;
    public String content;
    public List<String> images;
    public String notify_type;
    public String notify_patients;
}
