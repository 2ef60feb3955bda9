/*
 * One selectable auto-close time: the text shown and whether it is the current setting.
 */
package com.kw13.app.model.response;

/**
 * 自动关闭问诊的一个可选时间: 显示的文字及是否为当前设置
 */
public class GetAutoCloseTime {
    public String desc;
    public boolean selected;
}
