/*
 * Holds today's video inquiry count and the id of its doctor.
 */
package com.kw13.app.model.response;

/**
 * 今日视频问诊数
 */
public class InterrogateCountToday {
    public int count;
    public int doctorId;
}
