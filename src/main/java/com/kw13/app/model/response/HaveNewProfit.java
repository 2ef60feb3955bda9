package com.kw13.app.model.response;

/**
 * 是否有新收益
 */
public class HaveNewProfit {
}
