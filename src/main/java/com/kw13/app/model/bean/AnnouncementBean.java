/*
 * One announcement: id, title, start time and content, with the time kept as a string.
 */
package com.kw13.app.model.bean;

/**
 * 公告
 */
public class AnnouncementBean {
    public int id;
    public String title;
    public String start_time;
    public String content;
}
