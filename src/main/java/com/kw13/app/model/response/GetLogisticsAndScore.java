/*
 * Pharmacies with delivery link, arrival flag and credit score.
 */
package com.kw13.app.model.response;

import java.util.List;

/**
 * 物流与评分
 */
public class GetLogisticsAndScore {
    public List<PharListBean> pharList;

    public static class PharListBean {
        public int id;
        public String delivery_url;
        public String name;
        public String type;
        public String isArrived;
        public String credit;
    }
}
