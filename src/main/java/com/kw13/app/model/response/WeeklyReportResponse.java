/*
 * Holds the weekly report detail as a plain, untyped Object.
 */
package com.kw13.app.model.response;

/**
 * 周报
 */
public class WeeklyReportResponse {
    public Object detail;
}
