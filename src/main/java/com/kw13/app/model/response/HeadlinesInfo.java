/*
 * Holds headline items as a list, plus one separate HeadlinesInfoBody.
 */
package com.kw13.app.model.response;

import java.util.List;

/**
 * 健康头条首页
 */
public class HeadlinesInfo {
    public List<HeadlinesInfoBody> list;
    public HeadlinesInfoBody body;
}
