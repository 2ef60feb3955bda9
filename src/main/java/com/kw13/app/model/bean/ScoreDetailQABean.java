package com.kw13.app.model.bean;

/**
 * 积分明细: 问答
 */
public class ScoreDetailQABean {
}
