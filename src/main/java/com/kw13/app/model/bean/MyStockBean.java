/*
 * Three integer figures: the stock count, the current stock credit and the credit limit.
 */
package com.kw13.app.model.bean;

/**
 * 我的股份
 */
public class MyStockBean {
    public int stock;
    public int currentStockCredit;
    public int stockCreditLimit;
}
