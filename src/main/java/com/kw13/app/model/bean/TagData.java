/*
 * Two string lists for the search page: hot tags and search history.
 */
package com.kw13.app.model.bean;

import java.util.List;

/**
 * 搜索页的热门标签和搜索历史
 */
public class TagData {
    public List<String> hot;
    public List<String> history;
}
