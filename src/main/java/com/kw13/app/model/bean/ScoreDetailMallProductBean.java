package com.kw13.app.model.bean;

/**
 * 积分明细: 商城商品
 */
public class ScoreDetailMallProductBean {
}
