package com.kw13.app.model.response;

/**
 * 文章内容
 */
public class GetArticleContent {
}
