package com.kw13.app.model.response;

/**
 * 抢答结果
 */
public class RaceToAnswerBean {
}
