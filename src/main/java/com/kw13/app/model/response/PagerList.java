/*
 * Holds one page of items of type T, which can be read only through getList.
 */
package com.kw13.app.model.response;

import java.util.List;

/**
 * 分页列表: 当前页的数据
 */
public class PagerList<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
