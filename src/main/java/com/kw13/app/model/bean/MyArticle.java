package com.kw13.app.model.bean;

import java.util.List;

/**
 *  我的文章
 */
public class MyArticle {
    public List<DoctorArticle> list;
}
