/*
 * Holds herb search results; each item has an id, a name, a type, and its own list of HerbsBean.
 */
package com.kw13.app.model.response;

import com.kw13.app.model.bean.HerbsBean;

import java.util.List;

/**
 * 搜索中药: 结果可能是单味药(Herb)或经典方(ClassicTpl)
 */
public class SearchHerbs {
    public List<Item> herbs;

    public static class Item {
        public int id;
        public String name;
        public String type;
        public List<HerbsBean> herbs;
    }
}
