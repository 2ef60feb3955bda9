/*
 * Wraps the doctor's own articles in a single ArrayList field.
 */
package com.kw13.app.model.bean;

import java.util.ArrayList;

/**
 * 我的文章
 */
public class MyArticle {
    public ArrayList<DoctorArticle> list;
}
