package com.kw13.app.model.bean;

/**
 * 积分明细: 预约和咨询
 */
public class ScoreDetailAppAndConsBean {
}
