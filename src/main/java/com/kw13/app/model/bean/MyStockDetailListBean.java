/*
 * A list of stock detail rows, each holding a comment, a creation time and an added amount, all as
 * strings.
 */
package com.kw13.app.model.bean;

import java.util.List;

/**
 * 股份明细
 */
public class MyStockDetailListBean {
    public List<ListBean> list;

    public static class ListBean {
        public String comment;
        public String created_at;
        public String add;
    }
}
