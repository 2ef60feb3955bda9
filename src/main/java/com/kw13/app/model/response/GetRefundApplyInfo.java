package com.kw13.app.model.response;

/**
 * 退款申请信息
 */
public class GetRefundApplyInfo {
    public DataBean data;

    public static class DataBean {
        public String type;
        public int id;
        public String price;
    }
}
