package com.kw13.app.model.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * 发布动态的提交数据
 */
public class CreateDynamicsBean implements Serializable {
    public int article_id;
    public String business_type;
    public int business_type_id;
    public String title;
    public String content;
    public Uri[] images;
    public int notify_type;
    public String notify_patients;
    public String notify_groups;
    public String shareUrl;
}
