/*
 * Pairs a list of recommended articles with a list of article groups.
 */
package com.kw13.app.model.bean;

import java.util.List;

/**
 * 文章首页: 推荐文章和分类
 */
public class GetArticelDatail {
    public List<DoctorArticle> recommended;
    public List<DoctorArticleGroup> list;
}
