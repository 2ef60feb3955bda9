/*
 * Holds a schedule share link together with a list of integer ids.
 */
package com.kw13.app.model.response;

import java.util.List;

/**
 * 排班分享信息
 */
public class ScheduleShareInfo {
    public List<Integer> pids;
    public String url;
}
