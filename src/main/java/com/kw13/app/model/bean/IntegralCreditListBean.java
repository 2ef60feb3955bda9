/*
 * A page of credit records. Page carries the current page number and the next page's URL,
 * DepositsBean is one row of the list, and ScoreDetail is the detail of one record. ScoreDetail
 * adds a comment field and has no ch_id.
 */
package com.kw13.app.model.bean;

import java.util.List;

/**
 * 积分记录
 */
public class IntegralCreditListBean {
    public Page page;
    public List<DepositsBean> deposits;

    public static class Page {
        public int currentPage;
        public String nextPageUrl;
    }

    // Serializable: the history list passes a record to the score detail screen.
    public static class DepositsBean implements java.io.Serializable {
        public int ch_id;
        public String type;
        public String type_text;
        public String created_at;
        public String state;
        public String price;
        public String credit;
    }

    public static class ScoreDetail {
        public String type_text;
        public String created_at;
        public String state;
        public String price;
        public String credit;
        public String comment;
    }
}
