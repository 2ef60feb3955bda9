/*
 * Share link, title and description used when sharing an article.
 */
package com.kw13.app.model.response;

/**
 * 文章分享信息
 */
public class ArticleShareDetail {
    public String share_url;
    public String title;
    public String desc;
}
