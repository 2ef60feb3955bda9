package com.kw13.app.model.response;

/**
 * 自动关闭问诊的可选时间
 */
public class GetAutoCloseTime {
    public java.util.Map<String,String> autoCloseTimeList;
}
